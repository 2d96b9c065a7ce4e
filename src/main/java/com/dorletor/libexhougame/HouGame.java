/*
 * Controls the entry point to a mini-game page. The constructor hides the "littleGame" position in
 * AdPosManager.disable and asks LetoManager whether the channel from metadata key KENG_CHANNEL is
 * blacklisted. The callback stores the answer in the static inBlackList and re-enables the
 * position when the channel is not blacklisted or is "test". openLittleGame, called directly or
 * through userAction with methodName "openLittleGame", opens the mini-game list only while
 * inBlackList is false, and otherwise shows a toast.
 */
package com.dorletor.libexhougame;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.listener.IBlackListListener;

import rentebex.ipk.ad.manager.AdPosManager;
import rentebex.ipk.extension.SdkExtension;
import rentebex.ipk.general.RUtils;
import rentebex.utils.KSDK;

public class HouGame extends SdkExtension {
	
	private static Boolean inBlackList = true;
	
	/**
	 * 初始化梦工厂SDK
	 * @param pContext
	 */
	public static void initSDK(Context pContext) {
		Log.i("KengSDK", "梦工厂开始初始化：" + RUtils.getMetaDataKey(pContext, "KENG_CHANNEL"));
		LetoManager.init(pContext, RUtils.getMetaDataKey(pContext, "KENG_CHANNEL"));
	}

	public HouGame(Context pContext) {
		super(pContext);
		// Until the blacklist callback arrives, inBlackList is false, so openLittleGame opens the
		// game list during that time.
		inBlackList = false;//默认值
		AdPosManager.disable.put("littleGame", true);
		Log.i("KengSDK", "HouGame梦工厂开始初始化");
		LetoManager.getInstance().isShow(RUtils.getContext(), 
				RUtils.getMetaDataKey(RUtils.getContext(), "KENG_CHANNEL")
				, new IBlackListListener() {
					
					@Override
					public void onFail(String code, String message) {
						Log.i("KengSDK", "失败回调：" + code + "," + message);
						KSDK.waring("梦工厂失败回调"+code+message);
					}
					
					@Override
					public void inBlackList(boolean black) {
						Log.i("KengSDK", "----是否为黑名单：" + black);
						KSDK.waring("梦工厂渠道是否为黑名单，false不是黑名单（展示梦工厂按钮），true是黑名单（不展示梦工厂按钮），当前渠道黑名单状态："+black);
						//渠道为 test 时忽略黑名单，始终显示入口
						Boolean isTest = "test".equals(RUtils.getMetaDataKey(RUtils.getContext(), "KENG_CHANNEL"));
						// Example: channel "test" with black true gives inBlackList false and
						// removes the disable entry. Any other channel with black true keeps the
						// entry hidden and the flag set.
						inBlackList = isTest ? false : black;
						Log.i("KengSDK", "----输出是否展示，flase展示，true不展示：" + String.valueOf(inBlackList));
						KSDK.waring("梦工厂按钮是否展示，flase展示，true不展示："+String.valueOf(inBlackList));
						//不是黑名单时显示梦工厂入口
	              		if (!black || isTest) {
	            			Log.i("KengSDK", "----进入展示梦工厂按钮");
	            			KSDK.waring("梦工厂按钮调起展示");
	            			AdPosManager.disable.remove("littleGame");
	              		}
					}
				});
	}

	@Override
	protected void onInit() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void userAction(String type, String methodName, String[] pDataArr) {
		Log.i("KengSDK", "userAction接口");
		switch (methodName) {
		case "openLittleGame":
			openLittleGame();
			break;
		default:
			break;
		}
	}
	
	//梦工厂入口接口
	public static void openLittleGame(){
		Log.i("KengSDK", "---openLittleGame接口");
        // 打开小游戏分类页
		 if(!inBlackList){
			 Log.i("KengSDK", "----工厂小游戏调起！！！");
			 KSDK.waring("梦工厂进入小游戏界面");
			 // The same MGC_APPID metadata value is passed for both id arguments, and the
			 // orientation string follows RUtils.getIsLandScape().
			 LetoManager.getInstance().startMoreMiniGame(RUtils.getContext(),	
					 RUtils.getIsLandScape() ? "landscape" : "portrait",
					 RUtils.getMetaDataKey(RUtils.getContext(), "MGC_APPID"),
					 RUtils.getMetaDataKey(RUtils.getContext(), "MGC_APPID")
					 );
		 }else{
			 Log.i("KengSDK", "----黑名单不调起！！！");
			 KSDK.waring("梦工厂黑名单不调起");
    		 Toast.makeText(RUtils.getContext(), "暂无内容，请稍后再试！", Toast.LENGTH_SHORT).show();
    	 }
         return;
	}

}
