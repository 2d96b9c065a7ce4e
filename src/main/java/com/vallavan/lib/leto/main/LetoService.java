package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallavan.lib.leto.config.LetoConfig;

/**
 * The platform's runtime in the app's main process: keeps the LetoConfig (the host API dispatcher
 * that running games call) and launches games into LetoActivity.
 */
public class LetoService {
    private static LetoConfig config;

    /**
     * Each call replaces the config. Until the first call, host API names answer "not supported".
     */
    public static void start(Context context, LetoConfig letoConfig) {
        config = letoConfig;
    }

    public static LetoConfig getConfig() {
        return config;
    }

    public static void launchHome(Context context, String userId, String srcAppId, String srcAppPath, String appId, String appPath,
                                  boolean checkIfRunning, boolean notClose, int requestCode) {
        // The launch extras not given here are 0 or null.
        launchHome(context, userId, srcAppId, srcAppPath, appId, appPath, checkIfRunning, notClose, requestCode,
                0, null, null, null, 0, null, 0, 0, null, null, null);
    }

    /**
     * Opens LetoActivity for the game appId (its unpacked folder) with the launch's data as extras.
     * checkIfRunning brings a running game screen to the front instead of making another; an
     * Activity caller with a requestCode above 0 gets the screen's result.
     */
    public static void launchHome(Context context, String userId, String srcAppId, String srcAppPath, String appId, String appPath,
                                  boolean checkIfRunning, boolean notClose, int requestCode, int isBigGame, String apkUrl,
                                  String apkPackageName, String gameName, int isCps, String splashUrl, int isKpAd, int isMore,
                                  String icon, String shareUrl, String shareMsg) {
        Intent intent = new Intent(context, LetoActivity.class);
        intent.putExtra(LetoActivity.APP_ID, appId);
        intent.putExtra(LetoActivity.APP_PATH, appPath);
        intent.putExtra(LetoActivity.USER_ID, userId);
        intent.putExtra(LetoActivity.SRC_APP_ID, srcAppId);
        intent.putExtra(LetoActivity.SRC_APP_PATH, srcAppPath);
        intent.putExtra(LetoActivity.NOT_CLOSE, notClose);
        intent.putExtra(LetoActivity.IS_BIG_GAME, isBigGame);
        intent.putExtra(LetoActivity.APK_URL, apkUrl);
        intent.putExtra(LetoActivity.APK_PACKAGE_NAME, apkPackageName);
        intent.putExtra(LetoActivity.GAME_NAME, gameName);
        intent.putExtra(LetoActivity.IS_CPS, isCps);
        intent.putExtra(LetoActivity.SPLASH_URL, splashUrl);
        intent.putExtra(LetoActivity.IS_KP_AD, isKpAd);
        intent.putExtra(LetoActivity.IS_MORE, isMore);
        intent.putExtra(LetoActivity.ICON, icon);
        intent.putExtra(LetoActivity.SHARE_URL, shareUrl);
        intent.putExtra(LetoActivity.SHARE_MSG, shareMsg);
        if (checkIfRunning) {
            // An existing game screen is brought to the front. Its onNewIntent reloads only for a
            // different app id.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        // Only an Activity can receive the result. Any other context needs NEW_TASK to start an
        // activity, and then gets no result.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
