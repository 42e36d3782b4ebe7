package com.solterel.app.detectheart.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.solterel.app.detectheart.Constants.GlobalInfo;
import com.solterel.app.detectheart.MyApplication;
import com.solterel.app.detectheart.R;

import java.util.Locale;

/**
 * Small helpers shared by the activities.
 */
public class Tools {

    // The manifest's versionCode, 0 if it cannot be read.
    public static int getVersionCode() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Milliseconds as "mm:ss", e.g. 90000 -> "01:30".
    public static String timeParse(int ms) {
        int totalSeconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    // Opens this app's page in the system settings, where the user can grant permissions.
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    // Ads are hidden on a device of a store whose listed version differs from this build.
    public static boolean isShowAd() {
        Context context = MyApplication.getContext();
        String brand = SystemUtil.getDeviceBrand().toUpperCase(Locale.US);
        if (brand.equals("HUAWEI") || brand.equals("HONOR")) {
            return !GlobalInfo.getIsHuaWeiUp(context);
        } else if (brand.equals("VIVO")) {
            return !GlobalInfo.getIsViVoUp(context);
        } else if (brand.equals("OPPO")) {
            return !GlobalInfo.getIsOPPOUp(context);
        } else if (brand.equals("XIAOMI") || brand.equals("REDMI")) {
            return !GlobalInfo.getIsXIAOMIUp(context);
        }
        return true;
    }

    // Builds the small native ad view (title, call to action, ad flag); null when the ad has neither text.
    public static View createNativeView(NativeAd nativeAd, ViewGroup parentView) {
        String title = nativeAd.getTitle();
        String callToAction = nativeAd.getCallToAction();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(callToAction)) {
            return null;
        }

        NativeView nativeView = (NativeView) LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.native_small_template, parentView, false);

        TextView titleView = (TextView) nativeView.findViewById(R.id.ad_title);
        titleView.setText(title);
        nativeView.setTitleView(titleView);

        Button callToActionView = (Button) nativeView.findViewById(R.id.ad_call_to_action);
        callToActionView.setText(callToAction);
        nativeView.setCallToActionView(callToActionView);

        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }
}
