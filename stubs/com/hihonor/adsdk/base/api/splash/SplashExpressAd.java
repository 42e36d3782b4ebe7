// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.base.api.splash;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;

/** Never handed to the app here, as no ad loads. */
public interface SplashExpressAd {
    View getExpressAdView();

    void setLogoResId(int resId);

    void setMediaNameString(String name);

    void setMediaCopyrightResId(int resId);

    void setAdListener(AdListener listener);
}
