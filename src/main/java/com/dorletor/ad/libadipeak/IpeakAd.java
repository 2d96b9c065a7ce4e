/*
 * Provides an interstitial ad that hands loading and display to SelfAdTaskHandler and reports each
 * outcome through the inherited AdListener, plus a native-ad interface whose data is a downloaded
 * image path with fixed text. onInit starts the first load, and every show() both tries to display
 * and asks for the next load. The native path only works when the KENG_CHANNEL meta-data equals
 * "test": loadNativeAd downloads the image, its callback stores the result in path, and a
 * non-empty path is what makes isReadyNativeAd return true.
 */
package com.dorletor.ad.libadipeak;

import android.content.Context;

import rentebex.ipk.ad.ADNativeData;
import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.NativeGetAd;
import rentebex.ipk.general.BitmapDataHandler;
import rentebex.ipk.general.LoadedCallBack;
import rentebex.ipk.general.RUtils;
import rentebex.utils.KSDK;

/**
 * 自售插屏广告，其实现指渠道自售广告的实际显示和点击效果处理
 */
public class IpeakAd extends Ad implements NativeGetAd {

	public IpeakAd(Context context) {
		super(context);
	}

	public IpeakAd(Context context, AdListener listner) {
		super(context, listner);
	}

	@Override
	protected void onInit() {
		load();
	}

	public void load() {
		SelfAdTaskHandler.load(mContext);
		mAdListener.onDataResuest();
	}

	@Override
	public boolean show() {
		Boolean b = true;
		// A failed show triggers an extra load here, before the load() every call makes, so the
		// next show has a chance of finding data.
		if (!SelfAdTaskHandler.show(mContext)) {
			b = false;
			SelfAdTaskHandler.load(mContext);
		}

		load();
		if (b)
			mAdListener.onShow();
		else
			mAdListener.onError("自售广告没有获取到有效的广告|1、请检查广告联盟后台是否配置了有效的自售插屏广告。2、如果确认有效的自售广告时，请确认有效的插屏广告，请咨询技术处理。");
		return b;
	}

	@Override
	public void destroy() {

	}

	/**
	 * Empty until loadNativeAd's download completes; it is both the readiness flag and the image
	 * path for native data.
	 */
	private String path = "";

	@Override
	public Boolean isReadyNativeAd() {

		return "test".equals(RUtils.getMetaDataKey(mContext, "KENG_CHANNEL"))
				&& (!"".equals(path)) ? true : false;
	}

	@Override
	public ADNativeData getNativeData() {
		ADNativeData ad = new ADNativeData();
		ad.imagePath = path;
		ad.title = "超级好玩的游戏";
		ad.content = "好玩的不好玩的，全都在这里！";
		return ad;
	}

	@Override
	public void initNativeAd() {

	}

	@Override
	public void showNativeAd() {
		KSDK.log("展示广告:showNativeAd调用成功");

	}

	@Override
	public void clickNativeAd() {
		KSDK.log("展示广告:clickNativeAd调用成功");
		RUtils.openMoreGameAppStore("com.dorletor.pitDadGame");
	}

	@Override
	public void closeNativeAd() {
		KSDK.log("展示广告:closeNativeAd调用成功");
	}

	@Override
	public void loadNativeAd() {
		// Downloads only once per instance: once path is set, further calls do nothing.
		if ("test".equals(RUtils.getMetaDataKey(mContext, "KENG_CHANNEL"))
				&& ("".equals(path))) {

			String imageUrl = "http://sdk.example/icon/kengmi/icon.png";
			BitmapDataHandler.loadImage(imageUrl, new LoadedCallBack() {

				@Override
				public void onError(String error) {

				}

				@Override
				public void onComplete(String url) {
					path = url;

				}
			});
		}

	}

}
