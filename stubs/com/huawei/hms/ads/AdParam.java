// Stand-in for the Huawei HMS Ads SDK: loads no ad; every load answers through its failure callback.
package com.huawei.hms.ads;

public class AdParam {

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
