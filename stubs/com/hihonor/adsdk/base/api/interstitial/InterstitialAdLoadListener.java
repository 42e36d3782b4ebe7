// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.base.api.interstitial;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialExpressAd ad);

    void onFailed(String errorCode, String msg);
}
