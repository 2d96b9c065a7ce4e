/*
 * Stand-in for the Pangle ad SDK's AdSlot (a vendor ad service, which is not rebuilt): what one ad request asks for.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId, rewardName, userId, mediaExtra;
    boolean supportDeepLink;
    int width, height, adCount = 1, rewardAmount, orientation = TTAdConstant.VERTICAL;

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", size=" + width + "x" + height + ", adCount=" + adCount
                + ", reward=" + rewardAmount + " " + rewardName + ", orientation=" + orientation + "}";
    }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) {
            s.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            s.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            s.width = width;
            s.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            s.adCount = count;
            return this;
        }

        public Builder setRewardName(String name) {
            s.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            s.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            s.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            s.mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            s.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return s;
        }
    }
}
