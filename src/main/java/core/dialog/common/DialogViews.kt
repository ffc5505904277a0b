package core.dialog.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.dialog.CookbookFragment
import app.ui.dialog.PermissionSettingsDialog

/**
 * The app's permission gate (plus the picker's ad slot and ad gate, which hand on to the ad helper).
 * [navigate] runs the block at once when every permission is held; otherwise it explains why
 * (CookbookFragment of the type: 1 camera, 2 storage, 3 location), asks on confirm and runs the
 * block once granted, or shows PermissionSettingsDialog when refused.
 */
object DialogViews {
    private const val PERMISSION_REQUEST_CODE = 7010
    private var requestCount = 0

    fun permissionRequestCode(): Int = PERMISSION_REQUEST_CODE

    fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    fun attach(activity: Activity, container: FrameLayout) = app.util.view.DialogViews.showIn(activity, container)

    fun launch(activity: Activity, action: () -> Unit) = app.util.view.DialogViews.showAction(activity, action)

    fun check(activity: Activity, action: () -> Unit) = launch(activity, action)

    /** Storage permissions (type 2). */
    fun storagePermissions(): Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Camera permission (type 1). */
    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    fun getPermissions(): Array<String> = cameraPermissions()

    fun request(activity: Activity, permissions: Array<String>, type: Int, onGranted: () -> Unit) =
        navigate(activity, permissions, type, onGranted)

    fun navigate(activity: Activity, permissions: Array<String>, type: Int, onGranted: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        val explain = CookbookFragment(activity, type)
        explain.setListener(object : CookbookFragment.OnConfirmListener {
            override fun onConfirm() = ask(activity as ComponentActivity, permissions, type, onGranted)
        })
        explain.show()
    }

    /** Asks through the activity's result registry, so the answer comes back here without the activity forwarding it. */
    private fun ask(activity: ComponentActivity, permissions: Array<String>, type: Int, onGranted: () -> Unit) {
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "core.dialog.common.permission#" + requestCount++,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) {
                onGranted()
            } else if (!activity.isFinishing) {
                PermissionSettingsDialog(activity, type).show()
            }
        }
        launcher.launch(permissions)
    }
}
