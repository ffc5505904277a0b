// Stand-in for BGAQRCode-Android's ZBar flavour (cn.bingoogolapple:bga-qrcode-zbar), which is not served:
// the scanner view of the layout; all of its work is in the QRCodeView stand-in.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
