/*
 * Mutable holder of five strings about a game: the constructor sets appId and appPath, and
 * orientation and the source id and path are set afterwards or left null.
 */
package com.pelnefen.game.base.event;

public class GameBox10Event {
    private String appId; //游戏id
    private String appPath; //游戏路径
    private String orientation; //屏幕方向
    private String srcAppId; //来源AppId
    private String srcAppPath; //来源路径

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Takes appId before appPath; both are Strings, so swapping them still compiles.
     */
    public GameBox10Event(String appId,String appPath) {
        this.appId = appId;
        this.appPath = appPath;
    }

    public String getOrientation() {
        return orientation;
    }

    /**
     * Stored as given, with no check of the value.
     */
    public void setOrientation(String orientation) {
        this.orientation = orientation;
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

}
