/*
 * Initializes the ad SDK with the app id from the manifest metadata key PAN_APPID and the app
 * name, then keeps the SDK's ad manager in the static ttAdManager. The other classes here create
 * their ad natives through TTAdSdk.getAdManager().
 */
package com.bytedance.sdk.openadsdk;

import android.util.Log;

import rentebex.ipk.ad.InitAd;
import rentebex.ipk.general.RUtils;

public class SDKInit extends InitAd {

    public static TTAdManager ttAdManager;

    @Override
    public void onInit() {
        // This is fixed at 0, so both mNumberTen == 1 tests are false and texture view and
        // multi-process support stay off.
        int mNumberTen = 0;

        Log.i("KengSDK", "穿山甲广告开始初始化！！！");

        TTAdSdk.init(RUtils.getContext(),
                new TTAdConfig.Builder()
                        .appId(RUtils.getMetaDataKey(RUtils.getContext(), "PAN_APPID")) //appID
                        .useTextureView(mNumberTen == 1)
                        .appName(RUtils.getAppName())  //应用名称
                        .titleBarTheme(1)  //标题栏主题
                        .allowShowNotify(true)//是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                        .debug(true)
                        .directDownloadNetworkType(4, 5, 3)//允许直接下载的网络状态集合
                        .supportMultiProcess(mNumberTen == 1)//是否支持多进程
                        .build());



        ttAdManager = TTAdSdk.getAdManager();
    }

}
