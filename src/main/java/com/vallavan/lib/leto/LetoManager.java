/*
 * Bootstraps the mini-game SDK once per process and turns launch requests into calls on
 * LetoService and MiniGameManager. init builds the single instance. Its constructor restores or
 * creates a user id through LoginControl, starts the Leto service, initializes native, share and
 * analytics libraries, registers with EventBus and listens for three package-scoped broadcast
 * actions. Requests then arrive three ways: direct public calls, EventBus events handled on a
 * background thread, and broadcasts caught by LetoGameReceiver. Most of them end in startGame,
 * startMoreMiniGame or startGameBox. userId and currentAppId are the shared state read on
 * launches, and init must run before getInstance returns anything but null.
 */
package com.vallavan.lib.leto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vallavan.lib.leto.config.LetoConfig;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.dot.ThirdDotManager;
import com.vallavan.lib.leto.link.HostApiDispatcher;
import com.vallavan.lib.leto.listener.IBlackListListener;
import com.vallavan.lib.leto.login.MgcLoginDialog;
import com.vallavan.lib.leto.login.MgcLoginListener;
import com.vallavan.lib.leto.main.Leto;
import com.vallavan.lib.leto.main.LetoService;
import com.vallavan.lib.leto.so.SdkNative;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.BlackListUtil;
import com.vallavan.lib.leto.utils.UIUtil;
import com.vallavan.lib.minigame.MiniGameManager;
import com.pelnefen.game.base.bean.NotProguard;
import com.pelnefen.game.base.event.ExitEvent;
import com.pelnefen.game.base.event.ExitSuccEvent;
import com.pelnefen.game.base.event.GameBox10Event;
import com.pelnefen.game.base.event.LetoGameEvent;
import com.pelnefen.game.base.event.MoreGameEvent;
import com.pelnefen.game.base.http.SdkConstant;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Leto 游戏平台的整合入口，负责初始化，并启动游戏、更多游戏、游戏盒子和登录
 * 
 */
public class LetoManager {

	/**
	 * Set once by init under the class lock and never replaced; stays null until init runs.
	 */
	private static LetoManager instance;

	public static boolean isShowAd = true;

	/**
	 * Context stored by the constructor for the EventBus handlers, whose events carry no context;
	 * recycle sets it to null.
	 */
	private static Context appContext;

	/**
	 * Passed to every launch; restored from LoginControl at construction, or generated when empty,
	 * and replaceable in memory through setUserId.
	 */
	private String userId;
	
	/**
	 * Set only by startDefaultGame; the receiver compares requests against it and onGame hands it
	 * to ExitEvent as the game to leave. It stays null if startDefaultGame never ran.
	 */
	private String currentAppId;

	@NotProguard
	private MgcLoginListener onLoginListener;

	/**
	 * Initialized true and read only in the constructor; when true, an empty stored user id is
	 * replaced by a generated one.
	 */
	private boolean autoUserIdEnabled = true;
	
	/**
	 * One receiver instance serves all three registered actions and dispatches on the action
	 * string.
	 */
	LetoGameReceiver gameReceiver;

	/**
	 * Double-checked locking creates the instance at most once; later calls, including the channel
	 * overload, only log.
	 */
	@NotProguard
	public static void init(Context context) {
		Log.d("MiniGameManager", "SDK 初始化开始....");
		// A null context only logs here; construction still proceeds, and the constructor then
		// returns early, leaving an instance with nothing registered or initialized.
		if (context == null) {
			Log.e("MiniGameManager", "SDK初始化失败：context不能为空.");
		}
		if (instance == null) {
			synchronized (LetoManager.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// building an instance.
				if (instance == null) {
					instance = new LetoManager(context);
					Log.d("MiniGameManager", "LetoManager 初始化开始....");
				}
			}
		} else {
			Log.d("MiniGameManager", "SDK无须重复初始化");
		}
	}

	/**
	 * SDK 初始化
	 * @param context 上下文对象
	 * @param channelId 渠道Id
	 */
	@NotProguard
	public static void init(Context context, String channelId) {
		Log.d("MiniGameManager", "SDK 初始化开始....");
		if (context == null) {
			Log.e("MiniGameManager", "SDK初始化失败：context不能为空.");
		}
		if (instance == null) {
			synchronized (LetoManager.class) {
				if (instance == null) {
					instance = new LetoManager(context);
					// The channel is stored only when this call builds the instance; on a repeat
					// init the channelId argument is ignored.
					instance.setChannel(channelId);
					Log.d("MiniGameManager", "LetoManager 初始化开始....");
				}
			}
		} else {
			Log.d("MiniGameManager", "SDK无须重复初始化");
		}
	}

	@NotProguard
	public static LetoManager getInstance() {
		return instance;
	}

	/**
	 * Unregisters from EventBus and clears appContext; the instance, its broadcast receiver
	 * registrations and getInstance's result are left as they are.
	 */
	@NotProguard
	public void recycle() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		appContext = null;
	}

	private LetoManager(Context context) {
		Log.d("MiniGameManager", "LetoManager 初始化开始....");
		if (context == null) {
			Log.e("MiniGameManager", "LetoManager初始化失败：context 上下文对象不能为空！");
			return;
		}

		// appContext is assigned before EventBus registration, so the background handlers find a
		// context as soon as they can be called.
		appContext = context;

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// LoginControl is initialized first because the user id lines below read and write its
		// stored values.
		LoginControl.init(context);

		userId = LoginControl.getUserId();
		// Example: with no stored id, userId becomes "mgc_" followed by BaseAppUtil.getPhone(),
		// and it is written back so the next construction reuses it.
		if (TextUtils.isEmpty(userId) && autoUserIdEnabled) {
			userId = "mgc_" + BaseAppUtil.getPhone();
			LoginControl.setUserId(userId);
		}

		setupLetoService(context);

		MiniGameManager.init(context);

		SdkNative.soInit(context);

		String appid = BaseAppUtil.getMetaStringValue(context, "MGC_WECHAT_APPID");
		String appsecret = BaseAppUtil.getMetaStringValue(context, "MGC_WECHAT_APPSECRET");
		// Share platform keys come from manifest meta-data and are registered only when both are
		// non-empty.
		if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appsecret)) {
			PlatformConfig.setWeixin(appid, appsecret);
		}
		UMConfigure.setLogEnabled(true);
		// Analytics logging is switched on unconditionally; SdkConstant.MGC_APPID goes in the
		// channel position and 1 is the device-type argument.
		UMConfigure.init(context.getApplicationContext(), SdkConstant.UMENG_APP_KEY, SdkConstant.MGC_APPID, 1, null);

		// Each action is prefixed with the host package name, so every app embedding the SDK
		// listens on its own action strings.
		if (gameReceiver == null) {
			gameReceiver = new LetoGameReceiver();
			registerGameReceiver(context, context.getPackageName() + "_com.mgc.more.game");
			registerGameReceiver(context, context.getPackageName() + "_com.mgc.leto.game");
			registerGameReceiver(context, context.getPackageName() + "_com.mgc.leto.gamebox_10");
		}
		//第三方打点
		HashMap<String, String> map = new HashMap<>();
		map.put("PACKAGE_NAME", context.getPackageName());
		// Reports an INIT event tagged with the host package name.
		ThirdDotManager.sentEvent(context, "INIT", map);
	}

	private void registerGameReceiver(Context context, String action) {
		IntentFilter filter = new IntentFilter(action);
		// The exported-state flag exists from API 33; RECEIVER_NOT_EXPORTED restricts delivery to
		// this app's own broadcasts, and older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(gameReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(gameReceiver, filter);
		}
	}

	private void setupLetoService(Context context) {
		// Leto.init runs in every process, but the service starts only in the main process, with a
		// host API dispatcher and debug mode forced on.
		Leto.init(context.getApplicationContext());

		if (LetoTrace.isMainProcess(context)) {
			LetoConfig config = new LetoConfig.Builder().setHostApiDispatcher(new HostApiDispatcher(context))
					.setDebug(true).build();

			LetoService.start(context.getApplicationContext(), config);
		}
	}

	public void setChannel(String channel) {
		// The channel is kept by LoginControl, not in a field of this class.
		LoginControl.setChannelName(channel);
	}

	public void setUserId(String userId) {
		// Changes the id only in memory; LoginControl keeps its earlier value, which the next
		// construction reads.
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}


	/**
	 * 启动游戏
	 * @param context Context 上下文对象
	 * @param launchSrcAppId String 从该 AppId 的游戏启动
	 * @param launchSrcAppPath String 从该 AppPath 的游戏启动
	 * @param appId String 要启动的游戏 AppId
	 * @param appPath String 要启动的游戏 AppPath
	 * @param checkIfRunning boolean
	 * @param checkSrcApp boolean 未使用
	 * @param requestCode int 请求代码
	 */
	@NotProguard
	public void startGame(Context context, String launchSrcAppId, String launchSrcAppPath, String appId, String appPath, boolean checkIfRunning, boolean checkSrcApp, int requestCode) {
		Log.d("MiniGameManager", "start game:" + appId);
		// checkSrcApp is ignored and false is always passed in its place.
		LetoService.launchHome(context.getApplicationContext(), userId, launchSrcAppId, launchSrcAppPath, appId, appPath, checkIfRunning, false, requestCode);
		// A jump is recorded only when a non-empty source id differs from the target, and it is
		// sent with the login token; launching a game from itself records nothing.
		if(!TextUtils.isEmpty(launchSrcAppId) && !launchSrcAppId.equals(appId)) {
			MiniGameManager.getInstance().jumpToGame(launchSrcAppId, appId, LoginControl.getUserToken());
		}
	}

	/**
	 * 启动游戏
	 * @param context Context 上下文对象
	 * @param launchSrcAppId String 从该 AppId 的游戏启动
	 * @param launchSrcAppPath String 从该 AppPath 的游戏启动
	 * @param appId String 要启动的游戏 AppId
	 * @param appPath String 要启动的游戏 AppPath
	 * @param checkIfRunning boolean
	 * @param checkSrcApp boolean 未使用
	 * @param requestCode int 请求代码
	 * @param is_big_game int 是否为大游戏
	 * @param apkUrl String 大游戏下载地址
	 * @param apkPackageName String 大游戏包名
	 * @param gameName String 游戏名称
	 * @param is_cps int
	 * @param splashUrl String 启动图
	 * @param is_kp_aid int
	 * @param is_more int
	 * @param icon String icon
	 * @param share_url String 分享URL
	 * @param share_msg String 分享消息
	 */
	@NotProguard
	public void startGame(Context context, String launchSrcAppId, String launchSrcAppPath, String appId, String appPath, boolean checkIfRunning, boolean checkSrcApp, int requestCode, int is_big_game, String apkUrl, String apkPackageName, String gameName, int is_cps, String splashUrl, int is_kp_aid, int is_more, String icon, String share_url, String share_msg) {
		Log.d("MiniGameManager", "start game:" + appId);
		// Unlike the short overload, the caller's context is passed unwrapped, the jump carries an
		// empty token, and a switch event is always reported, even with no source app.
		LetoService.launchHome(context, userId, launchSrcAppId, launchSrcAppPath, appId, appPath, checkIfRunning, false, requestCode, is_big_game, apkUrl, apkPackageName, gameName, is_cps, splashUrl, is_kp_aid, is_more, icon, share_url, share_msg);
		if(!TextUtils.isEmpty(launchSrcAppId) && !launchSrcAppId.equals(appId)) {
			MiniGameManager.getInstance().jumpToGame(launchSrcAppId, appId, "");
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("SRC_APP_ID", launchSrcAppId);
		map.put("APP_ID", appId);
		map.put("PACKAGE_NAME", context.getPackageName());
		ThirdDotManager.sendGameSwitchEvent(context, map);
	}

	/**
	 * 启动默认游戏，并记录为当前游戏
	 * @param context Context 上下文对象
	 * @param appId String 要启动的游戏 AppId
	 * @param appPath String 要启动的游戏 AppPath
	 * @param not_close boolean
	 * @param requestCode int 请求代码
	 */
	@NotProguard
	public void startDefaultGame(Context context, String appId, String appPath, boolean not_close, int requestCode) {
		Log.d("MiniGameManager", "start game:" + appId);
		// currentAppId is recorded before launch so the receiver can later tell whether a
		// requested game differs; the target doubles as its own source, checkIfRunning is forced
		// true, and not_close fills the slot other overloads set to false.
		currentAppId = appId;
		LetoService.launchHome(context.getApplicationContext(), userId, appId, appPath, appId, appPath, true, not_close, requestCode);
	}

	/**
	 * 启动游戏
	 * @param context Context 上下文对象
	 * @param appId String 要启动的游戏 AppId
	 * @param appPath String 要启动的游戏 AppPath
	 * @param checkIfRunning boolean
	 * @param requestCode int 请求代码
	 */
	@NotProguard
	public void startGame(Context context, String appId, String appPath, boolean checkIfRunning, int requestCode) {
		Log.d("MiniGameManager", "start game:" + appId);
		// Empty strings, not null, mark a launch without a source game.
		LetoService.launchHome(context.getApplicationContext(), userId, "", "", appId, appPath, checkIfRunning, false, requestCode);
	}

	/**
	 * 启动更多小游戏
	 * @param context Context 上下文对象
	 * @param orientation String 横竖屏幕
	 * @param launchSrcAppId String
	 * @param launchSrcAppPath String
	 */
	@NotProguard
	public void startMoreMiniGame(Context context, String orientation, String launchSrcAppId, String launchSrcAppPath) {
		// Opens the list, then reports it twice: to the third-party tracker and to
		// MiniGameManager's click statistics with the current userId.
		MiniGameManager.getInstance().startMoreMiniGame(context, orientation, launchSrcAppId, launchSrcAppPath);
		//第三方打点
		HashMap<String, String> map = new HashMap<>();
		map.put("APP_ID", launchSrcAppId);
		map.put("PACKAGE_NAME", context.getPackageName());
		ThirdDotManager.sendMoreGameEvent(context, map);
		MiniGameManager.getInstance().statisticMoreGameClick(launchSrcAppId, userId);
	}

	/**
	 * 启动游戏盒子
	 * @param context Context 上下文对象
	 * @param orientation String 横竖屏幕
	 * @param launchSrcAppId String
	 * @param launchSrcAppPath String
	 */
	@NotProguard
	public void startGameBox(Context context, String orientation, String launchSrcAppId, String launchSrcAppPath) {
		// Only delegates; unlike the more-games path, no tracking is sent.
		MiniGameManager.getInstance().startGameBox10(context, orientation, launchSrcAppId, launchSrcAppPath);
	}

	public void checkX5(Context context) {
		UIUtil.checkX5(context);
	}

	/**
	 * Runs on an EventBus background thread and uses appContext because the event carries no
	 * context.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMoreGame(MoreGameEvent event) {
		Log.d("MiniGameManager", "eventbus: onMoreGame: " + event.getAppId());
		startMoreMiniGame(appContext, event.getOrientation(), event.getAppId(), event.getAppPath());
	}

	public void onMoreGame(Context context, MoreGameEvent event) {
		Log.d("MiniGameManager", "eventbus: onMoreGame: " + event.getAppId());
		startMoreMiniGame(context, event.getOrientation(), event.getAppId(), event.getAppPath());
	}

	public void onGame(Context context, LetoGameEvent event) {
		// Called directly, not through EventBus; a null context or an empty appId returns without
		// launching.
		if (context == null) {
			Log.e("MiniGameManager", "Context上下文为空，无法启动游戏");
			return;
		}
		String appId = event.getAppId();
		if(!TextUtils.isEmpty(appId)) {
			// A game counts as running when LetoActivity is running in this package; if none is,
			// the game starts at once with requestCode 2.
			boolean isAppRunning = BaseAppUtil.isClsRunning(context, context.getPackageName(), "com.vallavan.lib.leto.main.LetoActivity");
			if(!isAppRunning) {
				Log.e("MiniGameManager", "无启动游戏，直接启动游戏");
				startGame(context, event.getSrcAppId(),  event.getSrcAppPath(), appId, event.getAppPath(),
						false, false, 2, event.getIs_big_game(), event.getApkurl(), event.getApkpackagename(), event.getGameName(), event.getIs_cps(), event.getSplashUrl(), event.getIs_kp_ad(), event.getIs_more(), event.getIcon(), event.getShare_url(), event.getShare_msg());
			} else {
				// Otherwise every launch field is copied into an ExitEvent so the launch can be
				// rebuilt after the current game closes; onRestartGame performs that launch from
				// an ExitSuccEvent.
				ExitEvent exitEvent = new ExitEvent(currentAppId, event.getSrcAppId());
				exitEvent.setAppId(event.getAppId());
				exitEvent.setAppPath(event.getAppPath());
				exitEvent.setSrcAppId(event.getSrcAppId());
				exitEvent.setSrcAppPath(event.getSrcAppPath());
				exitEvent.setIs_big_game(event.getIs_big_game());
				exitEvent.setApkurl(event.getApkurl());
				exitEvent.setApkpackagename(event.getApkpackagename());
				exitEvent.setGameName(event.getGameName());
				exitEvent.setIs_cps(event.getIs_cps());
				exitEvent.setSplashUrl(event.getSplashUrl());
				exitEvent.setIs_kp_ad(event.getIs_kp_ad());
				exitEvent.setIs_more(event.getIs_more());
				exitEvent.setIcon(event.getIcon());
				exitEvent.setShare_url(event.getShare_url());
				exitEvent.setShare_msg(event.getShare_msg());
				//如果存在游戏关闭当前的游戏，然后再重新启动游戏
				EventBus.getDefault().post(exitEvent);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onRestartGame(ExitSuccEvent event) {
		Log.d("MiniGameManager", "eventbus: restart game: " + event.getAppId());
		// Relaunches with the same fixed flags and requestCode 2 as onGame's direct path; an event
		// with an empty appId is ignored.
		if(!TextUtils.isEmpty(event.getAppId())) {
			startGame(appContext, event.getSrcAppId(),  event.getSrcAppPath(), event.getAppId(), event.getAppPath(),
					false, false, 2, event.getIs_big_game(), event.getApkurl(), event.getApkpackagename(), event.getGameName(), event.getIs_cps(), event.getSplashUrl(), event.getIs_kp_ad(), event.getIs_more(), event.getIcon(), event.getShare_url(), event.getShare_msg());
		}
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onGameBox(GameBox10Event event) {
		Log.d("MiniGameManager", "eventbus: onGame: " + event.getAppId());
		String orientation = event.getOrientation();
		String appId = event.getAppId();
		String appPath = event.getAppPath();
		// The event's app id and path become startGameBox's source parameters, and appContext
		// stands in for the missing context.
		startGameBox(appContext, orientation, appId, appPath);
	}


	@NotProguard
	public MgcLoginListener getOnLoginListener() {
		return onLoginListener;
	}

	/**
	 * 设置登录监听事件
	 * @param onLoginListener MgcLoginListener 登陆监听事件
	 */
	@NotProguard
	public void addLoginListener(MgcLoginListener onLoginListener) {
		// Replaces rather than adds: only the last listener set is kept, and showLogin passes it
		// even when null.
		this.onLoginListener = onLoginListener;
	}

	@NotProguard
	public void showLogin(Context context) {
		// Stored login is cleared before the dialog opens, so the earlier login is gone whatever
		// the dialog's outcome.
		LoginControl.clearLogin();
		MgcLoginDialog loginDialog = new MgcLoginDialog();
		loginDialog.showLogin(context, onLoginListener);
	}

	/**
	 * 检查渠道的黑名单
	 * @param context
	 * @param pkg 渠道
	 * @param blackListListener
	 */
	@NotProguard
	public void isShow(Context context, String pkg, IBlackListListener blackListListener) {
		// A null context or an empty channel returns without invoking blackListListener, so the
		// caller gets no callback in those cases.
		if(context == null) {
			Log.d("LetoManager", "context 上下文不能为空");
			return;
		}
		if(TextUtils.isEmpty(pkg)) {
			Log.d("LetoManager", "channel渠道不能为空");
			return;
		}
		String channel = pkg;
		BlackListUtil.checkBlackList(context, channel, blackListListener);
	}

	/**
	 * Inner, non-static class, so it can call this manager's launch methods and read currentAppId.
	 */
	public class LetoGameReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("MiniGameManager", "recv: " + intent.getAction());
			// Action strings are rebuilt from the receiving context's package name, matching how
			// registerGameReceiver built them; missing extras arrive as null.
			if ((context.getPackageName() + "_com.mgc.more.game").equals(action)) {
				String orientation = intent.getStringExtra("app_orientation");
				String src_app_id = intent.getStringExtra("src_app_id");
				String src_app_path = intent.getStringExtra("src_app_path");
				startMoreMiniGame(context, orientation, src_app_id, src_app_path);
			} else if((context.getPackageName() + "_com.mgc.leto.game").equals(action)) {
				String appId = intent.getStringExtra("app_id");
				String appPath = intent.getStringExtra("app_path");
				String src_app_path = intent.getStringExtra("src_app_path");
				String src_app_id = intent.getStringExtra("src_app_id");
				if(!TextUtils.isEmpty(appId)) {
					// An ExitEvent is posted whenever the requested game differs from the recorded
					// one, including when none is recorded; the short startGame overload then
					// launches it either way. Example: with currentAppId "a", app_id "b" posts
					// ExitEvent("a", src) and starts "b", while app_id "a" just starts "a".
					if(TextUtils.isEmpty(currentAppId) || !appId.equals(currentAppId)) {
						EventBus.getDefault().post(new ExitEvent(currentAppId, src_app_id));
					}
					startGame(context, src_app_id, src_app_path, appId, appPath,
							false, false, 2);
				}
			} else if ((context.getPackageName() + "_com.mgc.leto.gamebox_10").equals(action)) {
				String orientation = intent.getStringExtra("app_orientation");
				String src_app_id = intent.getStringExtra("src_app_id");
				String src_app_path = intent.getStringExtra("src_app_path");
				startGameBox(context, orientation, src_app_id, src_app_path);
			}
		}
	}

}
