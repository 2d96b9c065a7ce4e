/*
 * Holds a mutable WheelData item: the three strings are set through setters and read back through
 * the interface getters.
 */
package com.welvivex.views.wheelview.model;

public class TimeWheelData implements WheelData {
    /**
     * All three fields stay null until their setters are called, so the getters can return null.
     */
    private String wheelText;
    private String wheelValue;
    private String wheelKey;


    @Override
    public String getWheelKey() {
        return wheelKey;
    }

    @Override
    public String getWheelText() {
        return wheelText;
    }

    @Override
    public String getWheelValue() {
        return wheelValue;
    }

    public void setWheelText(String wheelText) {
        this.wheelText = wheelText;
    }

    public void setWheelValue(String wheelValue) {
        this.wheelValue = wheelValue;
    }

    public void setWheelKey(String wheelKey) {
        this.wheelKey = wheelKey;
    }
}
