/*
 * Runs a CameraX capture screen. Once the preview view is laid out, its display id is read and
 * bindCamera attaches preview, capture and analysis use cases for the chosen lens to the activity
 * lifecycle. A shutter tap first goes through a permission request. It then either starts binding
 * or saves a timestamped PNG into the app folder. The saved file is shown, may be rotated, flipped
 * and rewritten depending on lens and maker, announced to the media scanner and handed to
 * PreviewActivity before this screen finishes. Flash state, lens choice and target rotation live
 * in fields that are read at each bind and capture.
 */
package com.app.ui.picture

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA
import androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.fenmelin.main.base.BaseActivity
import com.bumptech.glide.Glide
import com.mh.battery.xylc.R
import common.media.helper.image.BitmapUtils
import common.media.helper.image.FileUtils
import core.dialog.common.DialogViews
import common.util.helper.ButtonAnimator
import app.common.util.CookbookPrefs
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

class CameraActivity : BaseActivity() {
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null
    private lateinit var cameraExecutor: ExecutorService
    private var photoUri: Uri? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Starts on the front lens; toggleCamera flips between the two defaults and rebinds.
     */
    private var cameraSelector: CameraSelector = DEFAULT_FRONT_CAMERA
    /**
     * Set by bindCamera once it has queued its provider listener; takePhotoSafely uses it to
     * choose between capturing and binding.
     */
    private var cameraBound: Boolean = false
    /**
     * Stays -1 until updateDisplayId reads the preview's display, so onDisplayChanged ignores
     * every display before then.
     */
    private var displayId: Int = -1
    /**
     * Collects each processed image path; the whole list is sent to PreviewActivity.
     */
    private var imagePaths: ArrayList<String> = arrayListOf()

    /**
     * Every assignment swaps the flash icon; the initial OFF value does not fire the observer, so
     * initData assigns it once more to set the icon.
     */
    private var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        findViewById<ImageView>(R.id.iv_light).setImageResource(
            if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.flash_on else R.mipmap.flash_off
        )
    }
    /**
     * Only writes the field; pushing the mode into the live ImageCapture is left to the caller, as
     * onFlashClick does.
     */
    private fun applyFlashMode(newMode: Int) {
        flashMode = newMode
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initViews() {
    }
    /**
     * Post-processes the saved photo at its file path, then leaves for the preview screen. On
     * Xiaomi devices at API 28 or higher only back-lens shots are processed, and OPPO and VIVO at
     * API 29 or higher are left as saved. On every other device only front-lens shots are
     * processed. Processing applies the EXIF rotation, flips the pixels left-to-right and
     * overwrites the file as PNG.
     */
    private fun showCapturedImage(uri: Uri?) {
        var imagePath = FileUtils.getPath(this, uri)
        if (Build.MANUFACTURER.uppercase() == "OPPO" && Build.VERSION.SDK_INT >= 29) {

        } else if (Build.MANUFACTURER.uppercase() == "VIVO" && Build.VERSION.SDK_INT >= 29) {

        } else if (Build.MANUFACTURER.uppercase() == "XIAOMI" && Build.VERSION.SDK_INT >= 28) {
            val originalBitmap = BitmapFactory.decodeFile(imagePath)
            if (cameraSelector == DEFAULT_BACK_CAMERA) {
                // readPictureDegree returns the stored EXIF rotation; a nonzero value such as 90
                // is applied to the pixels before flipping.
                val degree = BitmapUtils.readPictureDegree(imagePath)
                val rotatedBitmap = if (degree != 0) BitmapUtils.rotateBitmap(originalBitmap, degree) else originalBitmap
                // A scale of -1 on x mirrors the image; createBitmap with this matrix returns a
                // same-size bitmap flipped horizontally, with filtering on.
                val matrix = Matrix().apply { postScale(-1f, 1f) }
                val mirroredBitmap =
                    Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.width, rotatedBitmap.height, matrix, true)
                if(!File(imagePath).exists()){
                    File(imagePath).mkdirs();
                }
                try {
                    // Overwrites the original file in place; use closes the stream even if
                    // compress throws, and any failure is swallowed so the flow still reaches the
                    // preview screen.
                    FileOutputStream(File(imagePath)).use { outputStream ->
                        if (mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                            outputStream.flush()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } else if (cameraSelector == DEFAULT_FRONT_CAMERA) {
            // 前置摄像头，恢复左右翻转效果
            val originalBitmap = BitmapFactory.decodeFile(imagePath)
            // Same rotate-then-mirror steps as the Xiaomi back-lens case, here for front-lens
            // shots on other devices.
            val degree = BitmapUtils.readPictureDegree(imagePath)
            val rotatedBitmap = if (degree != 0) BitmapUtils.rotateBitmap(originalBitmap, degree) else originalBitmap
            val matrix = Matrix().apply { postScale(-1f, 1f) }
            val mirroredBitmap =
                Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.width, rotatedBitmap.height, matrix, true)
            if(!File(imagePath).exists()){
                File(imagePath).mkdirs();
            }
            try {
                FileOutputStream(File(imagePath)).use { outputStream ->
                    if (mirroredBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                        outputStream.flush()
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Runs after every branch, whether or not the file was rewritten.
        imagePaths.add(imagePath)
        // Asks the media scanner to index the file through a file URI built from the raw path.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)))
        val intent = Intent(this, PreviewActivity::class.java)
        // Passes every path collected so far under the key imageUriList.
        intent.putStringArrayListExtra("imageUriList", imagePaths)
        startActivity(intent)
        // The result code is set before finish so the caller that started this screen receives it.
        setResult(7009)
        finish()
    }

    private fun toggleCamera() {
        // Only the selector changes here; the unbindAll in the rebind replaces the old lens's use
        // cases.
        cameraSelector = if (cameraSelector == DEFAULT_BACK_CAMERA) DEFAULT_FRONT_CAMERA else DEFAULT_BACK_CAMERA
        bindCamera()
    }

    /**
     * Saves one frame to a new file in outputDirectory, with callbacks on cameraExecutor. Throws
     * when no ImageCapture exists yet, which takePhotoSafely catches.
     */
    private fun takePhoto() {
        val localImageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")

        // The camera_mirror setting is negated with a different default per lens. With nothing
        // stored, the back lens saves unreversed (default true, negated to false) and the front
        // lens saves reversed (default false, negated to true).
        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal = if (cameraSelector == DEFAULT_BACK_CAMERA) {
                !CookbookPrefs.getInstance().getBoolean("camera_mirror", true)
            } else {
                !CookbookPrefs.getInstance().getBoolean("camera_mirror", false)
            }
        }

        // The folder is created on demand, since it may not exist before the first capture.
        if (!File(outputDirectory).exists()) {
            File(outputDirectory).mkdirs()
        }
        // The millisecond timestamp name keeps successive captures from overwriting each other
        // unless two fall in the same millisecond.
        val photoCaptureFile = File(outputDirectory, System.currentTimeMillis().toString() + ".png")
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoCaptureFile)
            .setMetadata(metadata)
            .build()

        localImageCapture.takePicture(
            outputFileOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // Failures are only logged; the live preview stays up so the user can tap again.
                override fun onError(exc: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
                    exc.printStackTrace()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // savedUri can be null for file-based output, so the file's own URI is used
                    // instead.
                    photoUri = output.savedUri ?: Uri.fromFile(photoCaptureFile)
                    // The callback runs on cameraExecutor, so view changes move to the main
                    // thread.
                    runOnUiThread {
                        // Hides the live preview and controls and shows the captured image through
                        // Glide before processing starts.
                        findViewById<PreviewView>(R.id.previewView).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_take_picture).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_take_image_show).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_setting_take_camera).visibility = View.GONE
                        Glide.with(this@CameraActivity).load(photoUri)
                            .into(findViewById<ImageView>(R.id.iv_take_image_show))
                        // showCapturedImage finishes this activity after launching the preview
                        // screen.
                        showCapturedImage(photoUri)
                    }
                }
            }
        )
    }

    /**
     * Picks whichever of 4:3 or 16:9 lies closer to the long-to-short side ratio. For 1080 by 2340
     * the ratio is about 2.17, which is 0.83 from 4:3 and 0.39 from 16:9, so 16:9 wins. 1200 by
     * 1600 gives exactly 1.33 and returns 4:3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    private val displayManager by lazy {
        getSystemService(DISPLAY_SERVICE) as DisplayManager
    }

    private val orientationListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // ORIENTATION_UNKNOWN arrives when the device lies flat; the last target rotation
                // is kept.
                if (orientation == ORIENTATION_UNKNOWN) return

                // Sensor degrees turn clockwise while Surface rotations count the other way. A
                // tilt of 100 degrees maps to ROTATION_270 and 270 degrees maps to ROTATION_90,
                // while readings from 315 round to 44 count as upright.
                val rotation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                // Only the capture use case is updated; preview and analysis keep the rotation
                // from the last bind.
                imageCapture?.targetRotation = rotation
            }
        }
    }

    /**
     * Built lazily as the storage root path plus a folder named after the app_name string.
     */
    private val outputDirectory by lazy {
        FileUtils.getRootDir().path + "/" + getString(com.umeng.umzid.R.string.app_name)
    }

    /**
     * Registered in initData and removed in onDestroy.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        override fun onDisplayChanged(displayId: Int) {
            val view = findViewById<PreviewView>(R.id.previewView)
            view?.let {
                // Only the display the preview sits on, as recorded by updateDisplayId, updates
                // the capture rotation.
                if (displayId == this@CameraActivity.displayId) {

                    Log.d("ComicCameraActivity", "Rotation changed: ${it.display.rotation}")
                    imageCapture?.targetRotation = it.display.rotation
                }
            }
        }
    }

    fun onCloseClick(view: android.view.View) {
        finish()
    }

    fun onFlashClick(view: android.view.View) {
        // Flash toggling runs only after both the permission request and the check pass.
        DialogViews.request(this, DialogViews.getPermissions(), 1) {
            DialogViews.check(this) {
                if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                    applyFlashMode(ImageCapture.FLASH_MODE_ON)
                } else {
                    applyFlashMode(ImageCapture.FLASH_MODE_OFF)
                }
                // Pushes the new mode to the bound capture use case; if none exists yet, the next
                // bind reads flashMode instead.
                imageCapture?.flashMode = flashMode
            }
        }
    }

    /**
     * Needs the preview to be attached to a display, which is why initData defers this call with
     * post; it also performs the first bind.
     */
    fun updateDisplayId() {
        displayId = findViewById<PreviewView>(R.id.previewView).display.displayId
        bindCamera()
    }

    /**
     * Before any bind, the first tap only starts binding and takes no photo; later taps capture.
     * Every exception is discarded, including the one takePhoto throws when no capture use case
     * exists.
     */
    fun takePhotoSafely() {
        try {
            if (cameraBound) {
                takePhoto()
            } else {
                bindCamera()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化CameraX，并绑定生命周期到CameraActivity
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCamera() {
        // The provider future completes asynchronously; all setup below runs in its listener on
        // the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return@addListener
            }

            // Real metrics include the system bar areas, giving the full panel size for the ratio
            // check.
            var displayMetrics = DisplayMetrics();
            findViewById<PreviewView>(R.id.previewView).display.getRealMetrics(displayMetrics);

            val aspectRatio = aspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)
            // The preview display's current rotation seeds every use case so that output matches
            // the present screen orientation.
            val rotation = findViewById<PreviewView>(R.id.previewView).display.rotation

            val localCameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

            // All three use cases request 1080 by 1920, and CameraX picks the closest supported
            // size.
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            // Capture favours quality over latency and starts with the current flashMode.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                .setTargetRotation(rotation)
                .build()
            // Each frame is closed at once, because ImageAnalysis delivers no new frames while one
            // is still open.
            imageAnalyzer.setAnalyzer(cameraExecutor) { image -> image.imageInfo.rotationDegrees; image.close() }

            // Clears the use cases from any previous bind so a lens switch starts from nothing
            // bound.
            localCameraProvider.unbindAll()

            try {
                // Binding to the activity lifecycle lets CameraX open and close the camera as the
                // activity starts and stops; the surface provider is attached only after binding
                // succeeds.
                localCameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalyzer)
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }

        }, ContextCompat.getMainExecutor(this))

        // Set as soon as the listener is queued and before the provider resolves, so it marks a
        // requested bind rather than a finished one.
        cameraBound = true
    }

    /**
     * Stops the callback thread and detaches both listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        orientationListener.disable()
    }

    override fun onStart() {
        super.onStart()
        // Orientation tracking is enabled on each start and disabled only in onDestroy.
        orientationListener.enable()
    }
    override fun initData(savedInstanceState: Bundle?) {
        // Both flags are set to true on every entry to this screen.
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst3", true)
        val comeIn = intent.getBooleanExtra("isTake", false)
        // Counts visits to this screen; the stored value stops growing once it reaches 10.
        val count = CookbookPrefs.getInstance().get("comera_dialog_count", 0) as Int
        if (count < 10) {
            CookbookPrefs.getInstance().put("comera_dialog_count", count + 1)
        }
        // Created before anything can bind, since analysis and capture callbacks run on this
        // single thread.
        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)
        applyFlashMode(ImageCapture.FLASH_MODE_OFF)
        // Posting waits until the preview view is attached, so its display is available to
        // updateDisplayId.
        findViewById<PreviewView>(R.id.previewView).post { updateDisplayId() }
        findViewById<ImageView>(R.id.iv_light).setOnClickListener { onFlashClick(it) }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        val switchCamera = findViewById<ImageView>(R.id.tv_switch_camera)
        // Switching lens also goes through the permission request and check first.
        ButtonAnimator.setOnClick(switchCamera, object : ButtonAnimator.OnClickListener {
            override fun onClick() {
                DialogViews.request(this@CameraActivity, DialogViews.getPermissions(), 1) {
                    DialogViews.check(this@CameraActivity) { toggleCamera() }
                }
            }
        })
        val takePic = findViewById<ImageView>(R.id.iv_take_picture)
        ButtonAnimator.setOnClick(takePic, object : ButtonAnimator.OnClickListener {
            @SuppressLint("CheckResult")
            override fun onClick() {
                // The shutter calls takePhotoSafely right after the permission request, without
                // the extra check used by the flash and switch buttons.
                DialogViews.request(this@CameraActivity, DialogViews.getPermissions(), 1) { takePhotoSafely() }
            }
        })
    }

}
