/*
 * Wraps the ad library's banner view as a BannerAd. onInit attaches an empty bottom-centered
 * FrameLayout to the host activity, creates the AdView with the id from metadata key B_APP_ID, and
 * relays its show, error and click events to mAdListener. show puts the view into that container
 * and close empties it, so onInit must run before either.
 */
package com.dorletor.libadwanzhuan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uniplay.adsdk.AdBannerListener;
import com.uniplay.adsdk.AdView;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.BannerAd;
import rentebex.ipk.general.RUtils;

public class Banner extends BannerAd {

	public Banner(Context pContext) {
		super(pContext);
	}

	public Banner(Context pContext, AdListener pAdListener) {
		super(pContext, pAdListener);
	}

	private FrameLayout bannerContainer;
	private AdView adView;
	private AdBannerListener adListener ;
	@Override
	protected void onInit() {
		super.onInit();
		adView = null;
		Log.i("KengSDK", "玩转横幅广告开始初始化");
		bannerContainer = new FrameLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER;	
	((Activity) mContext).addContentView(bannerContainer, params);
	
		adListener = new AdBannerListener() {
			
			@Override
			public void onAdShow(Object ad) {
				Log.i("KengSDK", "玩转横幅广告开始展示");
				mAdListener.onShow();
				
			}
			
			@Override
			public void onAdError(String message) {
				Log.i("KengSDK", "玩转横幅广告展示失败");
				mAdListener.onError(message);
			}
			
			@Override
			public void onAdClick() {
				Log.i("KengSDK", "玩转横幅广告点击");
				mAdListener.onClick();
			}
		};
		adView = new AdView(mContext, RUtils.getMetaDataKey(RUtils.getContext(), "B_APP_ID"));
		adView.setAdListener(adListener);
		bannerContainer.removeAllViews();
	}

	@Override
	public void close() {
		// Detaching the AdView clears its parent, letting a later show add it again.
		bannerContainer.removeAllViews();
	}

	@Override
	public boolean show() {
		Log.i("KengSDK", "展示接口被调用------------");
		// A view takes only one parent, so this check lets repeated show calls add the AdView once
		// while still returning true.
		if (adView.getParent() == null) {
			bannerContainer.setVisibility(View.VISIBLE);
			bannerContainer.addView(adView);
		}
		return true;
	}

	@Override
	public void destroy() {

	}

}
