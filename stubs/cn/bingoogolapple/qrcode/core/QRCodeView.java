// Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode-core), which is not served: the scanner
// view. There is no camera: its frames come from the image file named by the system property
// "qrcode.frame" (default src/test/resources/qrcode_frame.png), read with the image I/O of the JVM that
// hosts the app under Robolectric and decoded with ZXing. Each start of spotting decodes the frame once
// on the main thread and reports the text to the delegate (null when the frame holds no code); a frame
// file that cannot be read is reported as a camera that failed to open.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

public abstract class QRCodeView extends RelativeLayout {
    public static final String FRAME_PROPERTY = "qrcode.frame";
    private static final String DEFAULT_FRAME = "src/test/resources/qrcode_frame.png";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private BufferedImage frame;
    private final Runnable spot = this::spotFrame;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        try {
            frame = ImageIO.read(new File(System.getProperty(FRAME_PROPERTY, DEFAULT_FRAME)));
        } catch (Exception e) {
            frame = null;
        }
        if (frame == null && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void startSpotAndShowRect() {
        removeCallbacks(spot);
        post(spot);
    }

    public void stopCamera() {
        removeCallbacks(spot);
        frame = null;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void spotFrame() {
        if (frame == null || delegate == null) return;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = frame.getRGB(0, 0, width, height, null, 0, width);
        String text;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            text = new MultiFormatReader()
                    .decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))
                    .getText();
        } catch (ReaderException e) {
            text = null;
        }
        delegate.onScanQRCodeSuccess(text);
    }
}
