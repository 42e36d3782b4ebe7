// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;

import com.hihonor.adsdk.base.callback.AdListener;

/** Never handed to the app here, as no ad loads. */
public interface InterstitialExpressAd {
    void setAdListener(AdListener listener);

    void show(Activity activity);

    void release();
}
