package com.solterel.app.detectheart.Tools;

import android.os.Build;

/**
 * Device information.
 */
public class SystemUtil {

    // e.g. "HUAWEI", "Xiaomi"
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
