/*
 * Loads a splash ad into the layout's SplashView and opens MainTabActivity when it is dismissed,
 * or SplashActivity if the load fails. A handler message scheduled ten seconds after loading jumps
 * to the main screen if the window still has focus. hasPaused limits jump to one navigation per
 * foreground period: it is set by the first jump and by onStop, and cleared by onRestart, which
 * then jumps so that returning to the app lands on the main screen.
 */
package com.solterel.app.detectheart.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.solterel.app.detectheart.R;

public class SplashHWActivity extends AppCompatActivity {
    /**
     * Timeout in milliseconds, which is ten seconds.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;

    private boolean hasPaused = false;
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Jumps only while this window has focus, so a message that fires while another window
            // is in front does nothing.
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_hw);
        loadAd();
    }

    private void loadAd() {
        AdParam adParam = new AdParam.Builder().build();

        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                startActivity(new Intent(SplashHWActivity.this, SplashActivity.class));
                finish();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdDismissed() {
                jump();
            }
        };
        // Locks the current orientation before reading it, so the ad is requested for the
        // orientation the screen keeps.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int orientation = getScreenOrientation();
        SplashView splashView = (SplashView) findViewById(R.id.splash_ad_view);
        // 音频焦点类型
        splashView.setAudioFocusType(1);
        splashView.load("YOUR_HW_SPLASH_AD_ID", orientation, adParam, loadListener);
        // Removes any pending timeout before scheduling a fresh one, so only one is ever queued.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    private int getScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    private void jump() {
        // Guards against double navigation when both the timeout and the dismissal fire.
        if (!hasPaused) {
            hasPaused = true;
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Drops the pending timeout so it cannot fire while the activity is stopped.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
