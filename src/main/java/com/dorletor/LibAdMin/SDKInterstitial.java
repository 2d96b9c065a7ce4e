/*
 * Wraps a Mintegral interstitial video ad for the host ad framework. onInit creates the handler
 * from the MIN_INTERID meta-data, attaches a listener that forwards each SDK event to mAdListener,
 * and starts the first load. The isInterLoad flag is set on load success and cleared on load
 * failure and after every show call. This lets show() play at most one ad per successful load;
 * when no ad is loaded, show() starts a new load and returns false.
 */
package com.dorletor.LibAdMin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListenr;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.general.RUtils;

public class SDKInterstitial extends Ad {

	/**
	 * True only between a load-success callback and the next show call; show() reads this flag
	 * rather than asking the SDK whether an ad is ready.
	 */
	private boolean isInterLoad;
	private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;

	public SDKInterstitial(Context context) {
		super(context);
	}

	public SDKInterstitial(Context context, AdListener listener) {
		super(context, listener);
	}

	// 初始化插屏广告
	@Override
	protected void onInit() {
		isInterLoad = false;
		Log.i("KengSDK", "Min插屏广告开始初始化");
		// mContext must be an Activity, or this cast throws ClassCastException.
		mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler((Activity) mContext,
				RUtils.getMetaDataKey( mContext, "MIN_INTERID"));
		mMtgInterstitalVideoHandler.setRewardVideoListener(new InterstitialVideoListenr() {
			@Override
			public void onVideoLoadSuccess(String arg0) {
				Log.i("KengSDK", "Min插屏广告加载成功");
				mAdListener.onDataResuest();
				isInterLoad = true;
			}

			@Override
			public void onVideoLoadFail(String arg0) {
				Log.i("KengSDK", "Min插屏广告加载失败，失败原因：" + arg0);
				mAdListener.onError(arg0);
				isInterLoad = false;
			}

			@Override
			public void onVideoAdClicked(String arg0) {
				Log.i("KengSDK", "Min插屏广告点击");
				mAdListener.onClick();
			}

			@Override
			public void onShowFail(String arg0) {
				Log.i("KengSDK", "Min插屏广告展示失败，失败原因：" + arg0);
				mAdListener.onError(arg0);
			}

			@Override
			public void onAdShow() {
				Log.i("KengSDK", "Min插屏广告展示成功");
				mAdListener.onShow();
			}

			@Override
			public void onAdClose(boolean arg0) {
				Log.i("KengSDK", "Min插屏广告关闭");
				mAdListener.onDismissed();
			}
		});
		mMtgInterstitalVideoHandler.load();
	}

	// 销毁
	@Override
	public void destroy() {

	}

	// 调起展示接口
	@Override
	public boolean show() {
		Log.i("KengSDK", "Min插屏广告调起展示接口");
		if (isInterLoad) {
			Log.i("KengSDK", "Min插屏广告接口调起，展示成功");
			mMtgInterstitalVideoHandler.show();
			isInterLoad = false;
			return true;
		} else {
			Log.i("KengSDK", "Min插屏广告接口调起，展示失败");
			mMtgInterstitalVideoHandler.load();
			// The flag stays false, so a later show call succeeds only after onVideoLoadSuccess
			// fires for this reload.
			isInterLoad = false;
			return false;
		}
	}

}
