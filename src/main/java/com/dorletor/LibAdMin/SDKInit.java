/*
 * Starts the Mintegral SDK: reads the app id and key from manifest meta-data, logs them, builds
 * the SDK configuration map from that pair, turns on the native loading pager flag and then
 * initializes the SDK with the shared context.
 */
package com.dorletor.LibAdMin;

import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

import rentebex.ipk.ad.InitAd;
import rentebex.ipk.general.RUtils;

public class SDKInit extends InitAd {
	private static MIntegralSDK sdk;

	@Override
	public void onInit() {
		Log.i("KengSDK", "Min广告SDK开始初始化");
		// The instance sits in a static field, so each later onInit call replaces it.
		sdk = MIntegralSDKFactory.getMIntegralSDK();
		String MIN_APPID = RUtils.getMetaDataKey(RUtils.getContext(), "MIN_APPID");
		String MIN_APPKEY = RUtils.getMetaDataKey(RUtils.getContext(), "MIN_APPKEY");
		Log.i("KengSDK", "Min广告SDK当前appid:" + MIN_APPID + "，当前appkey:" + MIN_APPKEY);
		Map<String, String> sdkConfig = sdk.getMTGConfigurationMap(MIN_APPID,
				MIN_APPKEY);
		MIntegralConstans.NATIVE_SHOW_LOADINGPAGER = true;
		sdk.init(sdkConfig, RUtils.getContext());
	}
}
