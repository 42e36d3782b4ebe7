/*
 * Runs a tone-picker screen: each of twelve buttons plays a one-second sine tone at a fixed
 * frequency, highlights itself, and records its index and frequency. On start the music stream is
 * set to 70% of its maximum, and a volume broadcast receiver keeps mCurrentVolume in step; that
 * index divided by the maximum scales each tone's amplitude. Tones are generated and written on a
 * worker thread, and the volatile isPlaying flag turns away further taps until the write returns.
 * gotoNext shows a confirm dialog, which may lower a stored use count and then opens
 * PlayListsActivity with the chosen index. Native ads from the HMS Ads SDK and the com.qq.e ads
 * SDK load on create, and onDestroy releases the track, the receiver and the native ads.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.SystemUtil;
import com.solterel.app.detectheart.Tools.Tools;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

/**
 * Every public method taking a single View (gotoVoice1 to gotoVoice12, gotoNext, gotoBack) has the
 * click-handler signature, and each runs on the UI thread.
 */
public class ErmingTestActivity extends Activity {

    private static final String TAG = "ErmingTestActivity";

    /**
     * Set by playSound on the UI thread, cleared by its worker, and read by the gotoVoice handlers.
     */
    private volatile boolean isPlaying = false;
    /**
     * One streaming track is created in initData and shared by every tone; playSound reads it
     * through a local copy, and onDestroy stops, releases and nulls it.
     */
    private AudioTrack audioTrack;
    /**
     * Starts at 125, the frequency gotoVoice1 uses, and is overwritten by each tone button;
     * gotoNext only displays it in the dialog text.
     */
    private int mCurrentHz = 125;
    /**
     * Music-stream volume index, set by setPhoneVolume and kept in step by VolumeChangeReceiver.
     */
    private int mCurrentVolume = 1;
    /**
     * 0 until a tone button is tapped, then 1 to 12 matching the button; gotoNext shows it and
     * passes it on as the EDU_OBJECT_PLAY_TYPE extra, so 0 is sent if no tone was picked.
     */
    private int mSelectNum = 0;

    /**
     * Kept in a field so the dialog's own click listeners can dismiss it; each gotoNext call
     * replaces it.
     */
    private Dialog mTipsDialog = null;

    /**
     * Receives the com.qq.e express ad view in onRenderSuccess; looked up once in initView.
     */
    private RelativeLayout mGDTNativeContainer = null;
    /**
     * The express ad view currently shown, destroyed when a newer list arrives and again in
     * onDestroy.
     */
    private NativeExpressADView mNativeExpressADView = null ;
    /**
     * Replaced by a new instance on every InsertAdHWAd call; its listener reads this field, so it
     * always refers to the most recent request.
     */
    private InterstitialAd mHWInterstitialAd = null ;

    /**
     * Holds the view built from the HMS native ad; cleared by the dislike listener and by the tips
     * label's click.
     */
    private RelativeLayout mHWNativeContainer = null;
    /**
     * The latest HMS native ad, destroyed when a newer one loads or in onDestroy, even when no
     * view could be built from it.
     */
    private NativeAd globalNativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the ad loads, because the ad callbacks add views to the
        // containers it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erming_test);
        initView();
        initData();

        // The HMS native ad is requested on every create, whatever the member status.
        LoadHWNativeAd();

        // Only a member status of exactly 1 requests the com.qq.e express ad; any other value
        // skips it.
        if (1 == GlobalInfo.getMemberStatus(MyApplication.getContext())) {
            LoadGDTNativeAd();
        }
    }

    /**
     * Looks up only the two ad containers; the tone buttons are found by id in each gotoVoice
     * handler instead.
     */
    private void initView() {
        mGDTNativeContainer = findViewById(R.id.gdt_native_container);
        mHWNativeContainer = findViewById(R.id.hw_native_container_top);
    }

    /**
     * Registers the volume receiver first, then sets the volume, so the broadcast that
     * setStreamVolume may send is already caught; the track is built last.
     */
    private void initData() {
        volumeChangeReceiver = new VolumeChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The same literal action string is checked again in VolumeChangeReceiver.onReceive; the
        // two must match.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeChangeReceiver, intentFilter);
        setPhoneVolume();

        // 初始化音频数据
        int bufferSizeInBytes = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // The 44100 rate here must match the divisor used when generating samples: a buffer built
        // for 1000 Hz at 44100 would sound at 500 Hz if the track ran at 22050. MODE_STREAM lets
        // playSound push samples with write, which blocks until they are queued.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes, AudioTrack.MODE_STREAM);
    }

    /**
     * Sets the music stream to 70% of its maximum, truncated: a maximum of 15 gives (int)10.5 =
     * 10, and a maximum of 25 gives 17. The flag 0 asks for no volume UI.
     */
    private void setPhoneVolume(){
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = (int) (max*0.7);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        // no broadcast comes when the volume was at this level already
        mCurrentVolume = current;
    }

    /**
     * frequency is in Hz; volume is a fraction that each gotoVoice handler computes as
     * mCurrentVolume over the stream maximum, so it lies between 0 and 1. Returns at once; the
     * tone is built and written on a new thread.
     */
    private void playSound(final double frequency, final double volume) {
        // Set before the worker starts, so the gotoVoice handlers reject a second tap at once.
        isPlaying = true;
        // A fresh thread for each tone; nothing waits for it or holds a reference to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 3秒的缓冲区，只有第1秒是正弦音，其余为静音
                short[] buffer = new short[44100 * 3];
                for (int i = 0; i < 44100; i++) {
                    // Phase in radians of sample i: at 1000 Hz and i = 11 this is 2π × 11000 /
                    // 44100 ≈ 1.567, almost a quarter cycle, so sin is about 1.
                    double x = 2.0 * Math.PI * frequency * i / 44100;
                    // Peak amplitude is volume × 32767; with volume 10/15 the sample at i = 11
                    // above becomes about 21844. Because volume is at most 1, the product stays
                    // within the short range, and the cast truncates toward zero.
                    buffer[i] = (short) (Math.sin(x) * volume * Short.MAX_VALUE);
                }

                // 将音频数据写入到AudioTrack中
                // A local copy, since onDestroy nulls the field; a track it released makes play
                // throw, and the tone is then dropped.
                AudioTrack track = audioTrack;
                // Reaches this check on a later tap after onDestroy has nulled the field, and
                // skips playback.
                if (track != null) {
                    try {
                        // play starts the stream before data arrives; in MODE_STREAM the samples
                        // written next are played in order.
                        track.play();
                        // Blocks this worker until all 132300 samples are queued, so it returns
                        // near the end of playback, not at once.
                        track.write(buffer, 0, buffer.length);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                // Reached after a normal write, after a caught IllegalStateException and when the
                // track is null, so the buttons always unlock.
                isPlaying = false;
                // Toast must be shown from the UI thread, so the completion message is posted
                // there from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ErmingTestActivity.this, "播放完成，请点击下一个", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Requests an HMS interstitial on devices whose brand contains HUAWEI or HONOR, then shows the
     * confirm dialog with the current choice at the same time.
     */
    public void gotoNext(View view) {
        // Upper-casing first makes the brand match case-insensitive, so "Huawei" and "honor" also
        // qualify.
        String myDeviceBrand = SystemUtil.getDeviceBrand().toUpperCase();
        if (myDeviceBrand.contains("HUAWEI") || myDeviceBrand.contains("HONOR")) {
            InsertAdHWAd();
        }

        // The message embeds mSelectNum and mCurrentHz as they are now; before any tap it reads 0
        // and 125 Hz.
        mTipsDialog = MessageDialog.show(this, "您的选择：" + mSelectNum + "，耳鸣频率：" + mCurrentHz + "Hz，即将为您提供辅助治疗方案！",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards the dismiss; this listener does nothing else, so the user stays
                        // on this screen.
                        if (mTipsDialog != null) {
                            mTipsDialog.dismiss();
                        }
                    }
                },
                R.string.button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second listener, passed before R.string.button_sure, dismisses the
                        // dialog and then goes on to the play list.
                        if (mTipsDialog != null) {
                            mTipsDialog.dismiss();
                        }

                        Log.i(TAG, "mSelectNum is " + mSelectNum);

                        // Only for member status 0 is the stored use count lowered by one before
                        // leaving, e.g. 3 becomes 2; other statuses leave it unchanged.
                        if (GlobalInfo.getMemberStatus(MyApplication.getContext()) == 0) {
                            int useCount = GlobalInfo.getUseCount(MyApplication.getContext());
                            GlobalInfo.setUseCount(MyApplication.getContext(), useCount - 1);
                        }

                        // The chosen index goes to PlayListsActivity as an int extra; this screen
                        // stays on the back stack.
                        Intent intent = new Intent(ErmingTestActivity.this, PlayListsActivity.class);
                        intent.putExtra("EDU_OBJECT_PLAY_TYPE", mSelectNum);
                        startActivity(intent);
                    }
                }, R.string.button_sure);
    }

    /**
     * Every gotoVoice handler follows the same steps: refuse while a tone is playing, set the
     * frequency, scale the volume, start playback, paint its own label red and the other eleven
     * white, and store its index.
     */
    public void gotoVoice1(View view) {
        // isPlaying is set by playSound and cleared by its worker, so a second tap during the
        // three-second buffer only shows a toast.
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read on every tap, because it is the denominator that turns the stream index into a
        // 0-to-1 amplitude.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 125 Hz: 44100 / 125 = 352.8 samples per cycle.
        mCurrentHz = 125;
        // Double.valueOf forces floating division: 10 / 15 in ints would give 0 and a silent tone,
        // whereas this gives about 0.667. A volume index of 0 still gives silence.
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        // Uses the amplitude as it stands now; a volume change during playback does not alter the
        // buffer already built.
        playSound(mCurrentHz, targetVolume);

        // Exactly one label is red at a time; these twelve calls are repeated in every handler
        // with only the red one moved.
        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        // Set last, after playback has started, so gotoNext sees the index of the most recent tone
        // accepted.
        mSelectNum = 1;
    }

    public void gotoVoice2(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 250 Hz: 176.4 samples per cycle at 44100 Hz.
        mCurrentHz = 250;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        // Index 2 pairs with 250 Hz; this pairing is what gotoNext reports.
        mSelectNum = 2;
    }

    public void gotoVoice3(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 500 Hz: 88.2 samples per cycle.
        mCurrentHz = 500;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 3;
    }

    public void gotoVoice4(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 1000 Hz: 44.1 samples per cycle.
        mCurrentHz = 1000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 4;
    }

    public void gotoVoice5(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 2000 Hz: 22.05 samples per cycle.
        mCurrentHz = 2000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 5;
    }

    public void gotoVoice6(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 3000 Hz: 14.7 samples per cycle.
        mCurrentHz = 3000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 6;
    }

    public void gotoVoice7(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 4000 Hz: 11.025 samples per cycle.
        mCurrentHz = 4000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 7;
    }

    public void gotoVoice8(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 5000 Hz: 8.82 samples per cycle.
        mCurrentHz = 5000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 8;
    }

    public void gotoVoice9(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 6000 Hz: 7.35 samples per cycle.
        mCurrentHz = 6000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 9;
    }

    public void gotoVoice10(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 8000 Hz: 5.5125 samples per cycle.
        mCurrentHz = 8000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 10;
    }

    public void gotoVoice11(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 10000 Hz: 4.41 samples per cycle.
        mCurrentHz = 10000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_red));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_white));

        mSelectNum = 11;
    }

    public void gotoVoice12(View view) {
        if (isPlaying) {
            Toast.makeText(this, "请等待播放完成，再播放下一个音频！", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 12000 Hz is the highest tone: 3.675 samples per cycle, still below the 22050 Hz limit
        // that a 44100 Hz sample rate can represent.
        mCurrentHz = 12000;
        double targetVolume = Double.valueOf(mCurrentVolume) / maxVolume ;
        Log.i(TAG, "volume is " + targetVolume);
        playSound(mCurrentHz, targetVolume);

        findViewById(R.id.voice_1_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_2_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_3_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_4_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_5_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_6_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_7_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_8_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_9_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_10_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_11_tv).setBackgroundColor(getResources().getColor(R.color.color_white));
        findViewById(R.id.voice_12_tv).setBackgroundColor(getResources().getColor(R.color.color_red));

        // Index 12 pairs with 12000 Hz, the last entry of the sequence that starts at 125 Hz.
        mSelectNum = 12;
    }

    public void gotoBack(View view) {
        // Closing the screen leads to onDestroy, which releases the track and the receiver.
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases in this order: audio track, volume receiver, then the two native ads.
        super.onDestroy();

        if (audioTrack != null) {
            // stop before release ends the stream; a worker still using its local copy gets an
            // IllegalStateException, which playSound catches.
            audioTrack.stop();
            audioTrack.release();
            // Nulling the field makes any later playSound worker skip playback through its null
            // check.
            audioTrack = null;
        }

        if (volumeChangeReceiver != null) {
            // Only registered once in initData, so one unregister matches it.
            unregisterReceiver(volumeChangeReceiver);
        }
        if (globalNativeAd != null) {
            // The interstitial objects from gotoNext are not released here; only the two native
            // ads are destroyed.
            globalNativeAd.destroy();
        }
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
    }

    /**
     * Inner class, so it writes straight into the activity's mCurrentVolume; a receiver registered
     * this way runs on the main thread.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the music stream whenever this action arrives, whichever stream actually
            // changed, so the value is always the current music index.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Used only by the next tone tap; a tone already generated keeps its amplitude.
                mCurrentVolume = volume;
            }
        }
    }

    /**
     * Set in initData; null before that, which the onDestroy check allows for.
     */
    private VolumeChangeReceiver volumeChangeReceiver;

    /**
     * Builds an HMS native ad loader with a loaded listener, a failure logger and a muted-video
     * configuration, then requests one load; the result arrives later in onNativeAdLoaded.
     */
    private void LoadHWNativeAd() {
        final NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "YOUR_HW_NATIVE_AD_ID");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Destroys any earlier ad before keeping the new one, so at most one HMS native ad
                // is held.
                if (globalNativeAd != null) {
                    globalNativeAd.destroy();
                }

                globalNativeAd = nativeAd;
                // The view is built from the ad and the container; if it comes back null, nothing
                // is shown, but the ad stays in globalNativeAd and is destroyed later.
                final View adView = Tools.createNativeView(globalNativeAd, mHWNativeContainer);
                if (null != adView) {
                    // Disliking the ad empties the container; the tips label keeps its state.
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            if (null != mHWNativeContainer) {
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });

                    if (null != mHWNativeContainer) {
                        // Clears earlier views so only one ad view sits in the container.
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(adView);

                        // The label is made visible only after the ad view has been added; tapping
                        // it removes the ad and hides the label again.
                        final TextView hw_tips_tv = findViewById(R.id.ad_hw_tips);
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
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // A failed load is only logged; the container stays as it was.
                Log.e(TAG, "onAdFailed:" + errorCode);
            }
        });
        // Video creatives start muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        // setChoicesPosition receives 2 as is; multi-image creatives are allowed, along with the
        // muted-video setting above.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        // An empty AdParam requests with default parameters.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Requests one com.qq.e express ad at full width with automatic height; loading, choosing,
     * rendering and showing are split across the listener callbacks below.
     */
    private void LoadGDTNativeAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_NATIVE_AD_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty or null list does nothing, so the current ad, if any, stays shown.
                if (list != null && list.size() > 0) {
                    // Destroys the previous view before replacing it, so only one express view is
                    // held.
                    if (mNativeExpressADView != null) {
                        mNativeExpressADView.destroy();
                    }
                    Random rand = new Random();
                    // nextInt(size) returns 0 to size − 1: a list of 3 gives 0, 1 or 2, and the
                    // single ad that loadAD(1) asks for gives 0.
                    int number = rand.nextInt(list.size());
                    mNativeExpressADView = list.get(number);
                    // render only starts rendering; the view is added to the layout in
                    // onRenderSuccess.
                    mNativeExpressADView.render();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Adds the field mNativeExpressADView, not the callback argument, after clearing
                // the container so just one ad view remains.
                if (null != mGDTNativeContainer) {
                    mGDTNativeContainer.removeAllViews();
                    if (null != mNativeExpressADView) {
                        mGDTNativeContainer.addView(mNativeExpressADView);
                        // The tips label appears only once a rendered view has been added.
                        findViewById(R.id.gdt_ad_native_tips_tv).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Hides the tips label when the ad is closed; the container is not cleared here.
                findViewById(R.id.gdt_ad_native_tips_tv).setVisibility(View.GONE);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // No ad: only the code and message are logged, and the screen keeps no ad in that
                // container.
                Log.e(TAG, "onNoAD，error code: " + adError.getErrorCode() + "，error msg: " + adError.getErrorMsg());
            }
        });
        //设置视频播放参数
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        //拉取广告,广告接收数量
        nativeExpressAD.loadAD(1);
    }

    /**
     * Held in a field because the listener created in the same expression reads it when the ad
     * arrives or is clicked.
     */
    UnifiedInterstitialAD iad;
    /**
     * Creates a com.qq.e unified interstitial, shows it as soon as a valid ad is received, closes
     * it on click, and starts the load; its media callbacks do nothing.
     */
    private void InterstitialAd() {
        iad = new UnifiedInterstitialAD(this, "YOUR_GDT_INTERSTITIAL_AD_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // isValid is checked before show, so an ad that arrives but is no longer valid is
                // not shown.
                if (iad != null && iad.isValid()) {
                    iad.show();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "onNoAD, error code: " + adError.getErrorCode()
                        + "error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                if (iad != null) {
                    // A click on the ad closes it.
                    iad.close();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        // Every media callback is empty; the listener is attached before loadAD.
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long l) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });
        // Starts the request; the result arrives in onADReceive or onNoAD.
        iad.loadAD();
    }

    /**
     * Creates a new HMS interstitial on each call, sets its ad id and listener, and loads it; the
     * ad shows itself from onAdLoaded.
     */
    private void InsertAdHWAd() {
        mHWInterstitialAd = new InterstitialAd(this);
        mHWInterstitialAd.setAdId("YOUR_HW_INTERSTITIAL_AD_ID");
        AdParam adParam = new AdParam.Builder().build();
        mHWInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows only when isLoaded confirms it; otherwise the miss is logged and nothing
                // is shown.
                if (mHWInterstitialAd != null && mHWInterstitialAd.isLoaded()) {
                    mHWInterstitialAd.show(ErmingTestActivity.this);
                } else {
                    Log.e(TAG, "Ad did not load");
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failed load is logged with its error code; the dialog from gotoNext continues
                // either way.
                Log.e(TAG, "Ad onAdFailed," + errorCode);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeave() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        // Starts the load with default parameters; gotoNext goes on to show its dialog without
        // waiting.
        mHWInterstitialAd.loadAd(adParam);
    }
}
