/*
 * Only logs that the ad SDK is starting; no setup happens here.
 */
package com.dorletor.libadwanzhuan;

import android.util.Log;

import rentebex.ipk.ad.InitAd;

public class SDKInit extends InitAd {

	@Override
	public void onInit() {
		Log.i("KengSDK", "玩转SDK初始化");
	}

}
