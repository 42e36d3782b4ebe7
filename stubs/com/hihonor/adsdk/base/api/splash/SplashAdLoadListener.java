// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onLoadSuccess(SplashExpressAd splashAd);

    void onFailed(String errorCode, String msg);
}
