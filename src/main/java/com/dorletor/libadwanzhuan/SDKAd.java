/*
 * Runs an interstitial ad as an Ad. onInit creates the library's InterstitialAd with the id from
 * metadata key I_App_ID, forwards its failure, close and click events to mAdListener, and starts
 * the first load. show displays an ad only if one is ready and requests another load either way,
 * so each show queues the next ad.
 */
package com.dorletor.libadwanzhuan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;

import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.general.RUtils;

public class SDKAd extends Ad {


	public SDKAd(Context pContext) {
		super(pContext);
	}
	
	public SDKAd(Context pContext, AdListener pAdListener) {
		super(pContext, pAdListener);
	}
	
	InterstitialAd interstitialAd ;
	@Override
	protected void onInit() {
		Log.i("KengSDK", "玩转插屏：" + RUtils.getMetaDataKey(mContext, "I_App_ID"));
		interstitialAd = new InterstitialAd(mContext, RUtils.getMetaDataKey(mContext, "I_App_ID"));

		interstitialAd.setInterstitialAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialAdShow() {
				Log.i("KengSDK","wanzhuan ad show!");				
			}

			@Override
			public void onInterstitialAdReady() {
			}

			@Override
			public void onInterstitialAdFailed(String message) {
				Log.e("KengSDK", "玩转onAdError : " + message);
				mAdListener.onError(message);
			}

			@Override
			public void onInterstitialAdClose() {
				Log.i("KengSDK wanzhuan","ad skip!");
				mAdListener.onDismissed();
			}

			@Override
			public void onInterstitialAdClick() {
				Log.i("KengSDK wanzhuan","ad click!");
				mAdListener.onClick();
			}
		});

		interstitialAd.loadInterstitialAd();
	}
	@Override
	public boolean show() {
		// Stays true only when a ready ad was shown; otherwise it becomes false after a load
		// request, so the caller can try again later.
		boolean rect = true;
		if (interstitialAd.isInterstitialAdReady()) {
			interstitialAd.showInterstitialAd((Activity) mContext);
			interstitialAd.loadInterstitialAd();
		} else {
			Log.i("KengSDK", "玩转没有插屏广告");
			interstitialAd.loadInterstitialAd();
			rect = false;
		}

		
		return rect;
	}
	@Override
	public void destroy() {

	}

}
