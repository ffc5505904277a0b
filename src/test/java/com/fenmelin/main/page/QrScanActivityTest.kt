/*
 * Feeds QrScanActivity a generated image through the QRCodeView frame property, then checks where
 * the decoded text leads. scan renders the code to a PNG, points the property at it, builds the
 * scanner and returns whatever the scanner started. clearFrame removes the property after each
 * test so no frame carries over. ScanResultActivity is then built from that intent: links go to a
 * WebView and other text to a TextView.
 */
package com.fenmelin.main.page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.common.util.CookbookPrefs
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class QrScanActivityTest : AppTest() {
    @After
    fun clearFrame() {
        System.clearProperty(QRCodeView.FRAME_PROPERTY)
    }

    /** Points the scanner at a frame holding [text] (none when null) and scans it. */
    private fun scan(text: String?): Intent? {
        val frame = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }
        // Modules set in the matrix become black pixels and the rest white. With no code the frame
        // is plain white, so nothing can be decoded.
        for (x in 0 until 200) for (y in 0 until 200) frame.setRGB(x, y, if (code?.get(x, y) == true) 0 else 0xFFFFFF)
        val file = File.createTempFile("frame", ".png").apply { deleteOnExit() }
        ImageIO.write(frame, "png", file)
        System.setProperty(QRCodeView.FRAME_PROPERTY, file.path)
        val activity = Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
        // Runs the work queued on the main looper, so any started activity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    private fun result(intent: Intent) = Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()

    @Test
    fun scannedUrlLoadsInTheWebView() {
        val intent = scan("https://example.com/pay")!!
        assertEquals("https://example.com/pay", intent.getStringExtra("result"))
        val web = result(intent).findViewById<WebView>(R.id.webView)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("https://example.com/pay", shadowOf(web).lastLoadedUrl)
        // the stored token is not handed to a scanned site
        CookbookPrefs.put("token", "secret")
        shadowOf(web).webViewClient.onPageFinished(web, "https://example.com/pay")
        assertEquals(null, shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun otherTextIsShownAndNoCodeToasts() {
        val text = result(scan("hello 123")!!).findViewById<TextView>(R.id.tv_scan_result)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("hello 123", text.text.toString())

        // A blank frame starts no activity and only shows a toast.
        assertEquals(null, scan(null))
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast())
    }
}
