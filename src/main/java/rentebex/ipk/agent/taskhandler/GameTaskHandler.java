/*
 * Acts as a single shared entry point that game code calls for exit, more-games, pause, review
 * state, checking and launching apps, sharing, feedback and announcements, passing each call on to
 * the promotion, extension, pay-channel or utility helpers. `init` must run before `getInstance`
 * returns anything but null, and `destroy` clears the static instance so the next `init` builds a
 * fresh one with the new context. `exit` tries its handlers in a fixed order: promotion exit,
 * extension exit, then the default pay channel's own exit, and last an exit screen or a
 * double-press timer.
 */
package rentebex.ipk.agent.taskhandler;

import android.content.Context;
import android.util.Log;

import rentebex.ipk.agent.activity.ExitActivity;
import rentebex.ipk.agent.activity.IpeakRecommendActivity;
import rentebex.ipk.agent.other.BaiDuPropaganda;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.pay.Pay;
import rentebex.ipk.pay.PayExtraFeatures;
import rentebex.ipk.pay.manager.PayManager;
import rentebex.ipk.share.ShareCallBack;
import rentebex.utils.KSDK;

/**
 * <p>Title: GameTaskHandler</p>
 * 
 * <p>Description: 游戏公共方法</p>
 * 
 */
public final class GameTaskHandler {
    /**
     * 单例对象
     */
    private static GameTaskHandler mSingleCommonTaskHalder = null;
    
    /**
     * 上下文
     */
    private Context mContext;
    
    /**
     * 上次按下退出的时间
     */
    private long mTime;

    /**
     * 初始化方法
     * 
     * @param pContext
     *            上下文，建议使用全局上下文
     * @return 单例对象
     */
    public static GameTaskHandler init(final Context pContext) {
        // A second call returns the existing instance, and the context passed in is ignored until
        // `destroy` clears the field.
        if (mSingleCommonTaskHalder == null)
            mSingleCommonTaskHalder = new GameTaskHandler(pContext);
        return mSingleCommonTaskHalder;
    }

    /**
     * 获取单例对象
     * 
     * @return 单例对象
     */
    public static GameTaskHandler getInstance() {
        return mSingleCommonTaskHalder;
    }

    /**
     * 构造函数，被设为私用，采用单例
     * 
     * @param pContext
     */
    private GameTaskHandler(final Context pContext) {
        mContext = pContext;
        return;
    }

    public void exit() {
        exit("再轻轻按一次退出");
    }
    
    public void exit(final String pTip) {
        if (OnlineTaskHandler.isCanDebug())
            Log.i("KengSDK","exit");
        
        // Each handler that returns true has consumed the exit, so the rest of the chain is
        // skipped.
        if(BaiDuPropaganda.getInstance().exit(mContext)){
            return;
        }
        if(ExtensionHandler.exit()){
            return;
        }
        Pay pay = null; 
        // The channel is looked up only when `PayTaskHandler` has an instance; otherwise `pay`
        // stays null, the `instanceof` test fails and the third-party exit is skipped.
        if(PayTaskHandler.getInstance() != null) 
            pay = PayManager.getInstance().getPayAtName(PayManager.getInstance().getPayChannelString("default"));
        Boolean isUse = false;
        // The rule `isDisableThirdPartyExit` being true skips the channel's exit even when the
        // channel supports it.
        if(pay instanceof PayExtraFeatures && !RuleHandler.getRule("isDisableThirdPartyExit")){
            isUse = ((PayExtraFeatures)pay).exit();
        }
        if(isUse)
            Log.i("KengSDK","第三方退出接口："+pay);
        else
            Log.i("KengSDK","退出接口不存在第三方可使用方法，或被禁用："+pay+":"+RuleHandler.getRule("isDisableThirdPartyExit"));
        if(isUse)
            return;
        // With no exit screen loaded, a double press within three seconds closes the app.
        if(ExitTaskHandler.getInstance().isLoaded()){
            ExitActivity.open(mContext);
        }else{
            final long pNow = System.currentTimeMillis();
            // Example: mTime 0, press at 10000 shows the toast and sets mTime to 10000; a press at
            // 12500 differs by 2500, under 3000, so the app closes; a press at 14000 instead would
            // show the toast again.
            if (Math.abs(pNow - mTime) < 3000){
                RUtils.close(mContext);
            } 
            else{
	            Utils.showLongToast(mContext, pTip);
	            // mTime changes only when the toast is shown, so the window is measured from the
	            // last toast.
	            mTime = pNow;
	        }
        }
    }
  
    /**
     * 更多游戏
     * @return 总是返回true
     */
    public Boolean moreGame(){
        final String payString = PayManager.getInstance().getPayChannelString("default");
        final Pay pay = PayManager.getInstance().getPayAtName(payString);
        // A channel that isn't a `PayExtraFeatures`, or whose `openMoreGame` returns false, falls
        // through to the in-house recommend screen, so both branches return true.
        final Boolean isUse = (pay instanceof PayExtraFeatures ? ((PayExtraFeatures)pay).openMoreGame():false);
        if(isUse){
        	RUtils.udPlusStatistical("更多游戏查看", "来源:"+payString);
            Log.i("KengSDKEvent","更多游戏_"+payString+"更多游戏模块");
            return true;
        }else{
        	RUtils.udPlusStatistical("更多游戏查看", "来源:自家");
        	Log.i("KengSDKEvent","更多游戏_坑爹游戏更多游戏模块");
        	IpeakRecommendActivity.open(mContext);
            return true;
        }
    }
  
    /**
     * 游戏暂停
     */
    public void pause() {
        if (OnlineTaskHandler.isCanDebug())
            Log.i("KengSDKEvent","暂停接口_游戏暂停");
        // Pause only forwards to the promotion helper.
        BaiDuPropaganda.getInstance().pause(mContext);
        return;
    }

    /**
     * 游戏胜利
     * 
     */
    public void gameWin() {
        gameWin(null);
    }

    /**
     * 游戏胜利
     * 
     * @param pLevel
     *            关卡标示,如果没有关卡传null
     */
    public void gameWin(final String pLevel) {
    }

    /**
     * 游戏结束
     */
    public void gameOver() {
        gameOver(null);
    }

    /**
     * 游戏结束
     */
    public void gameOver(String level) {
        
    }
    
    /**
     * 设置审核状态
     */
    public void setIsReview(Boolean pBool) {
        if (OnlineTaskHandler.isCanDebug())
            Log.i("KengSDKEvent","审核状态_"+(pBool?"审核中":"非审核中"));
        // The flag goes straight to the promotion helper's `setAvailable`.
        BaiDuPropaganda.getInstance().setAvailable(pBool);
    }

    /**
     * 释放单例
     */
    public void destroy() {
        Log.i("KengSDK","onDestroy");
        // Only the static reference is cleared; callers still holding the old instance keep its
        // context.
        mSingleCommonTaskHalder = null;
        return;
    }

	public Boolean cheakApp(String pkg) {
		Boolean bool = RUtils.cheakApp(mContext, pkg);
		if(bool)
			Log.i("KengSDKEvent","检查应用_应用"+pkg+"存在");
		else
			Log.i("KengSDKEvent","检查应用_应用"+pkg+"不存在");
		return bool;
	}

	public Boolean startApp(String pkg) {
		Boolean bool = RUtils.startApplication(mContext, pkg);
		if(bool)
			Log.i("KengSDKEvent","启动应用_应用"+pkg+"启动成功");
		else
			Log.i("KengSDKEvent","启动应用_应用"+pkg+"启动失败");
		return bool;
	}

    public void share(final String pSinaContent,final String pTitle,final String pTxt,final String pUmImg,final String pWebLink){
    	 // The extension is reached by class and method name, with the five strings passed on in
    	 // this order.
    	 ExtensionHandler.extension("com.dorletor.extend.umeng.UMengShare", "share",pSinaContent,pTitle,pTxt,pUmImg,pWebLink);
    }

    public void feedback(){
    	ExtensionHandler.extension("com.dorletor.extend.umeng.UMengFeedback", "feedback");
    }
    
    public void setShareCallBack(ShareCallBack call){
    	ExtensionHandler.setShareCallBack(call); 
    }

    public void openAnnouncement() {
        // The announcement needs the `announcement` ad position open and a non-empty stored URL; a
        // missing or empty URL shows a toast instead.
        if (!AdPosHandler.isOpen("announcement")) {
            KSDK.log("公告广告位未打开，无法展示");
            return;
        }
        String url = ShareManager.getString("announcement");
        if (url == null || "".equals(url)) {
        	RUtils.showLongToast(mContext, "暂无内容，请稍后再试");
        	Log.i("KengSDKEvent","公告查看_暂无可用公告");
        	return;
        }

        // The recommend screen opens in `notice` mode with the URL, and the view is then recorded
        // as a statistic.
        IpeakRecommendActivity.open(mContext, "notice", url);
        RUtils.udPlusStatistical("公告查看", "公告地址:"+url);
        Log.i("KengSDKEvent","公告查看_公告地址:"+url);
    }
    
    public void openMoreGameToAppStore() {
    	String pkgName = RUtils.getMetaDataKey(mContext, "NEXT_GAME_PKG");
        String appstoreType = RUtils.getMetaDataKey(mContext, "APP_STORE_PKG");
        // Only a missing package name stops the call; the app-store value is passed on even if it
        // is null.
        if (pkgName == null) {
            RUtils.showLongToast(mContext, "暂无推荐游戏");
            return;
        }
        RUtils.openMoreGameAppStore(pkgName, appstoreType);
    }
}
