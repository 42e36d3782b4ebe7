/*
 * Measures ambient sound from the microphone and shows it as decibels on a circular gauge, with
 * running maximum and minimum labels and a native ad at the top. A spinner picks the sample rate.
 * Each selection stops any running capture and starts a new one, which passes a permission check
 * before a background recording thread is spawned. That thread reads PCM blocks, computes a
 * log-scaled mean-square level, stores it in a shared field and posts a message to a main-thread
 * handler that updates the gauge and labels. Stopping clears a flag and the shared recorder field,
 * which the thread polls to end its loop and release the recorder.
 */
package com.solterel.app.detectheart.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Support.AppPermissionUtil;
import com.solterel.app.detectheart.Tools.Tools;
import com.solterel.app.detectheart.View.CirCleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class NoiseDetectActivity extends Activity {

    private NativeAd globalNativeAd;
    private Spinner mNoiseSpinner = null;
    private static final String TAG = "NoiseDetectActivity";
    /**
     * Sample rate passed to AudioRecord, replaced from the spinner's string array on each
     * selection, so every entry must parse as an integer or Integer.valueOf throws.
     */
    private int mRATE_IN_HZ = 4000;
    public boolean isRun = false;
    private CirCleProgressBar mCirCleProgressBar = null;
    /**
     * Volatile so the recording thread sees gotoStop and onDestroy setting it to null, and can
     * tell when a newer thread has replaced its recorder.
     */
    private volatile AudioRecord mAudioRecord;
    /**
     * Latest decibel value, written by the recording thread and read by MyHandler when its message
     * arrives.
     */
    private int mResult = 0;
    private TextView mMaxValueTv = null;
    /**
     * Starts at 0, so the first positive reading always sets the maximum.
     */
    private int mMaxValue = 0;
    private TextView mMinValueTv = null;
    /**
     * Starts at 100, so a reading of 100 or more never updates the minimum; neither extreme is
     * reset when the rate changes.
     */
    private int mMinValue = 100;
    private MyHandler mMyHandler = null;
    private Dialog mTipsDialog = null;
    private RelativeLayout mHWNativeContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_noise_detect);
        mNoiseSpinner = findViewById(R.id.noise_spinner);
        mNoiseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] noise_spinner = getResources().getStringArray( R.array.noise_spinner);
                // Android also reports the spinner's initial selection, which is how the first
                // capture normally begins.
                mRATE_IN_HZ = Integer.valueOf(noise_spinner[position]);
                // Stopping first nulls mAudioRecord, so the old thread leaves its loop even if the
                // new thread sets isRun back to true before the old one checks it.
                gotoStop(null);
                gotoStart(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mCirCleProgressBar = findViewById(R.id.cc_cinema_sentiment);
        mMaxValueTv = findViewById(R.id.maxvalue_tv);
        mMinValueTv = findViewById(R.id.minvalue_tv);

        mMyHandler = new MyHandler();
        mHWNativeContainer = findViewById(R.id.hw_native_container_top);

        LoadHWNativeAd();

    }


    /**
     * Called from the layout and from the spinner; every call that finds the permission granted
     * spawns a new recording thread.
     */
    public void gotoStart(View view) {
        checkAndRequestPermission();
    }

    private void start() {
        new RecordThread().start();
    }

    class RecordThread extends Thread {
        @Override
        public void run() {
            // Gives this thread a looper, but the looper is never run; messages go to mMyHandler,
            // which was built on the main thread in onCreate.
            Looper.prepare();
            // getMinBufferSize returns bytes, yet the same number sizes a short array below, so
            // each read asks for twice the minimum byte count.
            int bufferSize = AudioRecord.getMinBufferSize(mRATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mRATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // Published before recording starts so gotoStop, onDestroy or a later thread can
            // replace it.
            mAudioRecord = audioRecord;
            //开始录音
            audioRecord.startRecording();
            isRun = true;
            // The loop ends once gotoStop or onDestroy clears isRun or the field no longer holds
            // this thread's recorder (a newer start took it); only this thread releases it.
            while(isRun && mAudioRecord == audioRecord) {
                // 存放录到的音频数
                short[] buffer = new short[bufferSize];
                // 每录制一次音频数据进行一次计算
                int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                // Each square is at most 32768 squared, about 1.07e9, which fits an int, but a sum
                // over a whole block would not, hence long.
                long sum = 0;
                for (int i = 0; i < buffer.length; i++) {
                    // 用于存放总和
                    sum += buffer[i] * buffer[i];
                }
                // 计算声压，将线性数据转换为分贝数据
                double meanSquare = sum / bufferReadResult;
                // Decibels relative to a sample amplitude of 1, as 10 times log10 of the mean
                // square: a mean square of 1,000,000 (RMS 1000) gives 10 × 6 = 60.
                int db_value = (int) (Math.round(Math.log10(meanSquare) * 10));
                // Results of 0 or below, as from near-silent blocks, post nothing and skip the
                // sleep, so the loop reads again at once.
                if (db_value > 0 ) {
                    mResult = db_value;
                    Log.i(TAG, "mResult is " + mResult);
                    Message msg = new Message();
                    // arg1 1000 is the marker MyHandler checks; the value itself travels in
                    // mResult, not in the message.
                    msg.arg1 = 1000;
                    mMyHandler.sendMessage(msg);
                    try {
                        // Limits gauge updates to roughly one per 100 ms plus the read time.
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on this thread only after the loop ends, so the recorder is never released
            // while this thread is reading from it.
            audioRecord.release();
        }
    }

    /**
     * Built on the main thread in onCreate, so handleMessage runs on the UI thread and can touch
     * the views.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 1000) {
                mCirCleProgressBar.setCurrentProgress(mResult);
                mCirCleProgressBar.setText(true, mResult+"db");
                // Labels show the current rate even though the extremes may come from earlier
                // rates.
                if(mResult > mMaxValue) {
                    mMaxValue = mResult;
                    mMaxValueTv.setText("最大分贝（"+mRATE_IN_HZ+"频率）：" + mMaxValue + "db");
                }
                if(mResult < mMinValue) {
                    mMinValue = mResult;
                    mMinValueTv.setText("最小分贝（" + mRATE_IN_HZ + "频率）：" + mMinValue + "db");
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Called from the layout and with null from the spinner. The recording thread sees the cleared
     * flag and field, ends its loop and releases its recorder.
     */
    public void gotoStop(View view) {
        isRun = false;
        mAudioRecord = null;
    }

    private void checkAndRequestPermission() {
        List<String> denyPermission = new ArrayList<>();
        // When the permission is already held, capture starts at once with no dialog.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            /*授权失败，进入*/
            denyPermission.add(Manifest.permission.RECORD_AUDIO);
        }
        if (denyPermission.size() == 0) {
            start();
        } else {
            // Explains the need first; the first listener only dismisses the dialog, while the
            // second also asks the system for the permission.
            mTipsDialog = MessageDialog.show(this, "权限申请：\n" +
                    "【1】使用噪音检测功能，需要使用您的录音权限用于噪音检测。\n", new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(mTipsDialog!= null) {
                        mTipsDialog.dismiss();
                    }
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mTipsDialog!= null) {
                        mTipsDialog.dismiss();
                    }

                    // On grant, capture starts through start(); on denial, a second dialog offers
                    // to open the app's settings screen.
                    AppPermissionUtil.requestPermissions(NoiseDetectActivity.this, new String[]{
                            Manifest.permission.RECORD_AUDIO
                    }, new AppPermissionUtil.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            start();
                        }

                        @Override
                        public void onPermissionDenied() {
                            Log.e(TAG, "没有授权，或者有一个权限没有授权");
                            // Reassigns mTipsDialog, so the dismiss calls in these listeners act
                            // on this newer dialog.
                            mTipsDialog = MessageDialog.show(NoiseDetectActivity.this, "很抱歉，使用该功能需要您的录音权限，请到应用信息-权限，开启对应权限",
                                    new View.OnClickListener(){

                                        @Override
                                        public void onClick(View v) {
                                            if(mTipsDialog!= null) {
                                                mTipsDialog.dismiss();
                                            }
                                        }
                                    }, R.string.button_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(mTipsDialog!= null) {
                                                mTipsDialog.dismiss();
                                            }
                                            Tools.getAppDetailSettingIntent(NoiseDetectActivity.this);
                                        }
                                    }, R.string.button_sure);
                        }
                    });
                }
            }, R.string.button_sure);
        }
    }


    /**
     * finish leads to onDestroy, which stops the capture thread.
     */
    public void onGoBack(View view) {
        this.finish();
    }

    private void LoadHWNativeAd() {
        // Loads one native ad; each successful load destroys the previous ad before replacing it.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "YOUR_AD_SLOT_ID"); //输入所缓存广告位的ID
        // 监听广告加载成功或失败
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd ad) {
                if(globalNativeAd != null) {
                    globalNativeAd.destroy();
                }

                globalNativeAd = ad;
                // When Tools.createNativeView returns null, the ad stays in globalNativeAd but
                // nothing is shown.
                View adView = Tools.createNativeView(ad, mHWNativeContainer);
                // 设置DislikeAdListener。
                if (adView != null) {
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            // 移除Dislike的广告。
                            if (mHWNativeContainer != null) {
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });

                    if (mHWNativeContainer != null) {
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(adView);

                        // The tips label appears only once an ad view has been added; tapping it
                        // removes the ad and hides the label itself.
                        TextView tips_tv = findViewById(R.id.ad_hw_tips);
                        tips_tv.setVisibility(View.VISIBLE);
                        tips_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mHWNativeContainer.removeAllViews();
                                tips_tv.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "onAdFailed:"+errorCode);
            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();

        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration)
                .build();

        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the read loop, whose thread releases the microphone, when the screen goes away.
        isRun = false;
        mAudioRecord = null;
        // Releases the ad held in globalNativeAd; the container views go away with the activity.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
    }
}
