/*
 * Stand-in for the Pangle ad SDK's TTAdConfig (a vendor ad service, which is not rebuilt): the settings given at init.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;

public class TTAdConfig {
    private String appId, appName;
    private boolean useTextureView, allowShowNotify, allowShowPageWhenScreenLock, debug, supportMultiProcess;
    private int titleBarTheme;
    private int[] directDownloadNetworkType = new int[0];

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " debug=" + debug + " titleBarTheme=" + titleBarTheme
                + " textureView=" + useTextureView + " notify=" + allowShowNotify + " lockScreen="
                + allowShowPageWhenScreenLock + " multiProcess=" + supportMultiProcess + " directDownload="
                + Arrays.toString(directDownloadNetworkType);
    }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            c.useTextureView = use;
            return this;
        }

        public Builder appName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            c.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            c.allowShowNotify = allow;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            c.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            c.directDownloadNetworkType = types.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            c.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return c;
        }
    }
}
