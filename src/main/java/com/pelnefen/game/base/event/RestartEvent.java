/*
 * Mutable holder of five strings: the constructor sets defaultAppId and appId, and the app path
 * and source id and path stay null until their setters run.
 */
package com.pelnefen.game.base.event;

public class RestartEvent {
    private String appId;
    private String appPath;
    private String srcAppId;
    private String srcAppPath;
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
     * defaultAppId comes first; since both parameters are Strings, a swapped call compiles and
     * stores each id in the other field.
     */
    public RestartEvent(String defaultAppId, String appId) {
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
}
