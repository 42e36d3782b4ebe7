/*
 * Shows a login screen that checks consent and input, then posts the username and a digest of the
 * password to a login endpoint on a worker thread, storing the returned profile on success; it
 * also offers WeChat authorization and a native ad banner. onCreate wires the views, then the
 * state, then starts the ad load, and clicks are routed through onClick. A MyHandler bound to the
 * main thread shows and hides the progress dialog from arg1 codes that the worker sends, while
 * result toasts go through runOnUiThread. The mUserAgree flag, set only by the checkbox, gates
 * both login paths.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";

    /**
     * Created in initData on the main thread, so its handleMessage runs there even when the login
     * worker thread posts to it.
     */
    private MyHandler mMyHandler = null;
    private Dialog mLoadProgressDialog = null;

    private EditText mUserNameEditText = null;      //用户名
    private EditText mUserPswEditText = null;       //密码
    private Button mLoginButton = null;
    private Button mGotoRegisterButton = null;

    private CheckBox mAgreeCheckBox = null;
    /**
     * Mirrors the agreement checkbox and starts false, so both password login and WeChat login are
     * refused until the box is ticked.
     */
    private boolean mUserAgree = false;
    private Button mUserAgreementButton = null;
    private Button mPrivacyPolicyButton = null;

    private RelativeLayout mHWNativeContainer = null;
    /**
     * Holds the most recently loaded native ad, so a newer load or onDestroy can destroy it.
     */
    private NativeAd globalNativeAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        // initView must run first, because initData writes into the edit texts it looks up and the
        // ad load needs the container it finds.
        initView();
        initData();

        LoadHWNativeAd();

    }


    private void initView() {

        mUserNameEditText = (EditText) findViewById(R.id.username_editText);
        mUserPswEditText = (EditText) findViewById(R.id.password_editText);

        mLoginButton = (Button) findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);

        mGotoRegisterButton = (Button) findViewById(R.id.goto_register_button);
        mGotoRegisterButton.setOnClickListener(this);

        mAgreeCheckBox = (CheckBox) findViewById(R.id.agree_cb);
        mAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i(TAG, "ret is " + isChecked);
                mUserAgree = isChecked;
            }
        });

        mUserAgreementButton = (Button) findViewById(R.id.user_agreement_button);
        mUserAgreementButton.setOnClickListener(this);

        mPrivacyPolicyButton = (Button) findViewById(R.id.privacy_policy_button);
        mPrivacyPolicyButton.setOnClickListener(this);

        mHWNativeContainer = (RelativeLayout) findViewById(R.id.hw_native_container_top);

    }

    private void initData() {

        mMyHandler = new MyHandler();
        // Built once and reused; the handler shows it for code 102 and dismisses it for 103.
        mLoadProgressDialog = LoadProgress.createDialog(this, "正在登陆...");

        // Prefills the last saved user name, while the password field is always left empty, so the
        // user retypes the password each time.
        String name = GlobalInfo.getUserName(LoginActivity.this);
        mUserNameEditText.setText(name);
        mUserPswEditText.setText("");

    }


    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.login_button) {                        //登录
            gotoLogin();
        } else if (viewId == R.id.goto_register_button) {         //注册
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            // Closes login, so back navigation from registration does not return here.
            finish();
        } else if (viewId == R.id.user_agreement_button) {        //用户协议
            startActivity(new Intent(LoginActivity.this, UserConcealActivity.class));
        } else if (viewId == R.id.privacy_policy_button) {        //隐私条款
            startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
        }
    }

    /**
     * Validates locally in this order: consent, a non-empty name, a non-empty password, then a
     * password length of exactly 8. It stops at the first failure with a toast, and only then
     * starts the network request.
     */
    private void gotoLogin() {

        if (!mUserAgree) {
            Toast.makeText(LoginActivity.this, "请先阅读并同意隐私政策！", Toast.LENGTH_SHORT).show();

            return;
        }

        final String username = mUserNameEditText.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final String password = mUserPswEditText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, "用户密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length counts characters, so a 7-character entry such as 1234567, or any 9-character
        // entry, is rejected and the field cleared, while exactly 8 characters pass.
        if (password.length() != 8) {
            Toast.makeText(LoginActivity.this, "请输入8位密码", Toast.LENGTH_SHORT).show();
            mUserPswEditText.setText("");
            return;
        }

        // arg1 102 makes the handler show the progress dialog on the main thread before the worker
        // thread starts.
        Message msg = new Message();
        msg.arg1 = 102;
        mMyHandler.sendMessage(msg);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name is percent-encoded for the form body, and the password is sent only as
                // its MD5 digest, the same value that is later saved locally.
                String params = "username=" + Uri.encode(username) +
                        "&password=" + Md5Utils.md5Digest(password) +
                        "&key=YOUR_APP_KEY";

                // Stays empty if the request throws, which routes to the network-error toast
                // below.
                String result = "";
                try {
                    result = HttpUtil.postGeneralUrl("https://api.example/loginHealthUserInfo", "application/x-www-form-urlencoded", params, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent as soon as the request returns, whatever the outcome, so the dialog is
                // dismissed before any result toast appears.
                final Message m = new Message();
                m.arg1 = 103;
                mMyHandler.sendMessage(m);

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // optInt yields 0 when code is absent, so such a reply takes the non-200
                        // branch, with desc defaulting to an empty string.
                        int code = jsonObject.optInt("code");
                        final String desc = jsonObject.optString("desc", "");
                        Log.i(TAG, "loginHealthUserInfo, code is " + code);

                        if (200 == code) {
                            JSONArray dataArr = jsonObject.optJSONArray("data");
                            // A 200 reply still counts as a failure unless data holds at least one
                            // object, and only the first element is read.
                            if ((null != dataArr) && (dataArr.length() > 0)) {
                                String username = dataArr.optJSONObject(0).optString("username");
                                // Saves the name as the server returns it rather than the typed
                                // text, together with the password digest and the membership flag.
                                GlobalInfo.setUserName(LoginActivity.this, username);
                                GlobalInfo.setUserPsw(LoginActivity.this, Md5Utils.md5Digest(password));
                                int isMember = dataArr.optJSONObject(0).optInt("isMember");
                                GlobalInfo.setMemberStatus(LoginActivity.this, isMember);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, "登陆成功！", Toast.LENGTH_SHORT).show();
                                        // Leaves the screen after a successful login; on any
                                        // failure the activity stays open for another try.
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, "登陆失败！用户名或密码错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            Log.e(TAG, "loginHealthUserInfo, desc is " + desc);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActivity.this, "登陆失败！" + desc, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON ends here with a server-data-error toast instead of
                        // crashing the worker thread.
                        runOnUiThread(() -> Toast.makeText(LoginActivity.this, "登陆失败！服务器数据错误", Toast.LENGTH_SHORT).show());
                    }
                } else {
                    Log.e(TAG, "loginHealthUserInfo, response is null.");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, "登陆失败！请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }
        }).start();

    }


    /**
     * Public with a View parameter, which matches the signature of a layout click handler. It
     * checks consent and that the WeChat client is installed, registers the app id, then sends an
     * authorization request for user info whose state string lets the reply be matched to this
     * request.
     */
    public void onWxLogin(View view) {

        if (!mUserAgree) {
            Toast.makeText(LoginActivity.this, "请先阅读并同意隐私政策！", Toast.LENGTH_SHORT).show();
            return;
        }

        //通过WXAPIFactory工厂,获取IWXAPI实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        //判断手机是否安装微信客户端
        if(!api.isWXAppInstalled()){
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        //将应用App_id注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        //发送授权登陆的消息
        final SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息，可以用来验证是否是自己的请求
        req.state = "tlxlcs_wx_login";

        //向微信发送消息
        api.sendReq(req);
        // Closes login right after sending, without waiting here for the authorization reply.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (globalNativeAd != null) {
            // Releases the ad held by globalNativeAd when the screen goes away.
            globalNativeAd.destroy();
        }
    }

    //-------------------------- handle message begin -----------------------------------------
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Dispatches on arg1: 102 shows the progress dialog, 103 dismisses it only if it is
            // showing, and 100 toasts the text of msg.obj when it is non-empty; other codes are
            // ignored.
            switch (msg.arg1){
                case 102:{
                    if (null != mLoadProgressDialog){
                        mLoadProgressDialog.show();
                    }
                }
                    break;
                case 103:{
                    if (null != mLoadProgressDialog && mLoadProgressDialog.isShowing()) {
                        mLoadProgressDialog.dismiss();
                    }
                }
                    break;
                case 100:{
                    if ((null != msg.obj) && !TextUtils.isEmpty(msg.obj.toString())) {
                        Toast.makeText(LoginActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                    break;
            }

            super.handleMessage(msg);
        }
    }
    //-------------------------- handle message end   -----------------------------------------


    private void LoadHWNativeAd() {

        // Requests a native ad asynchronously; the loaded listener fills mHWNativeContainer, and a
        // failure is only logged with its error code.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(LoginActivity.this, "YOUR_HW_NATIVE_AD_ID");
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Called when an ad is successfully loaded.

                if (globalNativeAd != null) {
                    // Destroys any previous ad before replacing it, so at most one ad is held.
                    globalNativeAd.destroy();
                }

                globalNativeAd = ad;
                View adview = Tools.createNativeView(ad, mHWNativeContainer);
                // If createNativeView returns null, the ad is still kept in globalNativeAd but
                // nothing is shown.
                if (adview != null) {

                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            if (null != mHWNativeContainer) {
                                // Disliking the ad removes it from the container.
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });

                    if (null != mHWNativeContainer) {
                        // Clears the container first, so repeated loads do not stack views.
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(adview);

                        final TextView hw_tips_tv = (TextView) findViewById(R.id.ad_hw_tips);
                        hw_tips_tv.setVisibility(View.VISIBLE);
                        hw_tips_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the tip text hides both the ad and the tip itself.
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

        // Video ads begin muted, and the options also ask for multiple images.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
        builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true).build())
                .build()
                .loadAd(new AdParam.Builder().build());
    }

}
