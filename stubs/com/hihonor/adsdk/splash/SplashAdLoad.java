// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.splash;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;

public class SplashAdLoad {
    private final SplashAdLoadListener mListener;

    private SplashAdLoad(SplashAdLoadListener listener) {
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
        private SplashAdLoadListener mListener;

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot adSlot) {
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(mListener);
        }
    }
}
