/*
 * Runs a manual hearing test. A background thread steps through six frequencies in ascending order
 * and plays each one at volume steps 1 to 90 through Buzzer, pausing two seconds per step, while
 * the UI thread shows the current step. When the user taps record, the current frequency and
 * volume are appended to a text buffer. That frequency then becomes a threshold, so the loop skips
 * the rest of it and every lower one. The buffered text can be posted to the server for the
 * logged-in user, and native ads from two sources are loaded beside the test.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Support.Buzzer;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Tools;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HearingTestActivity extends Activity {
    private static final String TAG = "HearingTestActivity";

    private Buzzer mBuzzer;
    /**
     * Test frequencies in Hz, filled by initData in ascending order. The skip rule in gotoStart
     * depends on that order, because a recorded frequency excludes every entry that is not above
     * it.
     */
    private ArrayList<Integer> mHZLists = null;
    private TextView mHearingStatus, mHearingResultTv;

    /**
     * The step now playing. The test thread writes these fields and gotoRecord reads them on the
     * UI thread; gotoRecord only uses them once gotoStart has created the result buffer.
     */
    private int mCurrentHz = 125;
    private int mCurrentVolume = 0;
    /**
     * Set by gotoStop and onDestroy. The loop checks it once per volume step, so a running test
     * ends at its next check, which can be up to the two-second sleep later.
     */
    private volatile boolean isStop = false;
    // the running test thread; an older one that sees another here ends
    private volatile Thread mTestThread = null;
    /**
     * mSelectHz is the threshold frequency, and the loop only plays entries strictly greater than
     * it, so 0 lets 125 Hz play. mSelectVolume is stored beside it but only echoed into the result
     * text.
     */
    private int mSelectHz = 0, mSelectVolume = 0;
    /**
     * Holds recorded lines such as "45分贝 500HZ\n". It stays null until the first gotoStart, and
     * gotoRecord and gotoSave both check for that.
     */
    private StringBuffer mHearingResultSB;
    private Dialog mLoadProgressDialog = null;

    private RelativeLayout mGDTNativeContainer = null;
    private NativeExpressADView mNativeExpressADView = null;

    private RelativeLayout mHWNativeContainer = null;
    private NativeAd globalNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearing_test);

        initView();
        initData();
        LoadHWNativeAd();
        // The second ad source is requested only when the stored member status equals 1; the first
        // is always requested.
        if(1 == GlobalInfo.getMemberStatus(MyApplication.getContext())) {
            LoadGDTNativeAd();
        }
    }

    private void initView() {
        mHearingStatus = findViewById(R.id.id_tv_hearing_status);
        mHearingResultTv = (TextView)findViewById(R.id.id_tv_hearing_result);
        // Created once here and shown by gotoSave while the upload runs.
        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");

        mHWNativeContainer = findViewById(R.id.hw_native_container_top);
        mGDTNativeContainer = findViewById(R.id.gdt_native_container);
    }

    private void initData() {
        mBuzzer = new Buzzer();

        mHZLists = new ArrayList<>();
        mHZLists.add(125);
        mHZLists.add(250);
        mHZLists.add(500);
        mHZLists.add(1000);
        mHZLists.add(1500);
        mHZLists.add(2000);
    }

    /**
     * Click handler that starts a fresh test. It clears the threshold and results, then stores a
     * new thread in mTestThread before starting it, so any earlier thread fails its identity check
     * and returns at its next step.
     */
    public void gotoStart(View v) {
        mSelectHz = 0;
        mSelectVolume = 0;

        mHearingResultSB = new StringBuffer();
        mHearingResultTv.setText("");

        // Reset before the new thread starts; a stop left over from the previous run would
        // otherwise make the new loop exit at once.
        isStop = false;
        mTestThread = new Thread(() -> {
            for(int i=0; i<mHZLists.size(); i++){
                for(int j=1; j<=90; j++){
                    if(isStop || mTestThread != Thread.currentThread()){
                        return;
                    }
                    // Trace: after the user records at 500 Hz, mSelectHz is 500. The remaining
                    // volumes of 500 fail this test and pass without sleeping, because the sleep
                    // sits inside this branch, so the loop moves straight to 1000 Hz at volume 1.
                    if(mHZLists.get(i)>mSelectHz){
                        int hz = mHZLists.get(i);
                        mCurrentHz = hz;
                        mCurrentVolume = j;
                        // The volume step is passed as a fraction, so step 45 becomes 0.45f; the
                        // status text still shows the integer step.
                        mBuzzer.playTone(hz,j/100.00f,1000);
                        // TextView changes have to run on the UI thread. The runnable reads the
                        // fields when it runs, not when it is posted.
                        runOnUiThread(()-> {
                            mHearingStatus.setText("测试中... \n当前播放："+mCurrentVolume+"分贝 " +mCurrentHz+"HZ");
                        });
                        Log.i(TAG, mCurrentHz+","+mCurrentVolume);
                        try {
                            // The two-second gap per step gives the user time to tap record. An
                            // interrupt is only logged, and the loop carries on.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Reached only when every frequency has been walked without a stop or a replacing
            // thread; an early return skips this message.
            runOnUiThread(()-> {
                mHearingStatus.setText("测试完成！");
            });
        });
        mTestThread.start();
    }

    /**
     * Stops playback, marks the test stopped and clears the threshold. The thread itself exits at
     * its next isStop check, and the result buffer is kept so the results can still be saved.
     */
    public void gotoStop(View v) {
        if(mBuzzer != null) {
            mBuzzer.stop();

            mHearingStatus.setText("测试停止");

            isStop = true;

            mSelectHz = 0;
            mSelectVolume = 0;
        }
    }

    /**
     * Click handler that records the step now playing. It does nothing before the first test, or
     * when the buffer text already contains the current frequency's digits, so each frequency is
     * recorded at most once per run. Setting mSelectHz here is what makes the test thread move on.
     */
    public void gotoRecord(View v) {
        Log.i(TAG, "Click："+ mCurrentVolume+"分贝 " +mCurrentHz+"HZ");
        if(mHearingResultSB!=null && !mHearingResultSB.toString().contains(""+mCurrentHz)) {
            mSelectHz = mCurrentHz;
            mSelectVolume = mCurrentVolume;

            mHearingResultSB.append(mSelectVolume+"分贝 " +mSelectHz+"HZ\n");
            mHearingResultTv.setText(mHearingResultSB.toString());
        }
    }

    public void gotoBack(View v) {
        finish();
    }

    /**
     * Uploads the result text. With no stored user name it opens the login screen instead;
     * otherwise it shows the progress dialog, posts on a worker thread and handles the reply on
     * the UI thread.
     */
    public void gotoSave(View v) {
        if(TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // No test has been started yet when the buffer is still null
            if(mHearingResultSB == null || TextUtils.isEmpty(mHearingResultSB.toString())) {
                Toast.makeText(this, "听力数据为空！", Toast.LENGTH_SHORT).show();
            } else {
                if (mLoadProgressDialog != null) {
                    mLoadProgressDialog.show();
                }

                new Thread(()->{
                    String response = "";
                    // Uri.encode encodes the user name and result text, so the newlines and
                    // non-ASCII labels in the results survive the form body. detectType=1 is the
                    // same type value the record list queries with.
                    String paramsInfo = "username=" + Uri.encode(GlobalInfo.getUserName(HearingTestActivity.this))
                            + "&detectType=1"
                            + "&detectResult=" + Uri.encode(mHearingResultSB.toString())
                            + "&key=YOUR_API_KEY";
                    try {
                        // Any exception leaves response empty, and the UI branch below reports an
                        // empty response as a failed save.
                        response = HttpUtil.postGeneralUrl("https://server.example/insertHealthDetectRecord","application/x-www-form-urlencoded",paramsInfo,"UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final String res = response;
                    runOnUiThread(()-> {
                        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                            mLoadProgressDialog.dismiss();
                        }

                        // A non-empty reply is parsed as JSON and its "desc" field is shown
                        // whatever the outcome code; a reply that is not JSON gives the
                        // server-data error toast.
                        if (!TextUtils.isEmpty(res)) {
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                Toast.makeText(HearingTestActivity.this, "保存，"+jsonObject.optString("desc", ""), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(HearingTestActivity.this, "保存失败：服务器数据错误，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HearingTestActivity.this, "保存失败：服务器null，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }).start();
            }
        }
    }

    public void gotoMyRecord(View v) {
        if(TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HearingTestRecordListsActivity.class));
        }
    }

    //华为广告
    private void LoadHWNativeAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "YOUR_HW_NATIVE_AD_ID");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Call this method when the ad is successfully loaded.
                if (globalNativeAd != null) {
                    // Releases the ad already held before the reference is replaced by the new
                    // one.
                    globalNativeAd.destroy();
                }
                globalNativeAd = ad;
                View bottomAdContainer = Tools.createNativeView(ad, mHWNativeContainer);
                if (bottomAdContainer != null) {
                    // Disliking the ad only empties the container; the tips label stays visible.
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            if(mHWNativeContainer != null) {
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });
                    if(mHWNativeContainer != null) {
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(bottomAdContainer);

                        TextView hw_tips_tv = (TextView) findViewById(R.id.ad_hw_tips);
                        hw_tips_tv.setVisibility(View.VISIBLE);
                        hw_tips_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                Log.e(TAG, "onAdFailed:" + errorCode);
            }
        });
        // Video ads start muted, and multiple images are requested.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true).build())
                .build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Requests one express ad. When the SDK returns a list, one entry is picked at random, the
     * earlier view is destroyed and the picked one is rendered. The view joins the container only
     * in onRenderSuccess, which adds the field mNativeExpressADView rather than the callback
     * argument.
     */
    private void LoadGDTNativeAd() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

            /**
             * 拉取原生广告成功
             **/
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (null != list && list.size() > 0) {
                    if (mNativeExpressADView != null) {
                        mNativeExpressADView.destroy();
                    }

                    // Example: if three ads come back, nextInt(3) gives 0, 1 or 2, each with equal
                    // chance.
                    Random r = new Random();
                    int rm = r.nextInt(list.size());
                    mNativeExpressADView = list.get(rm);

                    // 调用render方法后sdk才会开始渲染广告
                    mNativeExpressADView.render();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (mGDTNativeContainer != null) {
                    // Clearing first keeps a second successful render from stacking a second ad.
                    mGDTNativeContainer.removeAllViews();

                    if (mNativeExpressADView != null) {
                        mGDTNativeContainer.addView(mNativeExpressADView);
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
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                findViewById(R.id.gdt_ad_native_tips_tv).setVisibility(View.GONE);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "onNoAD，error code: " + adError.getErrorCode() + "，error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }
        };

        // Full width, with the height set by the ad itself.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // 这里的Posid即流量位id，需要开发者自行填写
        NativeExpressAD adManager = new NativeExpressAD(this, adSize, "YOUR_GDT_NATIVE_POS_ID", nativeExpressADListener);

        // Video plays automatically only on Wi-Fi, and muted.
        VideoOption videoOption = new VideoOption.Builder().
                setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build();
        adManager.setVideoOption(videoOption);

        adManager.loadAD(1);
    }

    @Override
    protected void onDestroy() {
        // Ends the test loop at its next check, stops any tone and releases whichever ad objects
        // are held.
        super.onDestroy();
        isStop = true;
        if(mBuzzer  != null){
            mBuzzer.stop();
        }
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
    }
}
