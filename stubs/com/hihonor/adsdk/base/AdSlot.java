// Stand-in for the Honor ads SDK: loads no ad; every load answers through onFailed.
package com.hihonor.adsdk.base;

public class AdSlot {

    private AdSlot() {
    }

    // No ad is requested, so the slot settings are not kept.
    public static class Builder {
        public Builder setSlotId(String slotId) {
            return this;
        }

        public Builder setLoadType(int loadType) {
            return this;
        }

        public Builder setTimeOutMillis(long timeOutMillis) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
