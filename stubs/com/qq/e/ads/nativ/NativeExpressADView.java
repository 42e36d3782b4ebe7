// Stand-in for the Tencent GDT ads SDK: loads no ad; every load answers through onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Never handed to the app here, as no ad loads. */
public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
