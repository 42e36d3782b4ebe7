/*
 * Fetches a splash ad, shows it once it has loaded, and opens MainTabActivity after it is
 * dismissed, or at once if no ad arrives. The canJump flag keeps the move to the main screen until
 * the activity is in the foreground. onPause clears it, onResume sets it, and next() navigates
 * only when it finds the flag already set. A dismissal while paused therefore only arms the flag,
 * and the following onResume completes it.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solterel.app.detectheart.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends Activity implements SplashADListener {
    private static final String TAG = "GDTSplashActivity";
    private SplashAD mSplashAD;
    private ViewGroup container;
    private ViewGroup mEmptyView;

    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        mEmptyView = (ViewGroup) findViewById(R.id.splash_ad_empty);
        mEmptyView.setVisibility(View.VISIBLE);
        container = (ViewGroup) findViewById(R.id.splash_container);
        fetchSplashAD(this, container, this);
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, SplashADListener listener) {
        mSplashAD = new SplashAD(activity, "YOUR_SPLASH_AD_POS_ID", listener, 3000);
        // Only fetches the ad; showAd in onADLoaded displays it once it has arrived.
        mSplashAD.fetchAdOnly();
    }

    /**
     * SplashADListener的接口函数
     **/
    @Override
    public void onADPresent() {
        Log.d(TAG, "SplashADPresent");
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "SplashADClicked");
    }

    @Override
    public void onADTick(long l) {
        Log.d(TAG, "SplashADTick " + l + "ms");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        mEmptyView.setVisibility(View.GONE);
        // Hides the placeholder first so the ad shows in the container without it.
        mSplashAD.showAd(container);
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "SplashADDismissed");
        // next() either leaves now or, if the activity is paused, waits for onResume.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        container.setVisibility(View.GONE);
        // With no ad, the main screen opens at once with no transition animation.
        mEmptyView.setVisibility(View.VISIBLE);
        Log.e(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        //没有广告就直接跳到主界面
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void next() {
        // This is true after onResume, so a dismissal while the screen is visible navigates
        // straight away.
        if (canJump) {
            finish();
            Intent intent = new Intent(this, MainTabActivity.class);
            this.startActivity(intent);
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is true here only if a dismissal arrived while paused, so this completes the
        // pending jump.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开屏页禁止用户使用返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and Home so the splash cannot be left early.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
