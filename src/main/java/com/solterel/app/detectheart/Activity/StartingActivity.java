/*
 * Gates app start on the privacy-policy agreement, then sets up the ad SDKs and hands off to
 * SplashHWActivity. onCreate builds a loading dialog and shows the version name. onResume
 * re-checks the stored agreement each time the screen comes to the foreground, and either shows
 * the policy dialog or calls start. start runs at most once per instance. On launches where
 * GlobalInfo.getQuanxianDeal is still false, it fetches version numbers on a worker thread to set
 * per-store flags before continuing. start then reaches gotoStart, which records that this step is
 * done, opens the splash screen and finishes this activity.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.Dialog.PrivacyDialog;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Tools;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartingActivity extends Activity{

    private final static String TAG = "StartingActivity";

    private Dialog mLoadProgressDialog = null;
    private Dialog mPrivacyDialog = null;

    /**
     * Set by the first call to start. onResume runs each time the activity returns to the
     * foreground, and this flag keeps it from showing the dialog or initializing the SDKs again.
     */
    private boolean mHaveStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_starting);

        init();
    }

    private void init() {

        // Created only here. start shows it, and both of its completion paths dismiss it before
        // leaving the screen.
        mLoadProgressDialog = LoadProgress.createDialog(this, "正在初始化...");

        TextView version = (TextView) findViewById(R.id.current_version_textView);
        version.setText("版本 V." + getVersionName());
    }


    /**
     * Reads versionName from the app's own PackageInfo; flag 0 asks for no extra fields.
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //检查是否已经同意隐私政策
        if (!GlobalInfo.getAgreePrivacyPolicy(this)){
            // The dialog text is the bundled asset followed by a fixed hint. The refuse button
            // closes the dialog and finishes this activity. The agree button only opens
            // PrivacyPolicyActivity, so when the user comes back onResume runs again and repeats
            // this check.
            mPrivacyDialog = PrivacyDialog.show(this,
                    initAssets("xljcy_yszc.txt")  + "请点击按钮进入隐私政策页面查看详情。\n",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPrivacyDialog != null){
                                mPrivacyDialog.dismiss();
                            }
                            finish();
                        }
                    },
                    R.string.button_not_agree,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPrivacyDialog != null){
                                mPrivacyDialog.dismiss();
                            }
                            Intent intent = new Intent(StartingActivity.this, PrivacyPolicyActivity.class);
                            startActivity(intent);
                        }
                    },
                    R.string.button_agree);
        }else {
            start();
        }

    }

    /**
     * Returns the asset's whole text, or null when the asset cannot be opened.
     */
    public String initAssets(String fileName){
        String content = null;
        try {
            content = getString(getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends "\n" after every line. A fully read
     * stream "a\r\nb" gives "a\nb\n", and an empty stream gives "".
     */
    public static String getString(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(isr);
        String line; StringBuffer sb = new StringBuffer("");
        try {
            while((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void start(){
        if(!mHaveStart){
            mHaveStart = true;

            // Skips showing the dialog when the activity is already finishing.
            if(!isFinishing()){
                if(mLoadProgressDialog != null){
                    mLoadProgressDialog.show();
                }
            }

            // The ad SDKs are set up only from here, after the privacy check in onResume has
            // passed.
            HwAds.init(MyApplication.getContext());

            HiAd.getInstance(MyApplication.getContext()).enableUserInfo(true);
            HiAd.getInstance(MyApplication.getContext()).initLog(true, Log.INFO);

            // Passes false for the android_id and mac_address keys and sets the extra user data
            // key shakable to "0". Both settings are applied before the GDTAdSdk init below.
            Map<String, Boolean> optionalParams = new HashMap<>();
            optionalParams.put("android_id", false);
            optionalParams.put("mac_address", false);
            GlobalSetting.setAgreeReadPrivacyInfo(optionalParams);
            Map<String, String> map = new HashMap<>();
            map.put("shakable", "0");
            GlobalSetting.setExtraUserData(map);


            GDTAdSdk.initWithoutStart(MyApplication.getContext(), "YOUR_GDT_APP_ID");//申请的appID
            // The start callbacks only log, and launch continues without waiting for either of
            // them.
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

                //广点通回调接口
                /**
                 * SDK启动成功的回调
                 */
                @Override
                public void onStartSuccess() {
                    Log.i(TAG, "GDTAdSdk onStartSuccess");
                }

                /**
                 * SDK启动失败的回调
                 *
                 * @param e 失败异常信息
                 */
                @Override
                public void onStartFailed(Exception e) {
                    Log.e("gdt onStartFailed:", e.toString());
                }
            });

            // getQuanxianDeal stays false until gotoStart sets it. The server request therefore
            // runs on launches up to the first completed hand-off and is skipped after that.
            if (!GlobalInfo.getQuanxianDeal(StartingActivity.this)){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // HttpUtil.GetRequest hands back the body as its return value, so it is
                        // called off the main thread. An empty result is logged and launch still
                        // continues.
                        String result = HttpUtil.GetRequest(MyApplication.getContext(), "https://app-server.example/getHealthMakeMoney?key=YOUR_API_KEY");
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject obj = new JSONObject(result);
                                int code = obj.optInt("code");
                                Log.i(TAG, "getHealthMakeMoney, code is " + code);
                                if (200 == code){
                                    JSONArray data = obj.optJSONArray("data");
                                    if(data != null && data.length() > 0){

                                        // Each store key is compared with Tools.getVersionCode:
                                        // equal stores false, different stores true. With version
                                        // code 12, HuaWeiVersion 12 sets the flag false and 11
                                        // sets it true. A missing key reads as 0 and so sets true
                                        // unless the version code is 0.
                                        if(data.optJSONObject(0).optInt("HuaWeiVersion", 0) == Tools.getVersionCode()){
                                            GlobalInfo.setIsHuaWeiUp(StartingActivity.this, false);
                                        }else{
                                            GlobalInfo.setIsHuaWeiUp(StartingActivity.this, true);
                                        }

                                        if(data.optJSONObject(0).optInt("ViVoVersion", 0) == Tools.getVersionCode()){
                                            GlobalInfo.setIsViVoUp(StartingActivity.this, false);
                                        }else{
                                            GlobalInfo.setIsViVoUp(StartingActivity.this, true);
                                        }

                                        if(data.optJSONObject(0).optInt("OPPOVersion", 0) == Tools.getVersionCode()){
                                            GlobalInfo.setIsOPPOUp(StartingActivity.this, false);
                                        }else{
                                            GlobalInfo.setIsOPPOUp(StartingActivity.this, true);
                                        }

                                        if(data.optJSONObject(0).optInt("XIAOMIVersion", 0) == Tools.getVersionCode()){
                                            GlobalInfo.setIsXIAOMIUp(StartingActivity.this, false);
                                        }else{
                                            GlobalInfo.setIsXIAOMIUp(StartingActivity.this, true);
                                        }
                                    }
                                }else{
                                    String desc = obj.optString("desc", "");
                                    Log.e(TAG, "getHealthMakeMoney, desc is " + desc);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            Log.e(TAG, "getHealthMakeMoney, response is null.");
                        }

                        // Dialog and activity calls belong on the UI thread. This block runs
                        // whatever the response was, so a failed request or a JSON error still
                        // moves on to the splash screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                                    mLoadProgressDialog.dismiss();
                                }

                                gotoStart();

                            }
                        });
                    }
                }).start();

            }else {
                // Later launches skip the request and continue at once on the calling thread.
                if(mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                    mLoadProgressDialog.dismiss();
                }

                gotoStart();

            }
        }
    }

    private void gotoStart(){
        // Marking this done is what sends later launches down the no-request branch of start.
        GlobalInfo.setQuanxianDeal(StartingActivity.this, true);

        //开启开屏广告
        Intent intent = new Intent(StartingActivity.this, SplashHWActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back from the splash does
        // not return here.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only requests a collection; the runtime may ignore it.
        System.gc();
    }

}
