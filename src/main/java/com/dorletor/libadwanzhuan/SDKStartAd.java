/*
 * Starts a splash ad. start casts the shared context to Activity, builds a SplashAdView in the
 * inherited mContainer with the id from metadata key S_App_ID, and forwards show, failure, dismiss
 * and click events to the listener passed in. It returns true once the view is built, before any
 * ad event arrives.
 */
package com.dorletor.libadwanzhuan;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.StartFullAd;
import rentebex.ipk.general.RUtils;

public class SDKStartAd extends StartFullAd {
	public SDKStartAd() {
	}
	private Handler run;
	private Runnable run2;

	

	@Override
	public Boolean start(final AdListener listener) {
		super.start(listener);
		final Activity pContext = (Activity) RUtils.getContext();
		ViewGroup container = mContainer;
		
		Log.i("KengSDK", "玩转开屏:" + RUtils.getMetaDataKey(RUtils.getContext(), "S_App_ID"));
		SplashAdView adView = new SplashAdView(pContext, container, RUtils.getMetaDataKey(RUtils.getContext(), "S_App_ID"),new SplashAdListener() {

			@Override
			public void onSplashAdShow() {
				Log.i("KengSDK", "玩转开屏展示");
				// When the handler is set, its pending run2 task is cancelled and both fields
				// cleared, so that task cannot fire after the splash has shown.
				if (run != null) {
					run.removeCallbacks(run2);
					run = null;
					run2 = null;
				}
				listener.onShow();
			}

			@Override
			public void onSplashAdFailed(String message) {
				Log.e("KengSDK", "玩转开屏Error:" + message);
				if (run != null) {
					run.removeCallbacks(run2);
					run = null;
					run2 = null;
				}
				listener.onError("请求失败");
			}

			@Override
			public void onSplashAdDismiss() {
				Log.i("KengSDK", "玩转开屏结束");
				listener.onDismissed();
			}

			@Override
			public void onSplashAdClick() {
				listener.onClick();
			}
		});

		return true;
	}
	

}
