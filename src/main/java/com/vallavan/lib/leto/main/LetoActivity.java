/*
 * Hosts one game page in a web view and carries its API calls to native code and back. onCreate
 * builds the view and registers the bridge and EventBus, then loadGame reads the launch intent,
 * registers the screen under pageKey, makes a fresh SdkApiManager and loads the page's file URL.
 * Each page call ends up in dispatch on the main thread, and its answer travels through a
 * BridgeCallback that either returns it from handleInvoke or posts it to the page as script. The
 * lifecycle methods forward pause, resume, activity results and destroy to the current
 * SdkApiManager. A later intent replaces the manager, the key and the page only when it names a
 * different game.
 */
package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelnefen.game.base.ActivityManager;
import com.pelnefen.game.base.event.ExitEvent;
import com.pelnefen.game.base.event.ExitSuccEvent;
import com.pelnefen.game.base.util.MResource;
import com.vallavan.lib.leto.api.ApiCallback;
import com.vallavan.lib.leto.api.SdkApiManager;
import com.vallavan.lib.leto.api.ad.AdViewBuild;
import com.vallavan.lib.leto.api.ad.AdViewProvider;
import com.vallavan.lib.leto.api.ad.IAdCountDownListener;
import com.vallavan.lib.leto.api.bean.AdViewBean;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.config.LetoConfig;
import com.vallavan.lib.leto.interfaces.IBridgeHandler;
import com.vallavan.lib.leto.remote.IHostApiCallback;
import com.vallavan.lib.leto.utils.ShortCutUtil;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.widget.CustomDialog;
import com.vallavan.lib.leto.widget.ExitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The game screen: shows a game's page (service.html of its unpacked folder) in a web view, with
 * the menu (share, add to the home screen) and the exit dialog. It is registered with
 * ActivityManager under the Base64 of its page's URL while it shows it. An ExitEvent closes it; if
 * the event names another game, ExitSuccEvent then has that game launched.
 *
 * The page reaches the platform through the bridge object "LetoJSCore" (IBridgeHandler): its
 * mini-game API calls go to the game's SdkApiManager, names no module answers to the host app's
 * APIs (LetoConfig's IHostApiDispatcher: openLink, openPageForResult), others answer fail. Answers
 * go back to the page as LetoJSBridge.invokeCallbackHandler(callbackId, answer), the modules'
 * events as LetoJSBridge.subscribeHandler(event, data, webViewId).
 */
public class LetoActivity extends Activity implements IBridgeHandler {
    /**
     * These are the launch intent's extra keys, written by LetoService.launchHome. loadGame reads
     * some of them directly, and the whole intent is also handed to AppConfig.
     */
    public static final String APP_ID = "app_id";
    public static final String APP_PATH = "app_path";
    public static final String USER_ID = "user_id";
    public static final String SRC_APP_ID = "src_app_id";
    public static final String SRC_APP_PATH = "src_app_path";
    public static final String NOT_CLOSE = "not_close";
    public static final String IS_BIG_GAME = "is_big_game";
    public static final String APK_URL = "apk_url";
    public static final String APK_PACKAGE_NAME = "apk_package_name";
    public static final String GAME_NAME = "game_name";
    public static final String IS_CPS = "is_cps";
    public static final String SPLASH_URL = "splash_url";
    public static final String IS_KP_AD = "is_kp_ad";
    public static final String IS_MORE = "is_more";
    public static final String ICON = "icon";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_MSG = "share_msg";
    public static final String BRIDGE_NAME = "LetoJSCore";
    private static final String TAG = "LetoActivity";
    /**
     * onActivityResult offers every result to the SdkApiManager first, so this code answers the
     * host page only when the manager does not take the result.
     */
    private static final int REQUEST_HOST_PAGE = 9001;

    private String appId;
    private String appPath;
    private String userId;
    private String gameName;
    private String shareUrl;
    private String shareMsg;
    private boolean notClose;
    /**
     * This is null until a game has loaded. Each load and onDestroy use it to unregister the
     * screen from ActivityManager.
     */
    private String pageKey;
    private WebView webView;
    private final CustomDialog menuDialog = new CustomDialog();
    private final ExitDialog exitDialog = new ExitDialog();
    private SdkApiManager sdkApiManager;
    private View bannerView;
    private View splashView;
    /**
     * Holds at most one pending host page call; onActivityResult answers it and clears it.
     */
    private ApiCallback hostPageCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "R.layout.leto_main_activity"));
        webView = (WebView) findViewById(MResource.getIdByName(this, "R.id.webView"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File access is needed because the page is loaded from a file URL in the game's folder.
        settings.setAllowFileAccess(true);
        // The page reaches handleInvoke and handlePublish through this name; only
        // @JavascriptInterface methods are exposed to it.
        webView.addJavascriptInterface(this, BRIDGE_NAME);
        findViewById(MResource.getIdByName(this, "R.id.icon_more")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        findViewById(MResource.getIdByName(this, "R.id.close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExit();
            }
        });
        // onDestroy always unregisters, and loadGame may call finish, so registration must happen
        // before loadGame.
        EventBus.getDefault().register(this);
        loadGame(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reopening the same game only stores the new intent; the running page, manager and key
        // stay in place.
        if (!TextUtils.equals(appId, intent.getStringExtra(APP_ID))) {
            loadGame(intent);
        }
    }

    private void loadGame(Intent intent) {
        appId = intent.getStringExtra(APP_ID);
        appPath = intent.getStringExtra(APP_PATH);
        userId = intent.getStringExtra(USER_ID);
        gameName = intent.getStringExtra(GAME_NAME);
        shareUrl = intent.getStringExtra(SHARE_URL);
        shareMsg = intent.getStringExtra(SHARE_MSG);
        notClose = intent.getBooleanExtra(NOT_CLOSE, false);
        // Both an empty appId and a missing service.html end the screen with a toast and leave the
        // previous game's state untouched.
        File page = new File(StorageUtil.getMiniAppSourceDir(this, appId), "service.html");
        if (TextUtils.isEmpty(appId) || !page.isFile()) {
            Toast.makeText(this, "游戏加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String url = Uri.fromFile(page).toString();
        // The old key is dropped first, so ActivityManager never finds this screen under a game it
        // no longer shows.
        if (pageKey != null) {
            ActivityManager.getInstance().remove(pageKey);
        }
        pageKey = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        ActivityManager.getInstance().addActivity(pageKey, this);
        // The old manager is destroyed before it is replaced, so the previous game's modules stop
        // before the new page loads.
        if (sdkApiManager != null) {
            sdkApiManager.destroy();
        }
        sdkApiManager = new SdkApiManager(this, new AppConfig(this, intent));
        webView.loadUrl(url);
    }

    /**
     * A call of the page: runs the API on the main thread and returns its answer when the API gave
     * it at once (the *Sync APIs); a later answer comes by invokeCallbackHandler(callbackId).
     */
    @JavascriptInterface
    @Override
    public String handleInvoke(final String name, final String param, final String triggerId, boolean isJson) {
        final BridgeCallback callback = new BridgeCallback(name, triggerId);
        // Bridge methods normally run on a web view thread, not the main thread; the direct branch
        // covers a call that is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(name, param, callback);
        } else {
            // The bridge thread waits up to 3 seconds for dispatch. A module that answers inside
            // dispatch sets the answer before the latch opens, and that answer is returned here.
            // An answer that comes later is sent through invokeCallbackHandler.
            final CountDownLatch ran = new CountDownLatch(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, param, callback);
                    ran.countDown();
                }
            });
            try {
                ran.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // If the wait timed out or the API answers later, this returns "", and returnAnswer
        // switches the callback so any later answer goes to the page as script.
        return callback.returnAnswer();
    }

    /** A call of the page whose answer comes by invokeCallbackHandler(triggerId) only. */
    @JavascriptInterface
    @Override
    public void handlePublish(final String name, final String param, final String triggerId) {
        final BridgeCallback callback = new BridgeCallback(name, triggerId);
        // Calling returnAnswer before dispatch marks the call as returned, so every answer, even
        // one given at once, goes through invokeCallbackHandler.
        callback.returnAnswer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatch(name, param, callback);
            }
        });
    }

    /**
     * The order is: the game's modules first, then the host app's dispatcher, then a fail answer.
     */
    private void dispatch(String name, String param, final ApiCallback callback) {
        // After onDestroy the manager is destroyed but the field is not cleared, so isDestroyed
        // keeps late calls away from it.
        if (sdkApiManager == null || isDestroyed()) {
            callback.onResult(failure(name, "game not running"));
            return;
        }
        // A true result means a module took the call and will answer it through callback.
        if (sdkApiManager.invoke(name, param, callback)) {
            return;
        }
        LetoConfig config = LetoService.getConfig();
        if (config == null || config.hostApiDispatcher() == null) {
            callback.onResult(failure(name, "not supported"));
            return;
        }
        // Host result codes: 0 answers ok with data, 2 fails with "not supported", 3 opens a host
        // page, and any other code fails with "invalid params". For example, code 1 for the call x
        // gives {"errMsg":"x:fail invalid params"}. Once a page has opened, pageOpened drops
        // further results, so the call is answered only by the page's result.
        config.hostApiDispatcher().dispatch(name, param, new IHostApiCallback() {
            private boolean pageOpened;

            @Override
            public void onResult(int code, JSONObject data) {
                if (code == 3) {
                    pageOpened = openHostPage(callback, data);
                } else if (!pageOpened) {
                    callback.onResult(code == 0 ? answer(callback.getEvent(), data)
                            : failure(callback.getEvent(), code == 2 ? "not supported" : "invalid params"));
                }
            }
        });
    }

    /** Opens the host's page named by data {package, name, params}; its result answers the call. */
    private boolean openHostPage(ApiCallback callback, JSONObject data) {
        // optString yields "" for a missing key, so the component is then named with empty
        // strings.
        Intent page = new Intent().setClassName(data.optString("package"), data.optString("name"))
                .putExtra("params", data.optString("params"));
        try {
            startActivityForResult(page, REQUEST_HOST_PAGE);
            // The callback is stored only after the start succeeds; a failed start answers the
            // call right away instead.
            hostPageCallback = callback;
            return true;
        } catch (ActivityNotFoundException e) {
            callback.onResult(failure(callback.getEvent(), "page not found"));
            return false;
        }
    }

    /**
     * This adds errMsg to the given object itself. For example, event x with data {"a":1} gives
     * {"a":1,"errMsg":"x:ok"}, and null data gives {"errMsg":"x:ok"}.
     */
    private static String answer(String event, JSONObject data) {
        JSONObject result = data == null ? new JSONObject() : data;
        try {
            result.put("errMsg", event + ":ok");
        } catch (JSONException e) {
            Log.w(TAG, "answer of " + event, e);
        }
        return result.toString();
    }

    /**
     * For example, failure("x", "cancel") gives {"errMsg":"x:fail cancel"}.
     */
    private static String failure(String event, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("errMsg", event + ":fail " + message);
        } catch (JSONException e) {
            Log.w(TAG, "answer of " + event, e);
        }
        return result.toString();
    }

    /** Sends an event to the page (from any thread). */
    public void notifyServiceSubscribeHandler(String event, String data, int webViewId) {
        // The event is quoted as a JS string, while data is inserted as raw script and so must be
        // JSON text; empty data becomes {}. Locale.ROOT keeps %d in ASCII digits. For example,
        // event "show", no data and id 3 give LetoJSBridge.subscribeHandler("show",{},3).
        evaluate(String.format(Locale.ROOT, "LetoJSBridge.subscribeHandler(%s,%s,%d)", JSONObject.quote(event),
                TextUtils.isEmpty(data) ? "{}" : data, webViewId));
    }

    private void evaluate(final String script) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onDestroy destroys the web view, so script posted after that is dropped.
                if (!isDestroyed()) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /**
     * The answer to one call of the page: given back by handleInvoke when it comes during the
     * call, else sent to the page with the call's id.
     */
    private class BridgeCallback extends ApiCallback {
        /**
         * This switches to true once, in returnAnswer. Both methods are synchronized because the
         * bridge thread reads the answer while the main thread, or a module's thread, may set it.
         */
        private boolean returned;
        private String answer;

        BridgeCallback(String event, String callbackId) {
            super(event, callbackId);
        }

        @Override
        public synchronized void onResult(String result) {
            if (returned) {
                // result is a JSON string and goes in as an object literal after the quoted
                // callback id.
                evaluate(String.format("LetoJSBridge.invokeCallbackHandler(%s,%s)", JSONObject.quote(getCallbackId()), result));
            } else {
                answer = result;
            }
        }

        synchronized String returnAnswer() {
            returned = true;
            return answer == null ? "" : answer;
        }
    }

    /** Shows the banner ad at the bottom of the game (an image, or HTML); its close button removes it. */
    public void showBannerAD(final AdViewBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier banner is removed first, so at most one banner is attached.
                removeAdView(bannerView);
                View.OnClickListener close = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the view with AdViewBuild.ID_CLOSE closes the banner; the banner's
                        // other clicks are ignored here.
                        if (v.getId() == AdViewBuild.ID_CLOSE) {
                            destroyBannerAD(bean);
                        }
                    }
                };
                // A non-empty getXs selects the HTML banner and its HTML loader; otherwise the
                // image banner and loadAdData are used.
                boolean html = !TextUtils.isEmpty(bean.getXs());
                bannerView = html ? AdViewBuild.initBannerHtmlView(LetoActivity.this, bean.getHeight(), bean.getWidth(), close)
                        : AdViewBuild.initBannerView(LetoActivity.this, bean.getHeight(), bean.getWidth(), close);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                adRoot().addView(bannerView, params);
                if (html) {
                    AdViewProvider.getInstance(LetoActivity.this).loadHtmlAdData(LetoActivity.this, bannerView, bean);
                } else {
                    AdViewProvider.getInstance(LetoActivity.this).loadAdData(LetoActivity.this, bannerView, bean);
                }
            }
        });
    }

    public void destroyBannerAD(AdViewBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAdView(bannerView);
                // The field is cleared so the next showBannerAD has nothing left to remove.
                bannerView = null;
            }
        });
    }

    /** Shows the splash ad over the game for its countdown; skipping or the countdown's end removes it. */
    public void showSplashAD(final AdViewBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both onFinish and onJump remove whatever view splashView holds at the moment
                // they run.
                removeAdView(splashView);
                splashView = AdViewBuild.initKPView(LetoActivity.this, null, new IAdCountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // the splash view shows the time left itself
                    }

                    @Override
                    public void onFinish() {
                        removeAdView(splashView);
                    }

                    @Override
                    public void onJump() {
                        removeAdView(splashView);
                    }
                });
                adRoot().addView(splashView);
                AdViewProvider.getInstance(LetoActivity.this).loadSplashAdData(LetoActivity.this, splashView, bean, null);
            }
        });
    }

    /**
     * Both banner and splash views are added to the layout's R.id.page container.
     */
    private ViewGroup adRoot() {
        return (ViewGroup) findViewById(MResource.getIdByName(this, "R.id.page"));
    }

    private void removeAdView(View view) {
        // A null or detached view is ignored, so callers may remove the same view more than once.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The key this screen is registered under with ActivityManager. */
    public String getPageKey() {
        return pageKey;
    }

    /**
     * Runs on the main thread. This screen always finishes. No ExitSuccEvent is posted when the
     * event has no app id or names this same game; otherwise the event's launch data is copied
     * field by field so that game can be launched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExit(ExitEvent event) {
        finish();
        if (TextUtils.isEmpty(event.getAppId()) || event.getAppId().equals(appId)) {
            return;
        }
        ExitSuccEvent next = new ExitSuccEvent(event.getDefaultAppId(), event.getAppId());
        next.setAppPath(event.getAppPath());
        next.setSrcAppId(event.getSrcAppId());
        next.setSrcAppPath(event.getSrcAppPath());
        next.setIs_big_game(event.getIs_big_game());
        next.setApkurl(event.getApkurl());
        next.setApkpackagename(event.getApkpackagename());
        next.setGameName(event.getGameName());
        next.setIs_cps(event.getIs_cps());
        next.setSplashUrl(event.getSplashUrl());
        next.setIs_kp_ad(event.getIs_kp_ad());
        next.setIs_more(event.getIs_more());
        next.setIcon(event.getIcon());
        next.setShare_url(event.getShare_url());
        next.setShare_msg(event.getShare_msg());
        EventBus.getDefault().post(next);
    }

    private void showMenu() {
        menuDialog.showMenu(this, new CustomDialog.ConfirmDialogListener() {
            @Override
            public void setItemClick(int index) {
                // Item 0 shares and item 1 adds a shortcut. The share text is shareMsg alone when
                // shareUrl is empty, otherwise shareMsg, a space and shareUrl, and the chooser is
                // titled with gameName.
                if (index == 0) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareUrl) ? shareMsg : shareMsg + " " + shareUrl);
                    startActivity(Intent.createChooser(send, gameName));
                } else if (index == 1) {
                    addToDesktop();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void showExit() {
        exitDialog.show(this, new ExitDialog.ConfirmDialogListener() {
            @Override
            public void onFavoriteExit() {
                // The shortcut is added before close, so it is in place even when the screen
                // finishes.
                addToDesktop();
                close();
            }

            @Override
            public void onExit() {
                close();
            }
        });
    }

    private void addToDesktop() {
        // The shortcut's label falls back to appId when the game has no name.
        ShortCutUtil.addShortCut(this, userId, appId, TextUtils.isEmpty(gameName) ? appId : gameName, appPath, null);
    }

    /** A game launched with not_close stays alive in the background. */
    private void close() {
        if (notClose) {
            moveTaskToBack(true);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the game directly; it only opens the exit dialog.
        showExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // The manager is null when the first loadGame failed.
        if (sdkApiManager != null) {
            sdkApiManager.resume();
        }
    }

    @Override
    protected void onPause() {
        // The modules pause before the web view does, and on resume they restart after it.
        if (sdkApiManager != null) {
            sdkApiManager.pause();
        }
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result the modules claim is consumed here and never reaches the host page callback.
        if (sdkApiManager != null && sdkApiManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // The answer holds resultCode plus every extra as a string. For example, RESULT_OK (-1)
        // with extra n=5 for the call x gives {"resultCode":-1,"n":"5","errMsg":"x:ok"}. Any other
        // result code gives "x:fail cancel" instead.
        if (requestCode == REQUEST_HOST_PAGE && hostPageCallback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", resultCode);
                Bundle extras = data == null ? null : data.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        result.put(key, String.valueOf(extras.get(key)));
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "host page result", e);
            }
            hostPageCallback.onResult(resultCode == RESULT_OK ? answer(hostPageCallback.getEvent(), result)
                    : failure(hostPageCallback.getEvent(), "cancel"));
            // Clearing the callback keeps a second result from answering the same call.
            hostPageCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Event delivery stops first, then the key is unregistered, the dialogs and modules close,
        // and the web view is destroyed last.
        EventBus.getDefault().unregister(this);
        if (pageKey != null) {
            ActivityManager.getInstance().remove(pageKey);
        }
        menuDialog.dismiss();
        exitDialog.dismiss();
        if (sdkApiManager != null) {
            sdkApiManager.destroy();
        }
        webView.destroy();
        super.onDestroy();
    }
}
