// Stand-in for the Huawei HMS Ads SDK: loads no ad; every load answers through its failure callback.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
