// Stand-in for the Tencent GDT ads SDK settings: keeps what it is given; no ad is ever loaded.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static int sPersonalizedState;
    private static Map<String, Boolean> sAgreeReadPrivacyInfo;
    private static Map<String, String> sExtraUserData;

    public static void setPersonalizedState(int state) {
        sPersonalizedState = state;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        sAgreeReadPrivacyInfo = info;
    }

    public static void setExtraUserData(Map<String, String> data) {
        sExtraUserData = data;
    }
}
