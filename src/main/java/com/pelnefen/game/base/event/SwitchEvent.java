/*
 * Holds just two strings, the app id and a default app id, both set by the constructor and
 * changeable by setters.
 */
package com.pelnefen.game.base.event;

public class SwitchEvent {

    private String appId;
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
     * defaultAppId is the first parameter.
     */
    public SwitchEvent(String defaultAppId, String appId) {
        this.defaultAppId = defaultAppId;
        this.appId = appId;
    }
}
