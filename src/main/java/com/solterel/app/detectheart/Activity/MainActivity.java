/*
 * Runs the app's main screen: it opens the measurement and test screens, asks for camera
 * permission before heart detection, loads ads and refreshes cached account flags in the
 * background. Each feature-button handler applies the same gate, sending a non-member with no uses
 * left and no stored user name to LoginActivity instead. Heart detection goes through
 * gotoTakePicture, which picks a permission check by API level; that check opens
 * HeartDetectActivity only while mDetectType is 0. Ad loaders keep their latest ad object in a
 * field so the next load can destroy it, and mTipsDialog always holds the most recently shown
 * permission dialog. onCreate also starts a thread that stores per-store version flags and the
 * member status through GlobalInfo.
 */
package com.solterel.app.detectheart.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;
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
import com.solterel.app.detectheart.NetWorkTools.HttpUtil;
import com.solterel.app.detectheart.R;
import com.solterel.app.detectheart.Support.AppPermissionUtil;
import com.solterel.app.detectheart.Tools.LoadProgress;
import com.solterel.app.detectheart.Tools.Tools;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener only so sensor readings can be logged; the main work of the class
 * is button routing, permission prompts and ad display.
 */
public class MainActivity extends Activity implements SensorEventListener {
    private static final String TAG = "MainActivity";
    /**
     * Set to 0 just before each call to gotoTakePicture; both permission checks open
     * HeartDetectActivity only when it is 0, so any other value makes the camera path do nothing
     * after permission is granted.
     */
    private int mDetectType = 0;
    /**
     * Holds whichever MessageDialog was shown last. The permission denial path reassigns it over
     * the first prompt, so button handlers and onDestroy act on the newest dialog only.
     */
    private Dialog mTipsDialog=null;
    /**
     * Created in initData on the main thread; used only to post the delayed interstitial and to
     * cancel it in onDestroy.
     */
    private MyHandler mMyHandler=null;
    private Dialog mInitDialog = null;
    private Dialog mLoadProgressDialog = null;
    /**
     * Looked up once in initView. Ad callbacks check them for null before use, so a layout without
     * one of these ids only skips that ad.
     */
    private RelativeLayout mGDTNativeContainerTop=null, mGDTNativeContainer=null, mHWNativeContainer=null;
    /**
     * Keep the view currently shown in each GDT container, so the next onADLoaded can destroy the
     * old view before replacing it.
     */
    private NativeExpressADView mNativeExpressADViewTop=null, mNativeExpressADView=null;
    // 华为插屏广告实例
    private InterstitialAd mHWInterstitialAd;
    /**
     * Kept in a field so the close callback registered on it can release the same ad after it is
     * dismissed.
     */
    private InterstitialExpressAd mInterstitialExpressAd;
    /**
     * The HMS native ad currently displayed; replaced and destroyed each time a new one loads.
     */
    private NativeAd globalNativeAd;
    private SensorManager mSensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // 初始化变量
        initView();
        // initData must come before the postDelayed call below, because it is what creates
        // mMyHandler.
        initData();

        // Member status 0 gets an HMS interstitial 3200 ms (1600*2) after creation. The status is
        // read here from what GlobalInfo already holds, so a value written later by the background
        // thread only takes effect on the next onCreate.
        if (GlobalInfo.getMemberStatus(MyApplication.getContext()) == 0) {
            // mMyHandler, created on the main thread, posts to the main looper, so InsertAdHWAd
            // runs on the UI thread after the delay; onDestroy removes the post.
            mMyHandler.postDelayed(new Runnable() {
                public void run() {
                    InsertAdHWAd();
                }
            }, 1600*2);
        }
        // The HMS native ad loads for every user. The GDT native ad loads only when the member
        // status is exactly 1.
        LoadHWNativeAd();
        if (1 == GlobalInfo.getMemberStatus(MyApplication.getContext())) {
            LoadGDTNativeAd();
        }

        // Replaces the process-wide StrictMode VM policy before any other screen is opened.
        initPhoto();

        // Both account requests below need a stored user name, so users who never logged in skip
        // them and keep their current flags.
        if (!TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
            // Both requests block while waiting for the server, so they run in order on a plain
            // worker thread. Results go only to GlobalInfo, never to views, so no hand-off to the
            // UI thread is needed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null response skips parsing and logs instead. A non-empty one
                    // must be a JSON object with an int "code" and, on success, a "data" array.
                    String str = HttpUtil.GetRequest(MyApplication.getContext(), "https://server.heartapp.example/getHealthMakeMoney?key=YOUR_API_KEY");

                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject jsonobject = new JSONObject(str);
                            int code = jsonobject.optInt("code");
                            Log.i(TAG, "getHealthMakeMoney, code is " + code);
                            // Only code 200 is treated as success; any other code logs the
                            // server's "desc" text and leaves all four flags unchanged.
                            if(200 == code) {
                                JSONArray data = jsonobject.optJSONArray("data");
                                if (null != data && data.length() > 0) {
                                    // Each store's published version is compared with this build's
                                    // version code: equal stores false, anything else stores true.
                                    // For example, HuaWeiVersion 12 with version code 12 stores
                                    // false, and 13 stores true. A missing key reads as 0, so the
                                    // flag becomes true unless the version code is 0.
                                    if (data.optJSONObject(0).optInt("HuaWeiVersion", 0) == Tools.getVersionCode()) {
                                        GlobalInfo.setIsHuaWeiUp(MyApplication.getContext(), false);
                                    } else {
                                        GlobalInfo.setIsHuaWeiUp(MyApplication.getContext(), true);
                                    }
                                    if (data.optJSONObject(0).optInt("ViVoVersion", 0) == Tools.getVersionCode()) {
                                        GlobalInfo.setIsViVoUp(MyApplication.getContext(), false);
                                    } else {
                                        GlobalInfo.setIsViVoUp(MyApplication.getContext(), true);
                                    }
                                    if (data.optJSONObject(0).optInt("OPPOVersion", 0) == Tools.getVersionCode()) {
                                        GlobalInfo.setIsOPPOUp(MyApplication.getContext(), false);
                                    } else {
                                        GlobalInfo.setIsOPPOUp(MyApplication.getContext(), true);
                                    }
                                    if (data.optJSONObject(0).optInt("XIAOMIVersion", 0) == Tools.getVersionCode()) {
                                        GlobalInfo.setIsXIAOMIUp(MyApplication.getContext(), false);
                                    } else {
                                        GlobalInfo.setIsXIAOMIUp(MyApplication.getContext(), true);
                                    }
                                }
                            } else {
                                String desc = jsonobject.optString("desc", "");
                                Log.e(TAG, "getHealthMakeMoney, desc is " + desc);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        Log.e(TAG, "getHealthMakeMoney, response is null.");
                    }
                    // ------------------------------------------------------------------
                    String respOther = "";
                    // Uri.encode percent-escapes the user name so characters such as & or = cannot
                    // split the form body. For example, "a&b" is sent as "a%26b".
                    String parameter4Post = "username=" + Uri.encode(GlobalInfo.getUserName(MainActivity.this)) + "&key=YOUR_API_KEY";
                    try {
                        respOther = HttpUtil.postGeneralUrl("https://server.heartapp.example/queryHealthUserInfo", "application/x-www-form-urlencoded", parameter4Post, "UTF-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(respOther)) {
                        try {
                            JSONObject jsonobject = new JSONObject(respOther);
                            int code = jsonobject.optInt("code");
                            Log.i(TAG, "queryHealthUserInfo, code is " + code);
                            if (200 == code) {
                                JSONArray data = jsonobject.optJSONArray("data");
                                if (null != data && data.length() > 0) {
                                    // A missing "isMember" key stores 0, so the user is treated as
                                    // a non-member on the next screen that reads the status.
                                    int memberStatus = data.optJSONObject(0).optInt("isMember", 0);
                                    GlobalInfo.setMemberStatus(MyApplication.getContext(), memberStatus);
                                }
                            }else {
                                String desc = jsonobject.optString("desc", "");
                                Log.e(TAG, "queryHealthUserInfo, desc is " + desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "queryHealthUserInfo, response is null.");
                    }
                    // ------------------------------------------------------------------
                }
            }).start();
        }

        // 获取所有支持的Sensor：
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Lists every sensor on the device for the log only; nothing in this method registers a
        // listener.
        List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensorTemp : sensors) {
            Log.i(TAG, sensorTemp.getName() + "\n");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT, values[0] is illuminance in lux. For TYPE_MAGNETIC_FIELD it is the
        // x-axis field strength in microtesla. Other sensor types fall through the switch with no
        // effect.
        float[] values = event.values;
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_LIGHT:
                // 得到光照强度
                Log.i(TAG, "光的强度值：" + values[0]);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                // 得到大概的磁力
                Log.i(TAG, "磁力：" + event.values[0]);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this activity from every sensor it listens to, so no readings arrive while it is
        // paused.
        mSensorManager.unregisterListener(this);
    }

    /**
     * Uses the looper of the thread that creates it, the main thread here. It handles no messages
     * itself; it exists to run postDelayed work and to let onDestroy cancel that work.
     */
    private class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
    private void initView() {
        // 加载广告位
        mGDTNativeContainerTop = (RelativeLayout) findViewById(R.id.gdt_native_container_top);
        // The top GDT container is found here as well, although only LoadGDTNativeAdTop writes
        // into it.
        mGDTNativeContainer = (RelativeLayout) findViewById(R.id.gdt_native_container);
        mHWNativeContainer = (RelativeLayout) findViewById(R.id.hw_native_container_top);
    }

    private void initData() {
        // The handler must exist before onCreate posts the delayed interstitial through it.
        mMyHandler=new MyHandler();

        // Both progress dialogs are built up front so onDestroy can dismiss them if either is
        // showing when the activity ends.
        mInitDialog = LoadProgress.createDialog(this, "初始化...");
        mLoadProgressDialog = LoadProgress.createDialog(this, "处理中...");
    }

    /**
     * Has the public void (View) signature that a layout android:onClick attribute requires. Login
     * is demanded only when status is 0, the use count is below 1 and no user name is stored. For
     * example, status 0, count 0 and an empty name opens LoginActivity; the same with name "x", or
     * with count 3, continues to the camera check. Any non-zero status always continues.
     */
    public void gotoHeartdetect(View v) {
        if (0 == GlobalInfo.getMemberStatus(this)) {
            if (GlobalInfo.getUseCount(this) < 1) {
                if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    mDetectType = 0;
                    gotoTakePicture();
                }
            }else {
                mDetectType = 0;
                gotoTakePicture();
            }
        }else {
            mDetectType = 0;
            gotoTakePicture();
        }
    }

    /**
     * Applies the same login gate as gotoHeartdetect, but the allowed paths open
     * HearingTestActivity directly with no camera check.
     */
    public void gotoHearingTest(View v) {
        if (0 == GlobalInfo.getMemberStatus(this)) {
            if (GlobalInfo.getUseCount(this) < 1) {
                if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, HearingTestActivity.class);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(this, HearingTestActivity.class);
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(this, HearingTestActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Applies the same gate; the allowed paths start ErmingTestActivity.
     */
    public void gotoErmingTest(View v) {
        if (0 == GlobalInfo.getMemberStatus(this)) {
            if (GlobalInfo.getUseCount(this) < 1) {
                if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, ErmingTestActivity.class);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(this, ErmingTestActivity.class);
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(this, ErmingTestActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Applies the same gate; the allowed paths start CreateVoiceActivity.
     */
    public void gotoCreateVoice(View v) {
        if (0 == GlobalInfo.getMemberStatus(this)) {
            if (GlobalInfo.getUseCount(this) < 1) {
                if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, CreateVoiceActivity.class);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(this, CreateVoiceActivity.class);
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(this, CreateVoiceActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Applies the same gate; the allowed paths start NoiseDetectActivity.
     */
    public void gotoNoiseDetect(View v) {
        if (0 == GlobalInfo.getMemberStatus(this)) {
            if (GlobalInfo.getUseCount(this) < 1) {
                if (TextUtils.isEmpty(GlobalInfo.getUserName(this))) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, NoiseDetectActivity.class);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(this, NoiseDetectActivity.class);
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(this, NoiseDetectActivity.class);
            startActivity(intent);
        }
    }

    private void gotoTakePicture(){
        // TIRAMISU is API 33. Devices at or above it use checkAndRequestPermission33Camera, and
        // older ones use checkAndRequestPermissionCamera.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU){
            checkAndRequestPermission33Camera();
        }else {
            checkAndRequestPermissionCamera();
        }
    }

    /**
     * Opens PlayListsActivity with no membership gate, passing play type 0 under the
     * "EDU_OBJECT_PLAY_TYPE" extra.
     */
    public void gotoTRS(View v) {
        Intent intent = new Intent(this, PlayListsActivity.class);
        intent.putExtra("EDU_OBJECT_PLAY_TYPE", 0);
        startActivity(intent);
    }

    /**
     * Opens the SpO2 screen with no membership or login gate and no permission check here.
     */
    public void gotospo2(View v) {
        Intent intent = new Intent(this, SpO2DetectActivity.class);
        startActivity(intent);
    }


    /**
     * missingPermissions collects only the permissions not yet granted. An empty list means CAMERA
     * is already held, so the activity opens without any dialog.
     */
    private void checkAndRequestPermission33Camera() {
        List<String> missingPermissions=new ArrayList<String>();
        String camera= Manifest.permission.CAMERA;
        if(checkSelfPermission(camera)!= PackageManager.PERMISSION_GRANTED){
            missingPermissions.add(camera);
        }
        if(missingPermissions.size()==0){
            if(mDetectType ==0){
                Intent intent = new Intent(this, HeartDetectActivity.class);
                startActivity(intent);
            }
        }else {
            // Shows an explanation before the system prompt. The listener passed before
            // button_cancel only closes the dialog, and the one passed before button_sure closes
            // it and then asks for CAMERA.
            mTipsDialog = MessageDialog.show(this, "权限申请：\n" + "使用心率检测、血压检测等功能，需要使用您的相机权限用于手指毛细血管检测心率获取相机像素变化，进而检测心率。\n", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                    }
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                    }
                    // The result comes back asynchronously through the listener below, so the
                    // activity is started there rather than right after this call.
                    AppPermissionUtil.requestPermissions(MainActivity.this, new String[]{
                                    Manifest.permission.CAMERA
                            },
                            new AppPermissionUtil.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // 请求权限成功
                                    if(mDetectType ==0){
                                        Intent intent = new Intent(MainActivity.this, HeartDetectActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    // 没有授权，或者有一个权限没有授权
                                    Log.e(TAG, "没有授权，或者有一个权限没有授权");
                                    // On denial a second dialog replaces the first in mTipsDialog.
                                    // Its confirm button opens this app's system settings page
                                    // through Tools.getAppDetailSettingIntent so the user can
                                    // grant the permission by hand.
                                    mTipsDialog = MessageDialog.show(MainActivity.this, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mTipsDialog != null) {
                                                mTipsDialog.dismiss();
                                            }
                                        }
                                    }, R.string.button_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mTipsDialog != null) {
                                                mTipsDialog.dismiss();
                                            }
                                            Tools.getAppDetailSettingIntent(MainActivity.this);
                                        }
                                    }, R.string.button_sure);
                                }
                            });
                }
            }, R.string.button_sure);
        }
    }

    /**
     * Used below API 33, with the same flow as checkAndRequestPermission33Camera: open
     * HeartDetectActivity directly if CAMERA is held, otherwise show the explanation, request the
     * permission and, on denial, offer the settings page.
     */
    private void checkAndRequestPermissionCamera() {
        List<String> missingPermissions=new ArrayList<String>();
        String camera= Manifest.permission.CAMERA;
        if(checkSelfPermission(camera)!= PackageManager.PERMISSION_GRANTED){
            missingPermissions.add(camera);
        }
        if(missingPermissions.size()==0){
            if(mDetectType ==0){
                Intent intent = new Intent(this, HeartDetectActivity.class);
                startActivity(intent);
            }
        }else {
            // Same explanation dialog; only the confirm button leads to the runtime permission
            // request.
            mTipsDialog = MessageDialog.show(this, "权限申请：\n" + "使用心率检测、血压检测等功能，需要使用您的相机权限用于手指毛细血管检测心率获取相机像素变化，进而检测心率。\n", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                    }
                }
            }, R.string.button_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                    }
                    AppPermissionUtil.requestPermissions(MainActivity.this, new String[]{
                                    Manifest.permission.CAMERA
                            },
                            new AppPermissionUtil.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // 请求权限成功
                                    if(mDetectType ==0){
                                        Intent intent = new Intent(MainActivity.this, HeartDetectActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    // 没有授权，或者有一个权限没有授权
                                    Log.e(TAG, "没有授权，或者有一个权限没有授权");
                                    // Denial replaces mTipsDialog with the settings prompt, so a
                                    // later onDestroy dismisses this dialog rather than the first
                                    // one.
                                    mTipsDialog = MessageDialog.show(MainActivity.this, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mTipsDialog != null) {
                                                mTipsDialog.dismiss();
                                            }
                                        }
                                    }, R.string.button_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mTipsDialog != null) {
                                                mTipsDialog.dismiss();
                                            }
                                            Tools.getAppDetailSettingIntent(MainActivity.this);
                                        }
                                    }, R.string.button_sure);
                                }
                            });
                }
            }, R.string.button_sure);
        }
    }

    /**
     * Builds a VmPolicy from a new, empty builder and installs it, replacing any VM policy set
     * earlier in the process.
     */
    @SuppressLint("NewApi")
    private void initPhoto(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * Loads one express ad for the top container. Display takes two steps: onADLoaded picks a view
     * and calls render, and onRenderSuccess puts that view into the container.
     */
    private void LoadGDTNativeAdTop() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "4057116294570333", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "onNoAD，error code: " + error.getErrorCode() + "，error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // An empty or null list is ignored, leaving any current ad in place. With
                // loadAD(1) the list normally has one entry, so nextInt(1) returns index 0.
                if (adList != null && adList.size() > 0) {
                    // 释放前一个展示的NativeExpressADView的资源
                    if (mNativeExpressADViewTop != null) {
                        mNativeExpressADViewTop.destroy();
                    }
                    int index = new Random().nextInt(adList.size());
                    mNativeExpressADViewTop = adList.get(index);
                    mNativeExpressADViewTop.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                // Adds the field's view, the one last picked in onADLoaded, rather than the adView
                // argument, and clears the container first so only one ad is ever shown.
                if (mGDTNativeContainerTop != null) {
                    mGDTNativeContainerTop.removeAllViews();
                    if(mNativeExpressADViewTop !=null){
                        mGDTNativeContainerTop.addView(mNativeExpressADViewTop);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {

            }

            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

        });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        nativeExpressAD.loadAD(1); // 拉取1条
    }

    /**
     * Same load-then-render sequence as LoadGDTNativeAdTop, but for the lower container. It also
     * shows and hides a tips label alongside the ad.
     */
    private void LoadGDTNativeAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "4057116294570333", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "onNoAD，error code: " + error.getErrorCode() + "，error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (adList != null && adList.size() > 0) {
                    // 释放前一个展示的NativeExpressADView的资源
                    if (mNativeExpressADView != null) {
                        mNativeExpressADView.destroy();
                    }
                    // With one requested ad the list has size 1, so the chosen index is 0.
                    int index = new Random().nextInt(adList.size());
                    mNativeExpressADView = adList.get(index);
                    mNativeExpressADView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                if (mGDTNativeContainer != null) {
                    mGDTNativeContainer.removeAllViews();
                    if(mNativeExpressADView !=null){
                        mGDTNativeContainer.addView(mNativeExpressADView);
                        // The tips label becomes visible only once a rendered ad is actually in
                        // the container.
                        View tips_tv = findViewById(R.id.gdt_ad_native_tips_tv);
                        tips_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {

            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Closing the ad hides the tips label; the ad view itself is left in the
                // container.
                View tips_tv = findViewById(R.id.gdt_ad_native_tips_tv);
                tips_tv.setVisibility(View.GONE);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

        });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        nativeExpressAD.loadAD(1); // 拉取1条
    }

    /**
     * Builds a qq.e unified interstitial and shows it as soon as it is received. In the code shown
     * it is reached only from the Honor interstitial's onFailed callback.
     */
    private void InterstitialAd() {
        // Assigned to the field before loadAD runs, so the listener can reach the ad through iad
        // when the callback fires.
        iad = new UnifiedInterstitialAD(this, "4291049292984690", new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "onNoAD, error code: " + adError.getErrorCode() + "error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // isValid guards against showing an ad that can no longer be displayed; an invalid
                // one is dropped without a log.
                if (null != iad && iad.isValid()) {
                    iad.show();
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
            }
        });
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
        iad.loadAD();
    }

    /**
     * Field rather than local so the anonymous listener can refer to the ad it belongs to.
     */
    UnifiedInterstitialAD iad;

    /**
     * Builds an HMS NativeAdLoader for one native ad. When it loads, the ad becomes globalNativeAd
     * and its view is placed in mHWNativeContainer. Load failures are only logged.
     */
    private void LoadHWNativeAd() {
        // 1. 创建 NativeAdLoader 对象，"o4zw88hvxt" 为原生广告位 id
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, "o4zw88hvxt");

        // 2. 定义原生广告加载成功监听器
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Destroying the previous ad before replacing the field ensures only one native ad
                // stays alive at a time.
                if(globalNativeAd != null){
                    // 销毁广告
                    globalNativeAd.destroy();
                }
                // 4，保存加载的广告对象
                globalNativeAd = nativeAd;

                // 3，将广告绑定到自定义的NativeView，并显示在屏幕上
                View adView = Tools.createNativeView(nativeAd, mHWNativeContainer);
                // A null view means the ad could not be bound; in that case the ad is kept in
                // globalNativeAd but nothing is shown.
                if (adView != null) {
                    // If the user dislikes the ad, its view is removed from the container; the
                    // tips label is left unchanged on this path.
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            if (mHWNativeContainer != null) {
                                mHWNativeContainer.removeAllViews();
                            }
                        }
                    });
                    if (mHWNativeContainer != null) {
                        mHWNativeContainer.removeAllViews();
                        mHWNativeContainer.addView(adView);

                        // The tips label also works as a close button: a tap clears the container
                        // and hides the label. It is captured by the anonymous listener, which
                        // works because it is never reassigned.
                        TextView hw_tips_tv=(TextView) findViewById(R.id.ad_hw_tips);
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
        // Video ads start muted. The configuration is attached to the builder before build,
        // because the loader takes its options at build time.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2) // 广告可操作信息布局放在广告右下角
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        // 6. 调用builder对象的build方法构建NativeAdLoader对象
        NativeAdLoader adLoader = builder.setNativeAdOptions(adConfiguration).build();

        // 7. 调用NativeAdLoader的loadAd方法请求广告，adParam为广告请求参数
        adLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Creates a new HMS interstitial on every call and shows it as soon as it loads. The field
     * keeps only the latest instance.
     */
    private void InsertAdHWAd() {
        // Create an InterstitialAd object.
        mHWInterstitialAd = new InterstitialAd(this);

        // Set a slot ID.
        mHWInterstitialAd.setAdId("k664kvhmjw");

        // Create an ad request to load an ad.
        AdParam adParam = new AdParam.Builder().build();

        mHWInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Display the interstitial ad when it is loaded.
                if(mHWInterstitialAd != null && mHWInterstitialAd.isLoaded()){
                    // isLoaded is checked as well as the callback, so show is called only on an ad
                    // that reports itself ready.
                    mHWInterstitialAd.show(MainActivity.this);
                }else {
                    Log.e(TAG,"Ad did not load");
                }
            }
            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "Ad onAdFailed," + errorCode);
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdLeave() {
            }
            @Override
            public void onAdOpened() {
            }
        });
        // Load an interstitial ad.
        mHWInterstitialAd.loadAd(adParam);
    }

    /**
     * Requests one Honor interstitial. On success it registers close and impression callbacks and
     * shows the ad right away; on failure it falls back to the qq.e interstitial.
     */
    private void InsertAdHonorAd() {
        // 荣耀单条插屏横幅广告
        // 给SlotId赋值
        AdSlot adSlot1 = new AdSlot
                .Builder()
                .setSlotId("1970005157796642816")
                .build();
        // 调用插屏广告加载接口
        InterstitialAdLoad.Builder mInterstitialAdLoad = new InterstitialAdLoad
                .Builder()
                .setInterstitialAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialExpressAd ad) {
                        Log.i(TAG, "onAdLoaded, ad load success");
                        // Stored before the listener is attached, so the onAdClosed callback can
                        // release this same ad.
                        mInterstitialExpressAd = ad;
                        // 设置Honor广告的回调
                        mInterstitialExpressAd.setAdListener(new com.hihonor.adsdk.base.callback.AdListener() {
                            // 广告展示
                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.i(TAG, "onAdImpression...");
                            }

                            // 广告点击
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.i(TAG, "onAdClicked...");
                            }

                            // 广告关闭
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Log.i(TAG, "onAdClosed...");
                                // Releases the ad once it is closed, so it is never shown twice.
                                if (mInterstitialExpressAd != null) {
                                    Log.i(TAG, "releaseAd...");
                                    // 释放插屏广告。
                                    mInterstitialExpressAd.release();
                                }
                            }
                        });
                        // 展示广告
                        mInterstitialExpressAd.show(MainActivity.this);
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        Log.e(TAG, "onFailed: " + "code: " + code + ", errorMsg: " + errorMsg);
                        // 加载失败时改用广点通插屏广告
                       InterstitialAd();
                    }

                });
        // 请求广告
        mInterstitialAdLoad.setAdSlot(adSlot1).build().loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed
        // InsertAdHWAd post. Without this, an activity destroyed within 3200 ms would still try to
        // show an interstitial.
        mMyHandler.removeCallbacksAndMessages(null);

        // The progress dialogs are dismissed only if showing; mTipsDialog is dismissed whenever it
        // is non-null, so it is closed in any case.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }

        if (mInitDialog != null && mInitDialog.isShowing()) {
            mInitDialog.dismiss();
        }

        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }

        // Only requests a collection; the runtime may ignore it.
        System.gc();

    }


    /**
     * Starting at 0 means the first press always shows the toast, because the current time minus 0
     * is far above 2000 ms.
     */
    private long exitTime = 0;       //定义变量用来接收第一次点击时间毫秒值

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {                //当KeyEvent为返回键、Home键 的时候
            // Two presses within 2000 ms exit. For example, a press at t=10000 shows the toast and
            // stores 10000; a press at 11500 (a gap of 1500) finishes. A press at 12500 instead (a
            // gap of 2500) shows the toast again and stores 12500.
            if ((System.currentTimeMillis() - exitTime) > 2000) {                         //第二次点击时间点减去第一次 大于两秒则不退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();                                                                 //两次间隔在两秒以内，就退出
            }
            // Both branches consume the event, so the default back handling never also finishes
            // the activity on the first press.
            return true;                                                                   //拦截事件
        }

        return super.onKeyDown(keyCode, event);
    }
}
