/*
 * Static getters and setters over one private SharedPreferences file. Each setter opens an editor,
 * writes one key and calls apply, which updates the in-memory values at once, so a get right after
 * a set sees the new value. Each getter supplies a default for a key that has never been written,
 * such as 3 remaining uses, ads on, or 0 for the body data.
 */
package com.solterel.app.detectheart.Constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and user state, all in one SharedPreferences file so they survive a
 * restart.
 */
public class GlobalInfo {

    /**
     * Renaming this file or any key below loses values stored under the old name, because they are
     * no longer read.
     */
    private static final String PREFS_NAME = "global_info";

    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PSW = "user_psw";
    private static final String KEY_MEMBER_STATUS = "member_status";
    private static final String KEY_USE_COUNT = "use_count";
    private static final String KEY_AD_SETTING = "ad_setting";
    private static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    private static final String KEY_AGREE_USER_CONCEAL = "agree_user_conceal";
    private static final String KEY_FIRST_LOGIN = "first_login";
    private static final String KEY_QUANXIAN_DEAL = "quanxian_deal";
    private static final String KEY_IS_HUAWEI_UP = "is_huawei_up";
    private static final String KEY_IS_VIVO_UP = "is_vivo_up";
    private static final String KEY_IS_OPPO_UP = "is_oppo_up";
    private static final String KEY_IS_XIAOMI_UP = "is_xiaomi_up";
    private static final String KEY_USER_AGE = "user_age";
    private static final String KEY_USER_WEIGHT = "user_weight";
    private static final String KEY_USER_HEIGHT = "user_height";

    // Free uses before a non-member is asked to log in.
    private static final int DEFAULT_USE_COUNT = 3;

    /**
     * getSharedPreferences returns the same cached instance for a name within the process, so
     * every caller shares one view and looking it up on each access costs little.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply returns at once without a result, and the disk write happens in the background.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Each key keeps one type, because reading an int key with getString or getBoolean throws
     * ClassCastException.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // User name; "" means logged out.
    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    /**
     * Storing "" returns the app to the logged-out state that getUserName reports by default.
     */
    public static void setUserName(Context context, String userName) {
        putString(context, KEY_USER_NAME, userName);
    }

    // MD5 of the password; "" when logged out.
    public static void setUserPsw(Context context, String userPsw) {
        putString(context, KEY_USER_PSW, userPsw);
    }

    // 1 member, 0 not.
    public static int getMemberStatus(Context context) {
        return prefs(context).getInt(KEY_MEMBER_STATUS, 0);
    }

    public static void setMemberStatus(Context context, int memberStatus) {
        putInt(context, KEY_MEMBER_STATUS, memberStatus);
    }

    /**
     * Returns 3 until setUseCount is first called; the value changes only through setUseCount,
     * since nothing here decrements it.
     */
    public static int getUseCount(Context context) {
        return prefs(context).getInt(KEY_USE_COUNT, DEFAULT_USE_COUNT);
    }

    public static void setUseCount(Context context, int useCount) {
        putInt(context, KEY_USE_COUNT, useCount);
    }

    // Personalised ads on (default) or off.
    public static boolean getAdSetting(Context context) {
        return prefs(context).getBoolean(KEY_AD_SETTING, true);
    }

    public static void setAdSetting(Context context, boolean adSetting) {
        putBoolean(context, KEY_AD_SETTING, adSetting);
    }

    /**
     * false until the user's agreement is stored through setAgreePrivacyPolicy.
     */
    public static boolean getAgreePrivacyPolicy(Context context) {
        return prefs(context).getBoolean(KEY_AGREE_PRIVACY_POLICY, false);
    }

    public static void setAgreePrivacyPolicy(Context context, boolean agree) {
        putBoolean(context, KEY_AGREE_PRIVACY_POLICY, agree);
    }

    // User agreement; not agreed until set.
    public static void setAgreeUserConceal(Context context, boolean agree) {
        // Only setters exist for this key and for first_login, so this class writes them but never
        // reads them back.
        putBoolean(context, KEY_AGREE_USER_CONCEAL, agree);
    }

    // First login; true until set.
    public static void setFirstLogin(Context context, boolean firstLogin) {
        putBoolean(context, KEY_FIRST_LOGIN, firstLogin);
    }

    public static boolean getQuanxianDeal(Context context) {
        return prefs(context).getBoolean(KEY_QUANXIAN_DEAL, false);
    }

    public static void setQuanxianDeal(Context context, boolean deal) {
        putBoolean(context, KEY_QUANXIAN_DEAL, deal);
    }

    // Store flags: set when the store's listed version differs from this build.
    public static boolean getIsHuaWeiUp(Context context) {
        // All four store flags read false until their setter writes them.
        return prefs(context).getBoolean(KEY_IS_HUAWEI_UP, false);
    }

    public static void setIsHuaWeiUp(Context context, boolean isUp) {
        putBoolean(context, KEY_IS_HUAWEI_UP, isUp);
    }

    public static boolean getIsViVoUp(Context context) {
        return prefs(context).getBoolean(KEY_IS_VIVO_UP, false);
    }

    public static void setIsViVoUp(Context context, boolean isUp) {
        putBoolean(context, KEY_IS_VIVO_UP, isUp);
    }

    public static boolean getIsOPPOUp(Context context) {
        return prefs(context).getBoolean(KEY_IS_OPPO_UP, false);
    }

    public static void setIsOPPOUp(Context context, boolean isUp) {
        putBoolean(context, KEY_IS_OPPO_UP, isUp);
    }

    public static boolean getIsXIAOMIUp(Context context) {
        return prefs(context).getBoolean(KEY_IS_XIAOMI_UP, false);
    }

    public static void setIsXIAOMIUp(Context context, boolean isUp) {
        putBoolean(context, KEY_IS_XIAOMI_UP, isUp);
    }

    /**
     * Age, weight and height read 0 until set, and estimateBloodPressure takes them as they are;
     * with weight 0, for example, Math.pow(0, 0.425) is 0, so the body surface area is 0.
     */
    public static int getUserAge(Context context) {
        return prefs(context).getInt(KEY_USER_AGE, 0);
    }

    public static void setUserAge(Context context, int age) {
        putInt(context, KEY_USER_AGE, age);
    }

    /**
     * The Du Bois constant 0.007184 used in estimateBloodPressure fits weight in kilograms and
     * height in centimetres.
     */
    public static int getUserWeight(Context context) {
        return prefs(context).getInt(KEY_USER_WEIGHT, 0);
    }

    public static void setUserWeight(Context context, int weight) {
        putInt(context, KEY_USER_WEIGHT, weight);
    }

    public static int getUserHeight(Context context) {
        return prefs(context).getInt(KEY_USER_HEIGHT, 0);
    }

    public static void setUserHeight(Context context, int height) {
        putInt(context, KEY_USER_HEIGHT, height);
    }
}
