package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.pelnefen.game.base.ActivityManager;
import com.pelnefen.game.base.event.ExitEvent;
import com.pelnefen.game.base.event.ExitSuccEvent;
import com.pelnefen.game.base.util.MResource;
import com.vallavan.lib.leto.utils.ShortCutUtil;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.widget.CustomDialog;
import com.vallavan.lib.leto.widget.ExitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The game screen: shows a game's page (service.html of its unpacked folder) in a web view, with
 * the menu (share, add to the home screen) and the exit dialog. It is registered with
 * ActivityManager under the Base64 of its page's URL while it shows it. An ExitEvent closes it; if
 * the event names another game, ExitSuccEvent then has that game launched.
 */
public class LetoActivity extends Activity {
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

    private String appId;
    private String appPath;
    private String userId;
    private String gameName;
    private String shareUrl;
    private String shareMsg;
    private boolean notClose;
    private String pageKey;
    private WebView webView;
    private final CustomDialog menuDialog = new CustomDialog();
    private final ExitDialog exitDialog = new ExitDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "R.layout.leto_main_activity"));
        webView = (WebView) findViewById(MResource.getIdByName(this, "R.id.webView"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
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
        EventBus.getDefault().register(this);
        loadGame(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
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
        File page = new File(StorageUtil.getMiniAppSourceDir(this, appId), "service.html");
        if (TextUtils.isEmpty(appId) || !page.isFile()) {
            Toast.makeText(this, "游戏加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String url = Uri.fromFile(page).toString();
        if (pageKey != null) {
            ActivityManager.getInstance().remove(pageKey);
        }
        pageKey = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        ActivityManager.getInstance().addActivity(pageKey, this);
        webView.loadUrl(url);
    }

    /** The key this screen is registered under with ActivityManager. */
    public String getPageKey() {
        return pageKey;
    }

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
        showExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (pageKey != null) {
            ActivityManager.getInstance().remove(pageKey);
        }
        menuDialog.dismiss();
        exitDialog.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
