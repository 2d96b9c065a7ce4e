/*
 * Drives a rewarded video through the library's shared VideoAd instance. onInit registers
 * listeners with the id from V_App_ID, starts a load and calls VideoAdService.start. The loaded
 * flag, set by the ready callback, decides what show does. A finished video reports a reward
 * through VideoAdService before onDismissed, while a close without completion only dismisses.
 */
package com.dorletor.libadwanzhuan;

import android.content.Context;
import android.util.Log;

import com.uniplay.adsdk.VideoAdListener;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.VideoAd;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.service.VideoAdService;

public class SDKVideo extends VideoAd {

	/**
	 * Boxed and null until onInit assigns it, so show must not run before onInit or unboxing
	 * throws.
	 */
	private Boolean loaded;
	public com.uniplay.adsdk.VideoAd video;

	public SDKVideo(Context pContext) {
		super(pContext);

	}

	public SDKVideo(Context pContext, AdListener pAdListener) {
		super(pContext, pAdListener);

	}

	@Override
	protected void onInit() {
		Log.i("KengSDK", "玩转视频：" + RUtils.getMetaDataKey(mContext, "V_App_ID"));
		video = com.uniplay.adsdk.VideoAd.getInstance().init(RUtils.getContext(),
				RUtils.getMetaDataKey(mContext, "V_App_ID"), new VideoAdListener() {

					@Override
					public void onVideoAdClose() {
						Log.i("KengSDK", "玩转视频广告关闭(可能未播放完成)");
						mAdListener.onDismissed();
					}

					@Override
					public void onVideoAdComplete() {
						Log.i("KengSDK", "玩转视频广告播放完成 可下发激励");
						VideoAdService.reward();
						mAdListener.onDismissed();
					}

					@Override
					public void onVideoAdFailed(String message) {
						VideoAdService.onError();
						Log.i("KengSDK", "玩转视频广告展示错误" + message);
						mAdListener.onError(message);
					}

					@Override
					public void onVideoAdProgress(int pro, int all) {
						Log.i("KengSDK", "玩转视频广告播放进度" + pro + "_" + all);
					}

					@Override
					public void onVideoAdReady() {
						// Reset when a video plays, so show waits for the next load.
						loaded = true;
						Log.i("KengSDK", "玩转视频广告加载成功");
					}

					@Override
					public void onVideoAdStart() {
						Log.i("KengSDK", "玩转视频广告开始播放");
						mAdListener.onShow();
					}
				});

		video.loadVideoAd();
		loaded = false;
		VideoAdService.start();
	}

	@Override
	public boolean show() {
		boolean isShow;
		// Not ready: request a load and return false. Ready: play, clear the flag, start loading
		// the next video and return true.
		if (!loaded) {
			video.loadVideoAd();
			isShow = false;
		}else{
			video.playVideoAd();
			loaded = false;
			video.loadVideoAd();
			isShow = true;
		}
		return isShow;
	}

	@Override
	public void destroy() {

	}

}
