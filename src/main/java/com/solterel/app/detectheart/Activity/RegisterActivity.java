/*
 * Runs a registration screen that checks the agreement box, a user name and an 8-character
 * password typed twice, then posts the form on a background thread and reports the outcome with
 * toasts. The worker thread and the main thread share a Handler: messages with arg1 1000 and 1001
 * show and hide one progress dialog. On a server code of 200, the name, the password digest and
 * member status 0 are stored through GlobalInfo and the screen finishes. Separately, a native ad
 * is requested at creation, placed in a container, and released in onDestroy.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Md5Utils;
import com.solterel.app.detectheart.Tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The buttons route through onClick by view id; only the checkbox has its own listener.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";
    private EditText mUserNameEditText = null;
    private EditText mUserPswEditText = null;
    private EditText mConfirmPasswordEditText = null;
    private Button mRegisterButton = null;
    private Button mBacktoLoginButton = null;
    /**
     * Built in initData on the thread running onCreate, so messages the worker sends are handled
     * on the UI thread, where the dialog may be touched.
     */
    private MyHandler mMyHandler = null;
    private Dialog mLoadProgressDialog = null;
    private CheckBox mAgreeCheckBox = null;
    /**
     * Starts false and changes only in the checkbox listener, so registration is refused until the
     * box has been toggled on.
     */
    private boolean mUserAgree = false;
    private Button mUserAgreementButton = null;
    private Button mPrivacyPolicyButton = null;
    private RelativeLayout mHWNativeContainer = null;
    /**
     * Holds the latest loaded ad so it can be destroyed when replaced or when the activity ends.
     */
    private NativeAd globalNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView for the no-title feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        // initView must run before initData, which writes into the name field found here, and
        // before the ad load, whose callbacks use the container.
        initView();
        initData();
        LoadHWNativeAd();
    }

    private void initView() {
        mUserNameEditText = findViewById(R.id.nickname_editText);
        mUserPswEditText = findViewById(R.id.password_editText);
        mConfirmPasswordEditText = findViewById(R.id.confirm_password_editText);
        mRegisterButton = findViewById(R.id.register_button);
        mRegisterButton.setOnClickListener(this);

        mBacktoLoginButton = findViewById(R.id.backto_login_button);
        mBacktoLoginButton.setOnClickListener(this);

        mAgreeCheckBox = findViewById(R.id.agree_cb);
        mAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ret) {
                Log.i(TAG, "ret is " + ret);
                mUserAgree = ret;
            }
        });

        mUserAgreementButton = findViewById(R.id.user_agreement_button);
        mUserAgreementButton.setOnClickListener(this);
        mPrivacyPolicyButton = findViewById(R.id.privacy_policy_button);
        mPrivacyPolicyButton.setOnClickListener(this);

        // Receives the ad view; the ad callbacks check it for null before use.
        mHWNativeContainer = findViewById(R.id.hw_native_container_top);
    }

    private void initData() {
        mMyHandler = new MyHandler();
        // One dialog is built here and reused for every registration attempt through the handler.
        mLoadProgressDialog = LoadProgress.createDialog(this, "注册中...");
        // Pre-fills the name with the value GlobalInfo holds, such as the one saved after a
        // successful registration.
        String userName = GlobalInfo.getUserName(this);
        mUserNameEditText.setText(userName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_button) {
            gotoRegister();
        } else if (id == R.id.backto_login_button) {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing keeps this screen from staying under the login screen in the back stack.
            finish();
        } else if (id == R.id.user_agreement_button) {
            // Opened on top without finishing, so the typed fields are still there on return.
            startActivity(new Intent(this, UserConcealActivity.class));
        } else if (id == R.id.privacy_policy_button) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }
    }

    /**
     * Checks run in order: agreement, non-empty name, non-empty password, matching confirmation,
     * length 8; each failure toasts and returns before any network work. For example "abcdefg"
     * typed twice passes the match but fails the length check, and both fields are cleared.
     */
    private void gotoRegister() {
        if (!mUserAgree) {
            Toast.makeText(RegisterActivity.this, "请先阅读并同意隐私政策！", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = mUserNameEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = mUserPswEditText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "用户密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String confirmPsw = mConfirmPasswordEditText.getText().toString();
        // An empty confirmation with a non-empty password fails here, since only the first
        // password was checked for emptiness.
        if (!confirmPsw.equals(password)) {
            Toast.makeText(this, "两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
            mUserPswEditText.setText("");
            mConfirmPasswordEditText.setText("");
            return;
        }

        // The two values are equal at this point, so this fixes the password at exactly 8 UTF-16
        // chars; "12345678" passes, "1234567" does not.
        if (confirmPsw.length() != 8) {
            Toast.makeText(this, "请输入8位密码", Toast.LENGTH_SHORT).show();
            mUserPswEditText.setText("");
            mConfirmPasswordEditText.setText("");
            return;
        }

        // Sent before the worker starts so the dialog is shown on the UI thread while the request
        // runs.
        Message message = new Message();
        message.arg1 = 1000;
        mMyHandler.sendMessage(message);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name is URI-encoded for the form body; the password goes out as the result
                // of Md5Utils.md5Digest, not as typed, and isMember is fixed at 0.
                String params = "username="+Uri.encode(name)+"&password="+ Md5Utils.md5Digest(confirmPsw)+"&isMember=0&key=YOUR_APP_KEY";
                // Stays empty if the post throws, which sends control to the network-failure
                // branch below.
                String ret = "";
                try {
                    ret = HttpUtil.postGeneralUrl("https://api.example/inertHealthUserInfo",
                            "application/x-www-form-urlencoded", params, "UTF-8");

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Sent before parsing so the dialog closes on every path, including an empty
                // response and a JSON error.
                Message dismiss_message = new Message();
                dismiss_message.arg1 = 1001;
                mMyHandler.sendMessage(dismiss_message);

                if(!TextUtils.isEmpty(ret)){
                    try{
                        JSONObject jsonObject = new JSONObject(ret);
                        // optInt yields 0 when "code" is absent or not numeric, so such a reply is
                        // treated as a failure.
                        int code = jsonObject.optInt("code");
                        Log.i(TAG, "inertHealthUserInfo, code is "+code);
                        if(200 == code){
                            GlobalInfo.setUserName(RegisterActivity.this,name);
                            // Stores the same digest that was sent to the server, not the typed
                            // password.
                            GlobalInfo.setUserPsw(RegisterActivity.this,Md5Utils.md5Digest(confirmPsw));
                            GlobalInfo.setMemberStatus(RegisterActivity.this,0);
                            // Toasts and finish must run on the UI thread; this block runs on the
                            // worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                                    RegisterActivity.this.finish();
                                }
                            });
                        }else {
                            // Falls back to an empty string, so the toast then shows only its
                            // fixed prefix.
                            String desc = jsonObject.optString("desc","");
                            Log.e(TAG, "inertHealthUserInfo, desc is "+desc);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "注册失败："+desc, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        // Reached when the non-empty body does not parse as a JSON object.
                        runOnUiThread(() -> Toast.makeText(RegisterActivity.this, "注册失败：服务器数据错误", Toast.LENGTH_SHORT).show());
                    }
                }else {
                    Log.e(TAG, "inertHealthUserInfo, response is null.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, "注册失败：请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no ad was ever loaded.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on arg1 rather than what; any other value is ignored.
            switch (msg.arg1) {
                case 1000:
                    if (mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;

                case 1001:
                    // The isShowing check makes dismissal a no-op when the dialog was never shown
                    // or is already closed.
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a loader for the ad unit, attaches loaded and failed listeners, asks for muted video,
     * choices position 2 and multiple images, then issues one load with default parameters.
     */
    private void LoadHWNativeAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(RegisterActivity.this, "YOUR_AD_UNIT_ID");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Releases the earlier ad before replacing it, so at most one is held.
                if(globalNativeAd != null){
                    globalNativeAd.destroy();
                }
                globalNativeAd = nativeAd;
                // When this returns null nothing is displayed, but the ad is still kept for
                // destruction in onDestroy.
                View nativeView = Tools.createNativeView(nativeAd,mHWNativeContainer);
                if(nativeView != null){
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            // Disliking empties the container; the tip label's visibility is not
                            // changed here.
                            if(mHWNativeContainer != null){
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });
                    if(mHWNativeContainer != null){
                        // Clears any earlier ad view so the container holds only the new one.
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(nativeView);
                        // The tip label is shown with the ad; tapping it removes the ad view and
                        // hides the label again.
                        TextView hw_tips_tv = findViewById(R.id.ad_hw_tips);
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
                // A failure is only logged; the container is left as it was.
                Log.e(TAG, "onAdFailed:" + errorCode);
            }
        });

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();

        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();

        NativeAdLoader adLoader = builder.setNativeAdOptions(adConfiguration).build();

        AdParam adParam  = new AdParam.Builder().build();
        adLoader.loadAd(adParam);
    }
}
