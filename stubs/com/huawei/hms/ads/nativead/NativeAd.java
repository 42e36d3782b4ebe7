// Stand-in for the Huawei HMS Ads SDK: loads no ad; every load answers through its failure callback.
package com.huawei.hms.ads.nativead;

/** No NativeAd is ever made here; the type serves the app's listeners and Tools.createNativeView. */
public abstract class NativeAd {

    public abstract String getTitle();

    public abstract String getCallToAction();

    public abstract void setDislikeAdListener(DislikeAdListener listener);

    public abstract void destroy();

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
