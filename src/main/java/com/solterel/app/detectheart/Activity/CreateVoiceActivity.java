/*
 * Plays a tone whose frequency, volume and duration the user types in, and shows a Huawei native
 * ad above the form. gotoStart validates the three fields and starts Buzzer.playTone on a new
 * thread. gotoStop and onDestroy call stop on that same Buzzer instance. LoadHWNativeAd requests
 * one native ad. Its load callback destroys any ad held in globalNativeAd, keeps the new one and
 * puts its view into the top container. The user can clear the ad by disliking it or by tapping
 * the tips label.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Support.Buzzer;
import com.solterel.app.detectheart.Tools.Tools;

public class CreateVoiceActivity extends Activity {
    private static final String TAG = "CreateVoiceActivity";

    private EditText mHzEditText = null;
    private EditText mVolumeEditText = null;
    private EditText mTimeEditText = null;

    /**
     * Created once in initData and shared by gotoStart, gotoStop and onDestroy, so stop reaches
     * the same instance the background thread plays on.
     */
    private Buzzer mBuzzer;

    private RelativeLayout mHWNativeContainer = null;

    /**
     * Holds the latest loaded ad so it can be destroyed when a newer one arrives or when the
     * activity ends.
     */
    private com.huawei.hms.ads.nativead.NativeAd globalNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_voice);

        initView();
        initData();
        // This runs after initView, so mHWNativeContainer is already set when the load callback
        // uses it.
        LoadHWNativeAd();
    }

    private void initView() {
        mHzEditText = findViewById(R.id.hz_et);
        mVolumeEditText = findViewById(R.id.volume_et);
        mTimeEditText = findViewById(R.id.time_et);

        mHWNativeContainer = findViewById(R.id.hw_native_container_top);
    }

    private void initData() {
        mBuzzer = new Buzzer();
    }

    //播放
    public void gotoStart(View view) {
        //获取输入内容
        String strHz = mHzEditText.getText().toString();
        String strVolume = mVolumeEditText.getText().toString();
        String strTime = mTimeEditText.getText().toString();

        // All three fields must be non-empty; if any is blank, the final else shows the hint
        // toast.
        if (!TextUtils.isEmpty(strHz) && !TextUtils.isEmpty(strVolume) && !TextUtils.isEmpty(strTime)) {
            int freq, volume, time;
            try {
                freq = Integer.parseInt(strHz);
                volume = Integer.parseInt(strVolume);
                time = Integer.parseInt(strTime);
            } catch (NumberFormatException e) {
                // Text that is not a whole int, such as 1.5 or a number beyond int range, ends
                // here without playing.
                Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                return;
            }

            // Frequency is checked first, then volume; a failure in either shows only that range's
            // hint.
            if (freq >= 120 && freq <= 15000) { //声音频率范围 120~15000
                if (volume >= 1 && volume <= 90) { //声音音量范围 1~90
                    Toast.makeText(this, "开始播放，持续" + time + "秒", Toast.LENGTH_SHORT).show();

                    // Volume is scaled to a fraction and time to milliseconds, so volume 45 for 3
                    // seconds plays at 0.45f for 3000 ms.
                    new Thread(() -> mBuzzer.playTone(freq, volume / 100.0f, time * 1000)).start();
                } else {
                    //提示
                    Toast.makeText(this, "音量范围：1～90", Toast.LENGTH_SHORT).show();
                }
            } else {
                //提示
                Toast.makeText(this, "频率范围：120～15000Hz", Toast.LENGTH_SHORT).show();
            }
        } else {
            //提示
            Toast.makeText(this, "请完整输入频率、音量和持续时间", Toast.LENGTH_SHORT).show();
        }
    }

    //停止
    public void gotoStop(View view) {
        // mBuzzer is set in onCreate through initData, so it is already present when this button
        // handler runs.
        mBuzzer.stop();
    }

    //返回
    public void gotoBack(View view) {
        finish();
    }

    private void LoadHWNativeAd() {
        // The builder is tied to this activity and the given native ad unit id.
        com.huawei.hms.ads.nativead.NativeAdLoader.Builder builder = new com.huawei.hms.ads.nativead.NativeAdLoader.Builder(this, "YOUR_HW_NATIVE_AD_ID");
        com.huawei.hms.ads.nativead.NativeAd.NativeAdLoadedListener listener = new com.huawei.hms.ads.nativead.NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.huawei.hms.ads.nativead.NativeAd ad) {
                // The previously held ad is destroyed before being replaced, so at most one ad is
                // kept alive.
                if (globalNativeAd != null) {
                    globalNativeAd.destroy();
                }
                globalNativeAd = ad;

                // If Tools.createNativeView returns null, the container is left unchanged and no
                // dislike listener is registered.
                View adView = Tools.createNativeView(ad, mHWNativeContainer);
                if (adView != null) {
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            if (mHWNativeContainer != null) {
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });

                    if (mHWNativeContainer != null) {
                        // Clearing before addView makes a second loaded ad replace the first
                        // instead of stacking under it.
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(adView);

                        TextView hw_tips_tv = findViewById(R.id.ad_hw_tips);
                        // The tips label is shown only once an ad view is placed; tapping it
                        // removes the ad and hides the label again.
                        hw_tips_tv.setVisibility(View.VISIBLE);
                        hw_tips_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mHWNativeContainer.removeAllViews();
                                hw_tips_tv.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        };
        builder.setNativeAdLoadedListener(listener);
        com.huawei.hms.ads.AdListener adListener = new com.huawei.hms.ads.AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG,"onAdFailed:" +errorCode);
            }
        };
        builder.setAdListener(adListener);

        // Video ads start muted; this configuration is attached to the native ad options below.
        com.huawei.hms.ads.VideoConfiguration videoConfiguration = new com.huawei.hms.ads.VideoConfiguration.Builder().setStartMuted(true).build();
        com.huawei.hms.ads.nativead.NativeAdConfiguration adConfiguration = new com.huawei.hms.ads.nativead.NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();

        com.huawei.hms.ads.nativead.NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        // Results come back only through the listeners set above: onNativeAdLoaded on success, and
        // onAdFailed, which just logs the error code.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the shared Buzzer here keeps a running tone from outliving the screen, and the
        // held ad is then destroyed.
        mBuzzer.stop();
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
    }
}
