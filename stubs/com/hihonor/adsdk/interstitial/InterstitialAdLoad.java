// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;

/**
 * The builder passes on only its listener and drops the ad slot, which the Honor SDK uses to
 * describe the ad it requests.
 */
public class InterstitialAdLoad {
    private final InterstitialAdLoadListener mListener;

    private InterstitialAdLoad(InterstitialAdLoadListener listener) {
        mListener = listener;
    }

    /** Answers on the main looper with onFailed. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailed("204", "no ad");
            }
        });
    }

    public static class Builder {
        private InterstitialAdLoadListener mListener;

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            return this;
        }

        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(mListener);
        }
    }
}
