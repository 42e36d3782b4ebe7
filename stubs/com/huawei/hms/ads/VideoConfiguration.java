// Stand-in for the Huawei HMS Ads SDK: loads no ad; every load answers through its failure callback.
package com.huawei.hms.ads;

public class VideoConfiguration {

    private VideoConfiguration() {
    }

    public static class Builder {
        // No video is ever played, so the option is not kept.
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
