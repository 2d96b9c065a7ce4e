/*
 * Wraps the Pangle reward video SDK behind the VideoAd base class. onInit creates the native
 * loader and requests the first ad, loadAd builds a slot from manifest metadata and keeps the
 * loaded ad in mttRewardVideoAd, and show plays that stored ad once and clears it. When no ad is
 * stored, show requests a new one and reports failure, so callers retry later. Playback events go
 * to mAdListener, and closing an ad also calls VideoAdService.reward().
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.VideoAd;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.service.VideoAdService;

public class SDKVideo extends VideoAd{
	public SDKVideo(Context paramContext){
        super(paramContext);
    }

    public SDKVideo(Context paramContext, AdListener paramAdListener){
        super(paramContext,paramAdListener);
    }

    private TTRewardVideoAd mttRewardVideoAd;
	private AdSlot adSlot;
	private TTAdNative mTTAdNative;
	
	@Override
	protected void onInit() {
		Log.i("KengSDK","穿山甲视频广告开始初始化");
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
  		// The context from RUtils must be an Activity, and mTTAdNative must be set here before
  		// loadAd runs, since loadAd uses it.
  		mTTAdNative = ttAdManager.createAdNative((Activity)RUtils.getContext());
		//第一次加载视频广告
		loadAd();
		
		VideoAdService.start();
	}
	
    /**
     * Each call replaces adSlot and sends a new asynchronous request; the ad only reaches
     * mttRewardVideoAd through the load callback below.
     */
    public void loadAd(){
		Log.i("KengSDK","穿山甲视频广告开始加载");
  		// Landscape asks for 1920x1080 with horizontal orientation, otherwise 1080x1920 vertical;
  		// all other slot fields are the same.
  		if(RUtils.getIsLandScape()){
  			// PAN_VIDEO_REWARDAMOUNT must hold an integer string, or Integer.valueOf throws
  			// NumberFormatException before any request is sent.
  			adSlot = new AdSlot.Builder()
                .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_VIDEO"))
                .setSupportDeepLink(false)
                .setAdCount(2)
                .setImageAcceptedSize(1920, 1080)
                .setRewardName(RUtils.getMetaDataKey(mContext, "PAN_VIDEO_REWARDNAME"))
                .setRewardAmount(Integer.valueOf(RUtils.getMetaDataKey(mContext, "PAN_VIDEO_REWARDAMOUNT")))
                .setUserID(RUtils.getDeviceId(mContext))
                .setMediaExtra("")
                .setOrientation(TTAdConstant.HORIZONTAL)
                .build();
  		}else{
  			adSlot = new AdSlot.Builder()
                .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_VIDEO"))
                .setSupportDeepLink(false)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(RUtils.getMetaDataKey(mContext, "PAN_VIDEO_REWARDNAME"))
                .setRewardAmount(Integer.valueOf(RUtils.getMetaDataKey(mContext, "PAN_VIDEO_REWARDAMOUNT")))
                .setUserID(RUtils.getDeviceId(mContext))
                .setMediaExtra("")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
  		}
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            	// Only logs; no retry is scheduled, so the next request comes from a later show
            	// call.
            	Log.i("KengSDK","穿山甲视频广告加载失败，错误代码："+code+"，失败原因："+message);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            	Log.i("KengSDK","穿山甲视频广告加载后的视频资源缓存到本地");
            }

            //视频广告的素材加载完毕，比如视频url等
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("KengSDK","穿山甲视频广告的素材加载完毕，比如视频url等");
            	// Replaces any earlier ad that was never shown.
            	mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    	Log.i("KengSDK","穿山甲视频广告展示成功");
                		mAdListener.onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    	Log.i("KengSDK","穿山甲视频广告下载按钮点击");
                		mAdListener.onClick();
                    }

                    @Override
                    public void onAdClose() {
                    	Log.i("KengSDK","穿山甲视频广告关闭");
                		mAdListener.onDismissed();
                		// The reward is issued on close whether or not the video finished, since
                		// onVideoComplete only logs and onRewardVerify does nothing.
                		VideoAdService.reward();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    	Log.i("KengSDK","穿山甲视频广告播放完毕，发放奖励");
                    }

                    @Override
                    public void onVideoError() {
                    	Log.i("KengSDK","穿山甲视频广告展示失败");
                    }

                    //视频广告奖励发放回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
            }
        });
    }
    
    @Override
    public boolean show() {
    	if(mttRewardVideoAd != null){
    		Log.i("KengSDK","穿山甲视频广告调起展示成功接口");
    		// mContext must be an Activity for this cast.
    		mttRewardVideoAd.showRewardVideoAd((Activity)mContext);
    		// Cleared so each loaded ad is shown at most once; the next show then returns false
    		// and starts a new load.
    		mttRewardVideoAd = null;
    		return true;
    	}else{
    		Log.i("KengSDK","穿山甲视频广告调起展示失败接口");
    		loadAd();
    		return false;
    	}
    }

    @Override
    public void destroy() {
    }

}
