/*
 * Adapts the LamVideo rewarded-video SDK to the VideoAd base class. onInit() starts VideoAdService
 * at once and initializes LamVideo three seconds later, using the app key and debug flag from
 * manifest metadata. show() plays only when LamVideo reports a playable video, and it grants the
 * reward through VideoAdService when playback finishes. The lifecycle hooks do nothing.
 */
package com.dorletor.ad.libadlanmei;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.lam.listener.OnPlayListenner;
import com.lam.listener.OnReadyListenner;
import com.lam.video.LamVideo;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.VideoAd;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.service.VideoAdService;
import rentebex.ipk.vector.ActivityLifeCycle;

public class VideoSDK extends VideoAd implements ActivityLifeCycle {
	
	public VideoSDK(Context context, AdListener listener) {
		super(context, listener);

	}
	
	public VideoSDK(Context context) {
		super(context);
		
	}

	@Override
	protected void onInit() {
		
		// new Handler() binds to the calling thread's Looper, so onInit() must run on a thread
		// that has one; the body runs after 3000 ms.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Log.i("KengSDK", "蓝莓视频初始化开始，当前appkey"
						+ RUtils.getMetaDataKey(mContext, "MD_KEY"));
				//延时3秒注册应用
				LamVideo.init(mContext,
						RUtils.getMetaDataKey(mContext, "MD_KEY"), "ipeak");
				//如果马甲APP配置LM_DEBUG为true，则开启调试模式
				if("true".equals(RUtils.getMetaDataKey(mContext, "LM_DEBUG"))){
					LamVideo.setDebugModel(true);	
				}
	
				LamVideo.inReady(new OnReadyListenner(){
	
					@Override
					public void onNotReady(String pError) {
						Log.e("KengSDK","蓝莓视频广告没有加载完成，失败原因:" + pError);
	
					}
	
					@Override
					public void onIsReady() {
						Log.i("KengSDK","蓝莓视频广告加载成功");
	
					}
					
				});
			}
		}, 3000);
		
		// Runs right away, before the delayed LamVideo initialization.
		VideoAdService.start();
	}
	

	@Override
	public boolean show() {
		// Returning true means playback was requested, not completed; before the SDK is ready this
		// returns false.
		if (LamVideo.isCanPlay()) {
			// Orientation comes from RUtils.getIsLandScape().
			LamVideo.playStimulateVideo(RUtils.getIsLandScape(), new OnPlayListenner(){
				private static final long serialVersionUID = 1L;

				@Override
				public void onVideoDetailClose() {
					Log.i("KengSDK","onVideoDetailClose");
					
				}

				@Override
				public void onPlayFinish() {
					// The reward is granted only on a finished play; close or failure callbacks
					// only log.
					VideoAdService.reward();
					
				}

				@Override
				public void onPlayFail(String pError) {
					Log.i("KengSDK","蓝莓视频广告播放失败，失败原因：" + pError);
					
				}

				@Override
				public void onDownloadAction() {
					Log.i("KengSDK","onDownloadAction");
					
				}
			});
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void tickling(Object... ret) {
		
	}
}
