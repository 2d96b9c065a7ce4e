package com.pelnefen.game.base.http;

import com.pelnefen.game.base.util.BaseAppUtil;
import com.welvivex.application.BaseApplication;

/**
 * Addresses of the platform server's calls.
 */
public class SdkApi {
    /**
     * Every address but getAd joins this base, which ends in "/". POST calls need HttpParamsBuild
     * and a HttpCallbackDecode holding the same auth key.
     */
    private static final String BASE_URL = "http://api.mgc.example/mgc/";

    /** GET: {code, data:{version, url}}; url is the list file itself. */
    public static String getWhiteList() {
        return BASE_URL + "white_list";
    }

    /** POST HttpParamsBuild(MiniGameRequestBean): the mini-game centre's list (MinigameResultBean). */
    public static String getMinigameList() {
        return BASE_URL + "minigame/list";
    }

    /** POST HttpParamsBuild(MiniMoreRequestBean): the games of one category (MinigameResultBean.GamesModel). */
    public static String getMinigameMore() {
        return BASE_URL + "minigame/more";
    }

    /** GET ?data=MiniGameBoxRequestBean: {code, data:[Game]}, the ten-game box. */
    public static String getMiniGameBox() {
        return BASE_URL + "minigame/box";
    }

    /** GET ?data=JumpGameRequestBean: a jump from one game to another. */
    public static String getJumpDot() {
        return BASE_URL + "dot/jump_game";
    }

    /** GET ?data=JumpGameRequestBean: a game's download started. */
    public static String getDownloadGameDot() {
        return BASE_URL + "dot/download_game";
    }

    /** GET ?data=JumpGameRequestBean: the more-games entry opened. */
    public static String getMoreGameClickDot() {
        return BASE_URL + "dot/more_game";
    }

    /** POST HttpParamsBuild: phone login or registration with an SMS code. */
    public static String getLoginRegister() {
        return BASE_URL + "user/login";
    }

    /** POST HttpParamsBuild: send an SMS code. */
    public static String getSendCode() {
        return BASE_URL + "sms/send";
    }

    /** POST HttpParamsBuild: login of a remembered account. */
    public static String getQuickLogin() {
        return BASE_URL + "user/quick_login";
    }

    /** The pay page, opened with the order's signed params. */
    public static String getWebPay() {
        return BASE_URL + "pay/web";
    }

    /** Where the pay page sends the browser once the payment is over: ?data=the result, Des3-encoded with the order's auth key. */
    public static String getWebPayResult() {
        // The order's auth key must be kept until the pay page returns here, or data cannot be
        // decoded.
        return BASE_URL + "pay/result";
    }

    /** GET ?data={mobile, app_id}: a game's login code, {code:200, data:{code}}. */
    public static String getCode() {
        return BASE_URL + "user/code";
    }

    /** GET ?data={app_id, code}: the user's info for a game, {code:200, data:{...}}. */
    public static String getUserInfo() {
        return BASE_URL + "user/info";
    }

    /** GET ?data={appid, grant_type, secret, js_code}: a session key, {code:200, data:{session_key}}. */
    public static String code2Session() {
        return BASE_URL + "user/code2session";
    }

    /** GET ?data={user_token}: whether the session holds, {code:200, status:1}. */
    public static String checkSession() {
        return BASE_URL + "user/check_session";
    }

    /** POST HttpParamsBuild {game_id}: one game's entry (GameListModel). */
    public static String getGameInfo() {
        return BASE_URL + "game/info";
    }

    /**
     * GET: the ad network's ad request (AdViewUtil.creatBaseMap's parameters), {res:1, ad:[...]}.
     * Its address is the manifest's meta-data LETO_AD_URL; "" without it.
     */
    public static String getAd() {
        // Read on every call, not kept, and needs BaseApplication.getInstance() to be set.
        return BaseAppUtil.getMetaStringValue(BaseApplication.getInstance(), "LETO_AD_URL");
    }
}
