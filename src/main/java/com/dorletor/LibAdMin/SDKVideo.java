/*
 * Wraps a Mintegral rewarded video ad for the host ad framework. onInit builds the handler from
 * the MIN_VIDEOID meta-data and registers a listener that relays SDK events to mAdListener. It
 * then requests a load and starts VideoAdService. Unlike the interstitial wrapper, show() asks the
 * handler through isReady() instead of keeping its own loaded flag. On close,
 * VideoAdService.reward() runs only when the video was watched to the end, while onDismissed is
 * sent in both cases.
 */
package com.dorletor.LibAdMin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.VideoAd;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.service.VideoAdService;

public class SDKVideo extends VideoAd {
	private MTGRewardVideoHandler mMTGRewardVideoHandler;
	public SDKVideo(Context context) {
		super(context);
	}

	public SDKVideo(Context context, AdListener listener) {
		super(context, listener);
	}
	@Override
	protected void onInit() {
		Log.i("KengSDK", "Min视频广告开始初始化");
		// mContext must be an Activity, otherwise this cast throws ClassCastException.
		mMTGRewardVideoHandler = new MTGRewardVideoHandler((Activity) mContext,
				RUtils.getMetaDataKey( mContext, "MIN_VIDEOID"));
		mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
			@Override
			public void onVideoLoadSuccess(String arg0) {
				Log.i("KengSDK", "Min视频广告加载成功，参数："+arg0);
				mAdListener.onDataResuest();
			}
			
			@Override
			public void onVideoLoadFail(String arg0) {
				Log.i("KengSDK", "Min视频广告加载失败，失败原因："+arg0);
				mAdListener.onError(arg0);
			}
			
			@Override
			public void onVideoAdClicked(String arg0) {
				Log.i("KengSDK", "Min视频广告点击，参数："+arg0);
				mAdListener.onClick();
			}
			
			@Override
			public void onShowFail(String arg0) {
				Log.i("KengSDK", "Min视频广告展示失败，失败原因："+arg0);
				mAdListener.onError(arg0);
			}
			
			@Override
			public void onAdShow() {
				Log.i("KengSDK", "Min视频广告展示");
				mAdListener.onShow();
			}
			
			@Override
			public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {
				// RewardName and RewardAmout are only logged; whether a reward is given depends on
				// isCompleteView alone.
				if(isCompleteView){
					//如果完成视频播放，会返回 true，此时可以根据 App 自身需求给用户发放奖励
					Log.i("KengSDK", "Min视频广告播放完成，发放奖励");
					Log.i("KengSDK", "isCompleteView"+isCompleteView+"RewardName"+RewardName+"RewardAmout"+RewardAmout);
					VideoAdService.reward();
					mAdListener.onDismissed();
				}else{
					Log.i("KengSDK", "Min视频广告未播放完成，不发放奖励");
					Log.i("KengSDK", "isCompleteView"+isCompleteView+"RewardName"+RewardName+"RewardAmout"+RewardAmout);
					mAdListener.onDismissed();
				}
			}
		});
		mMTGRewardVideoHandler.load();
		// Runs right after the load is requested, without waiting for the load callback.
		VideoAdService.start();
	}

	@Override
	public boolean show() {
		Log.i("KengSDK", "Min视频广告调起展示接口");
		if (mMTGRewardVideoHandler.isReady()) {
			Log.i("KengSDK", "Min视频广告接口调起，展示成功");
			mMTGRewardVideoHandler.show("1");
			return true;
		} else {
			Log.i("KengSDK", "Min视频广告接口调起，展示失败");
			// A failed show starts a fresh load, so a retry made after the next onVideoLoadSuccess
			// can succeed.
			mMTGRewardVideoHandler.load();
			return false;
		}
	}

	@Override
	public void destroy() {
		
	}

}
