/*
 * Mutable holder with the same seventeen fields and accessors as ExitEvent but a distinct type, so
 * a receiver can tell the two apart by class alone. The constructor sets defaultAppId and appId;
 * the rest stay null or 0 until a setter runs, and nothing checks or links the values.
 */
package com.pelnefen.game.base.event;

public class ExitSuccEvent {
    private String appId;
    private String appPath;
    private String srcAppId;
    private String srcAppPath;
    /**
     * Int flags carry no range check; any int passed to the setter is stored as given.
     */
    private int isBigGame;
    private String apkurl;
    private String apkPackageName;
    private String gameName;
    private int isCps;
    private String splashUrl;
    private int isKeynote;
    private int isMore;
    private int isKpAd;
    private String icon;
    private String shareUrl;
    private String shareMsg;
    /**
     * Declared last but set first: the constructor's first argument lands here.
     */
    private String defaultAppId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDefaultAppId() {
        return defaultAppId;
    }

    public void setDefaultAppId(String defaultAppId) {
        this.defaultAppId = defaultAppId;
    }

    /**
     * Argument order is defaultAppId then appId, the reverse of the field declaration order; since
     * both are String, a swap is not caught at compile time.
     */
    public ExitSuccEvent(String defaultAppId, String appId) {
        this.defaultAppId = defaultAppId;
        this.appId = appId;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getSrcAppId() {
        return srcAppId;
    }

    public void setSrcAppId(String srcAppId) {
        this.srcAppId = srcAppId;
    }

    public String getSrcAppPath() {
        return srcAppPath;
    }

    public void setSrcAppPath(String srcAppPath) {
        this.srcAppPath = srcAppPath;
    }

    /**
     * Underscore-named accessors such as getIs_big_game and setIs_big_game read and write the
     * camel-case field isBigGame; the same pattern covers is_cps, is_keynote, is_more, is_kp_ad,
     * share_url and share_msg.
     */
    public int getIs_big_game() {
        return isBigGame;
    }

    public void setIs_big_game(int is_big_game) {
        this.isBigGame = is_big_game;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    /**
     * getApkpackagename and setApkpackagename map to apkPackageName, and getApkurl to apkurl,
     * despite the differing case.
     */
    public String getApkpackagename() {
        return apkPackageName;
    }

    public void setApkpackagename(String apkpackagename) {
        this.apkPackageName = apkpackagename;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getIs_cps() {
        return isCps;
    }

    public void setIs_cps(int is_cps) {
        this.isCps = is_cps;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public int getIs_keynote() {
        return isKeynote;
    }

    public void setIs_keynote(int is_keynote) {
        this.isKeynote = is_keynote;
    }

    public int getIs_more() {
        return isMore;
    }

    public void setIs_more(int is_more) {
        this.isMore = is_more;
    }

    public int getIs_kp_ad() {
        return isKpAd;
    }

    public void setIs_kp_ad(int is_kp_ad) {
        this.isKpAd = is_kp_ad;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShare_url() {
        return shareUrl;
    }

    public void setShare_url(String share_url) {
        this.shareUrl = share_url;
    }

    public String getShare_msg() {
        return shareMsg;
    }

    public void setShare_msg(String share_msg) {
        this.shareMsg = share_msg;
    }
}
