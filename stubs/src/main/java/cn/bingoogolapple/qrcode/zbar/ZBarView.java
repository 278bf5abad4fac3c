// Stand-in for cn.bingoogolapple.qrcode.zbar.ZBarView (BGAQRCode-Android ZBar scanner, not served by any registry
// here). ZBar is not used: decoding is done by QRCodeView with zxing core.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
