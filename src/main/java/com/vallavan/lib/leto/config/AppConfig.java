package com.vallavan.lib.leto.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.SharePreferencesUtil;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.websocket.DefaultWebSocketAdapterFactory;
import com.vallavan.lib.leto.websocket.IWebSocketAdapter;
import com.vallavan.lib.leto.websocket.IWebSocketAdapterFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * One running game's settings, made by the game screen from its launch intent: the game's ids and
 * paths, the folders of its files, the mapping of the page's file paths to files, the user's login
 * code and token, and the web socket adapter.
 *
 * File paths of the page: "wdfile://<name>" and a bare relative name are files of the game's store
 * folder (saved files); an absolute path (one the platform handed to the page, such as a temp file
 * or the source folder) is that file.
 */
public class AppConfig {
    public static final String FILE_SCHEME = "wdfile://";
    private static final String SRC_IN_GAME_BOX = "src_in_game_box";
    private static final String MORE_BTN_POS = "more_btn_pos";

    private final String appId;
    private final String appPath;
    private final String userId;
    private final String srcAppId;
    private final String srcAppPath;
    private final boolean srcInGameBox;
    private final int morePos;
    private String requestedOrientation;
    private String code;
    private String userToken;
    private IWebSocketAdapterFactory webSocketAdapterFactory = new DefaultWebSocketAdapterFactory();
    private final PageManager pageManager;

    /**
     * appId must be set before readOrientation runs, since the source folder is looked up by
     * appId.
     */
    public AppConfig(Context context, Intent launch) {
        appId = launch.getStringExtra(LetoActivity.APP_ID);
        appPath = launch.getStringExtra(LetoActivity.APP_PATH);
        userId = launch.getStringExtra(LetoActivity.USER_ID);
        srcAppId = launch.getStringExtra(LetoActivity.SRC_APP_ID);
        srcAppPath = launch.getStringExtra(LetoActivity.SRC_APP_PATH);
        srcInGameBox = launch.getBooleanExtra(SRC_IN_GAME_BOX, false);
        // 0 when the launch intent gives no position.
        morePos = launch.getIntExtra(MORE_BTN_POS, 0);
        pageManager = new PageManager(appPath);
        // game.json is read once here; a later change to the package is not seen.
        requestedOrientation = readOrientation(context);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getUserId() {
        return userId;
    }

    public String getSrcAppId() {
        return srcAppId;
    }

    public String getSrcAppPath() {
        return srcAppPath;
    }

    public boolean isSrcInGameBox() {
        return srcInGameBox;
    }

    public int getMorePos() {
        return morePos;
    }

    /** The game's deviceOrientation of its game.json: "portrait" (default) or "landscape". */
    public String getRequestedOrientation() {
        return requestedOrientation;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    /** The game's unpacked package. */
    public String getMiniAppSourcePath(Context context) {
        return StorageUtil.getMiniAppSourceDir(context, appId).getAbsolutePath();
    }

    /** The game's temporary files (downloads, packages); made when missing. */
    public String getMiniAppTempPath(Context context) {
        // This is under the cache folder, so the system may delete these files when space runs
        // low.
        return dir(new File(context.getCacheDir(), "leto/temp/" + appId));
    }

    /** The game's saved files, the folder of "wdfile://"; made when missing. */
    public String getMiniAppStorePath(Context context) {
        // This is under the files folder, kept until the app's data is cleared.
        return dir(new File(context.getFilesDir(), "leto/store/" + appId));
    }

    /** The file a path of the page stands for (see the class comment). */
    public File resolveRealFile(Context context, String path) {
        if (path.startsWith(FILE_SCHEME)) {
            return new File(getMiniAppStorePath(context), path.substring(FILE_SCHEME.length()));
        }
        // An absolute path is used as it is.
        if (path.startsWith(File.separator)) {
            return new File(path);
        }
        return new File(getMiniAppStorePath(context), path);
    }

    /** The login code of the game's last login (UserModule.login). */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /** The user's token: the one set, else the session key saved for this game by code2Session. */
    public String getUserToken(Context context) {
        // An empty token also falls back, and a saved value found here is kept. When none is
        // saved, null comes back and the lookup repeats on the next call.
        if (TextUtils.isEmpty(userToken)) {
            userToken = SharePreferencesUtil.getString(context, "leto_" + appId + "_session_key", null);
        }
        return userToken;
    }

    public void setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) {
        webSocketAdapterFactory = factory;
    }

    /** A new web socket adapter for one connection, or null without a factory. */
    public IWebSocketAdapter getWXWebSocketAdapter() {
        // The factory can be set to null through the setter, which gives no adapter.
        return webSocketAdapterFactory == null ? null : webSocketAdapterFactory.createWebSocketAdapter();
    }

    private String readOrientation(Context context) {
        File gameJson = new File(getMiniAppSourcePath(context), "game.json");
        byte[] raw = gameJson.isFile() ? FileUtil.readRawContent(gameJson) : null;
        if (raw != null) {
            try {
                // A game.json without deviceOrientation gives "portrait"; any other value is
                // passed on as written.
                return new JSONObject(new String(raw, "UTF-8").trim()).optString("deviceOrientation", "portrait");
            } catch (UnsupportedEncodingException | JSONException e) {
                // an unreadable game.json keeps the default
            }
        }
        return "portrait";
    }

    private static String dir(File dir) {
        if (!dir.isDirectory()) {
            // The result of mkdirs is not checked, so the path comes back even if the folder could
            // not be made.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The pages open in the game screen: the game's page, at the path it was launched with. */
    public static class PageManager {
        private final Page top;

        PageManager(String path) {
            // There is only one page, so the top page never changes.
            top = new Page(path);
        }

        public Page getTopPage() {
            return top;
        }
    }

    public static class Page {
        private final String pagePath;

        Page(String pagePath) {
            this.pagePath = pagePath;
        }

        public String getPagePath() {
            return pagePath;
        }
    }
}
