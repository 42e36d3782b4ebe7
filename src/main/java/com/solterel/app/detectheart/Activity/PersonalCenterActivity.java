/*
 * Shows the personal-center screen: the login name, a membership label and menu rows that open
 * other activities, plus up to two native ad slots. onCreate inflates the layout, binds views in
 * initView and starts the HMS native ad load. It starts the com.qq.e express ad load only when the
 * stored member status is 1. onResume re-reads the user name and member status from GlobalInfo,
 * which logout and gotoUpdate also write, so the screen follows those stored values. The two
 * loaded ad objects are kept in fields so that a newer ad, and onDestroy, can release the previous
 * one.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.solterel.app.detectheart.Dialog.MessageDialog;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.Tools;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every menu-row click itself through onClick, dispatching on the clicked view's id.
 */
public class PersonalCenterActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "PersonalCenterActivity";

    private RelativeLayout mSuggestLayout = null;
    private TextView mUserNameTextView = null;
    private TextView mMemberTv = null;
    private RelativeLayout mUserAgreementLayout = null;
    private RelativeLayout mPrivacyPolicyLayout = null;
    private RelativeLayout mAboutAppLayout = null;
    private RelativeLayout mQuitAppLayout = null;
    private RelativeLayout mWrittenOffLayout = null;
    /**
     * Kept in a field so the dialog's own button listeners, created before show returns it, can
     * dismiss it. Each listener null-checks it because it reads the field at click time.
     */
    private Dialog mWriteOffDialog = null;

    // 广点通广告
    private RelativeLayout mGDTNativeContainer = null;
    /**
     * The express ad view now displayed. It is destroyed when a new batch arrives and in
     * onDestroy.
     */
    private NativeExpressADView mNativeExpressADView;
    // 华为广告
    private RelativeLayout mHWNativeContainer = null;
    /**
     * The HMS native ad now held. It is replaced and destroyed the same way as
     * mNativeExpressADView.
     */
    private NativeAd globalNativeAd;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the warning.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.activity_personal_center);

        initView();

        initData();

        LoadHWNativeAd();

        // The express ad loads only when the stored member status equals 1.
        if (1 == GlobalInfo.getMemberStatus(MyApplication.getContext())){
            LoadGDTNativeAd();
        }
    }

    private void initData() {

    }

    private void initView() {
        mUserNameTextView = (TextView) findViewById(R.id.name_textView);
        mUserNameTextView.setOnClickListener(this);

        mMemberTv = findViewById(R.id.is_member_textView);

        mSuggestLayout = (RelativeLayout) findViewById(R.id.suggest_layout);
        mSuggestLayout.setOnClickListener(this);

        mAboutAppLayout = (RelativeLayout) findViewById(R.id.about_app_layout);
        mAboutAppLayout.setOnClickListener(this);

        mUserAgreementLayout = (RelativeLayout) findViewById(R.id.user_agreement_layout);
        mUserAgreementLayout.setOnClickListener(this);

        mPrivacyPolicyLayout = (RelativeLayout) findViewById(R.id.privacy_policy_layout);
        mPrivacyPolicyLayout.setOnClickListener(this);

        mQuitAppLayout = (RelativeLayout) findViewById(R.id.quit_layout);
        mQuitAppLayout.setOnClickListener(this);

        mWrittenOffLayout = (RelativeLayout) findViewById(R.id.written_off_layout);
        mWrittenOffLayout.setOnClickListener(this);

        mGDTNativeContainer = findViewById(R.id.gdt_native_container);
        mHWNativeContainer = findViewById(R.id.hw_native_container_top);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made to GlobalInfo while away show up
        // here. An empty or null name counts as logged out and hides the quit and write-off rows.
        if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            mUserNameTextView.setText("未登陆");
            mQuitAppLayout.setVisibility(View.GONE);
            mWrittenOffLayout.setVisibility(View.GONE);
        } else {
            mUserNameTextView.setText(GlobalInfo.getUserName(this));
            mQuitAppLayout.setVisibility(View.VISIBLE);
            mWrittenOffLayout.setVisibility(View.VISIBLE);
        }

        // Only the value 1 means member; every other value gets the non-member prompt text.
        if (1 == GlobalInfo.getMemberStatus(this)) {
            mMemberTv.setText("会员");
        } else {
            mMemberTv.setText("非会员，点击成为会员");
        }
    }

    /**
     * With a stored user name, this asks the server for the member flag on a background thread,
     * because the HTTP call blocks. Without a name it opens LoginActivity instead.
     */
    public void gotoUpdate(View view) {
        if (!TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://server.example/queryHealthUserInfo";
                    String contentTypeKey = "application/x-www-form-urlencoded";
                    // The user name is encoded so it cannot inject extra form fields
                    String params = "username=" + Uri.encode(GlobalInfo.getUserName(PersonalCenterActivity.this)) + "&key=" + "YOUR_APP_KEY";
                    String charSet = "UTF-8";
                    String response = "";
                    try {
                        // Any exception leaves response empty, so the code falls through to the
                        // error log below instead of the JSON parser.
                        response = HttpUtil.postGeneralUrl(url, contentTypeKey, params, charSet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(response)){
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            Log.i(TAG, "queryHealthUserInfo, code is "+ code);
                            // Only code 200 counts as success. The first element of the data array
                            // supplies isMember, which defaults to 0 when absent, and an empty or
                            // missing array changes nothing.
                            if (200 == code){
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0){
                                    JSONObject object = jsonArray.optJSONObject(0);
                                    int memberStatus = object.optInt("isMember", 0);
                                    // The flag is stored before the UI update, so the label below
                                    // and later onResume calls read the same value.
                                    GlobalInfo.setMemberStatus(MyApplication.getContext(), memberStatus);

                                    // View changes must run on the main thread, so the label
                                    // refresh is posted there from the worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (1 == GlobalInfo.getMemberStatus(MyApplication.getContext())) {
                                                mMemberTv.setText("会员");
                                            } else {
                                                mMemberTv.setText("非会员，点击成为会员");
                                            }
                                        }
                                    });
                                }
                            }else{
                                Log.e(TAG, "queryHealthUserInfo, desc is "+ jsonObject.optString("desc", ""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else {
                        Log.e(TAG, "queryHealthUserInfo, response is null.");
                    }
                }
            }).start();
        } else {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivity(intentLogin);
        }
    }

    @Override
    public void onClick(View v) {
        // Each menu row opens one activity, except quit and write-off, which act on this screen.
        int id = v.getId();
        if (id == R.id.name_textView) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else if (id == R.id.suggest_layout) {
            Intent intent = new Intent(this, SuggestActivity.class);
            startActivity(intent);
        } else if (id == R.id.about_app_layout) {
            Intent intentAboutApp = new Intent(this, AboutAppActivity.class);
            startActivity(intentAboutApp);
        } else if (id == R.id.user_agreement_layout) {
            Intent intentAgreement = new Intent(this, UserConcealActivity.class);
            startActivity(intentAgreement);
        } else if (id == R.id.privacy_policy_layout) {
            Intent intentPrivacy = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(intentPrivacy);
        } else if (id == R.id.quit_layout) {
            logout();
        } else if (id == R.id.written_off_layout) {
            writeOffUser();
        }
    }

    /**
     * Clears the stored name and password and hides the account rows at once, without waiting for
     * onResume. The membership label is left unchanged.
     */
    private void logout() {
        mUserNameTextView.setText("未登陆");
        GlobalInfo.setUserName(PersonalCenterActivity.this, "");
        GlobalInfo.setUserPsw(PersonalCenterActivity.this, "");
        mQuitAppLayout.setVisibility(View.GONE);
        mWrittenOffLayout.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation in a MessageDialog. The first listener only closes it; the second
     * closes it, runs logout and shows a success toast.
     */
    private void writeOffUser(){
        mWriteOffDialog = MessageDialog.show(PersonalCenterActivity.this,
                "确定要注销您的账户吗？注销会将您保存的记录全部删除！",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mWriteOffDialog){
                            mWriteOffDialog.dismiss();
                        }
                    }
                },
                R.string.button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != mWriteOffDialog){
                            mWriteOffDialog.dismiss();
                        }
                        logout();
                        Toast.makeText(PersonalCenterActivity.this, "注销成功！", Toast.LENGTH_SHORT).show();
                    }
                }, R.string.button_sure);
    }

    /**
     * Becoming a member needs a logged-in user. An empty name shows a prompt and sends the user to
     * LoginActivity; otherwise ToBeMemberActivity opens.
     */
    public void gotoBeMember(View view) {
        if (TextUtils.isEmpty(GlobalInfo.getUserName(PersonalCenterActivity.this))) {
            Toast.makeText(PersonalCenterActivity.this, "请登录", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(PersonalCenterActivity.this, LoginActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(PersonalCenterActivity.this, ToBeMemberActivity.class);
            startActivity(i);
        }
    }

    /**
     * Uses the same check and the same target activities as gotoBeMember.
     */
    public void onBeMember(View view) {
        if (TextUtils.isEmpty(GlobalInfo.getUserName(PersonalCenterActivity.this))) {
            Toast.makeText(PersonalCenterActivity.this, "请登录", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(PersonalCenterActivity.this, LoginActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(PersonalCenterActivity.this, ToBeMemberActivity.class);
            startActivity(i);
        }
    }

    /**
     * Requests one full-width, content-height express ad. The callbacks below render it and then
     * place it in mGDTNativeContainer.
     */
    private void LoadGDTNativeAd(){
        int WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;
        int HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(WIDTH, HEIGHT), "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && list.size() > 0) {
                    // The previous view is destroyed before it is replaced, so its resources are
                    // released.
                    if (mNativeExpressADView != null) {
                        mNativeExpressADView.destroy();
                    }
                    // Picks one ad at random from the batch. With a single ad returned for
                    // loadAD(1), nextInt(1) always yields index 0.
                    int index = new Random().nextInt(list.size());
                    mNativeExpressADView = list.get(index);
                    mNativeExpressADView.render();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // Rendering finishes asynchronously, so the view is added only here, after
                // clearing any earlier ad. The tips label is shown alongside it.
                if(mGDTNativeContainer != null){
                    mGDTNativeContainer.removeAllViews();
                    if(mNativeExpressADView != null){
                        mGDTNativeContainer.addView(mNativeExpressADView);
                        TextView gdt_ad_native_tips = findViewById(R.id.gdt_ad_native_tips_tv);
                        gdt_ad_native_tips.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "onNoAD，" + "error code: " + adError.getErrorCode() + "，error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {

            }

            @Override
            public void onADExposure(NativeExpressADView view) {

            }

            @Override
            public void onADClicked(NativeExpressADView view) {

            }

            @Override
            public void onADClosed(NativeExpressADView view) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {

            }
        });
        // Video ads autoplay only on Wi-Fi and start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);
    }

    public void onAdSetting(View view) {
        Intent intent = new Intent(PersonalCenterActivity.this, AdSettingActivity.class);
        startActivity(intent);
    }

    private void LoadHWNativeAd(){
        // Builds the HMS loader with a loaded-ad listener and a failure listener, then sets up
        // muted video and requests the ad.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "YOUR_HW_AD_ID");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A new ad replaces the previous one, which is destroyed first.
                if (globalNativeAd != null){
                    globalNativeAd.destroy();
                }

                globalNativeAd = nativeAd;

                // Tools.createNativeView may return null. In that case the ad is still kept in
                // globalNativeAd, but nothing is shown.
                View loadedNativeAdView = Tools.createNativeView(nativeAd, mHWNativeContainer);
                if(null != loadedNativeAdView){

                    // Disliking the ad clears the container but leaves the tips label as it is.
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            if (mHWNativeContainer != null){
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });
                    if (mHWNativeContainer != null){
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(loadedNativeAdView);
                        TextView hw_tips_tv = findViewById(R.id.ad_hw_tips);
                        hw_tips_tv.setVisibility(View.VISIBLE);
                        // Tapping the tips label removes the ad view and hides the label itself.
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
                Log.e(TAG, "onAdFailed:" + errorCode );
            }
        });

        // 设置视频媒体的播放设置
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        // build and loadAd are chained, so the loader is not kept; results arrive only through the
        // listeners above.
        builder.setNativeAdOptions(adConfiguration)
                .build()
                .loadAd(new AdParam.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever ads are still held.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key presses are caught here. A press more than 2000 ms after the last
        // warning shows the toast and restarts the window; a press within the window finishes the
        // activity. Example: a warning at t=10000 and the next press at t=11500 give 1500, which
        // is not above 2000, so the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // Returning true consumes the key, so the default back handling does not also close
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
