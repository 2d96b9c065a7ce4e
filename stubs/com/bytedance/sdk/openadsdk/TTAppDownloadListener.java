/*
 * Stand-in for the Pangle ad SDK's TTAppDownloadListener (a vendor ad service, which is not rebuilt): progress of an
 * app-download ad. The stand-in's ads open no download, so it is kept and not called.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
