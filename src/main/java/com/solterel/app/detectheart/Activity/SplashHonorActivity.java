/*
 * Requests a splash ad and places its view in the root FrameLayout, then opens MainTabActivity
 * when the ad is skipped or its impression fails. A failed request hands over to SplashActivity
 * instead. The load listener is an instance field, so it already exists when onCreate calls
 * initView and obtainAd. onDestroy removes the ad view from the root.
 */
package com.solterel.app.detectheart.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.solterel.app.detectheart.R;

public class SplashHonorActivity extends AppCompatActivity {

    private FrameLayout mRootView;
    /**
     * Zero means obtainAd passes no timeout to the slot builder; only positive values are set.
     */
    private long mTimeOut = 0;

    private static final String TAG = "SplashHonorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_honor_splash);
        initView();
    }

    public void initView(){
        mRootView = (FrameLayout) findViewById(R.id.root_view);
        obtainAd();
    }

    private void obtainAd() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setSlotId("YOUR_SPLASH_AD_SLOT_ID")
                .setLoadType(0);
        if (mTimeOut > 0) {
            builder.setTimeOutMillis(mTimeOut);
        }
        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder().setSplashAdLoadListener(mAdLoadListener)
                .setAdSlot(builder.build())
                .build();
        splashAdLoad.loadAd();
    }

    private final SplashAdLoadListener mAdLoadListener = new SplashAdLoadListener() {
        @Override
        public void onLoadSuccess(SplashExpressAd splashAd) {
            Log.i(TAG, "onLoadSuccess, ad load success");
            // mRootView is found in initView before obtainAd, so this guards only against a
            // missing root view.
            if (mRootView == null) {
                Log.e(TAG, "onLoadSuccess, mRootView is null");
                return;
            }

            // The ad view is taken first, but it is added to the root only after the branding and
            // listener are set.
            View splashAdView = splashAd.getExpressAdView();
            // 根据您应用APP图标配置一个合适的资源ID替换R.drawable.logo_64
            splashAd.setLogoResId(R.drawable.logo_64);
            // 根据您应用APP图标配置一个合适的资源ID替换R.string.app_name
            splashAd.setMediaNameString(getString(R.string.app_name));
            // 根据您APP的主体，配置一个合适的资源ID替换R.string.app_company
            splashAd.setMediaCopyrightResId(R.string.app_company);

            splashAd.setAdListener(new AdListener() {
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.i(TAG, "onAdImpression...");
                }

                @Override
                public void onAdImpressionFailed(int errorCode, String msg) {
                    super.onAdImpressionFailed(errorCode, msg);
                    Log.e(TAG, "onAdImpressionFailed, msg: " + msg);
                    // the ad could not be shown, so the splash goes on as after a skip
                    startHomeActivity();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.i(TAG, "onAdClicked...");
                }

                // Skip and a failed impression leave for the main screen; impression, click and
                // mini-app callbacks only log.
                @Override
                public void onAdSkip(int type) {
                    super.onAdSkip(type);
                    Log.i(TAG, "onAdSkip, type: " + type);
                    startHomeActivity();
                }

                @Override
                public void onMiniAppStarted() {
                    super.onMiniAppStarted();
                    Log.i(TAG, "onMiniAppStarted...");
                }
            });

            // Removes any earlier child so the root holds only the ad view.
            mRootView.removeAllViews();
            mRootView.addView(splashAdView);
        }

        @Override
        public void onFailed(String errorCode, String msg) {
            // A failed request falls back to the other splash screen, with no transition
            // animation.
            Log.e(TAG, "onFailed: code: " + errorCode + ", errorMsg: " + msg);
            // 请求开屏失败，改用广点通开屏页
            Intent intent = new Intent(SplashHonorActivity.this, SplashActivity.class);
            startActivity(intent);
            overridePendingTransition(0,0);
            finish();
        }
    };

    /**
     * Common exit to the main screen for a skip or a failed impression; it finishes this activity
     * so it leaves the back stack.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(SplashHonorActivity.this, MainTabActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ad view from the root when the activity goes away.
        releaseAd();
    }

    private void releaseAd() {
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
    }
}
