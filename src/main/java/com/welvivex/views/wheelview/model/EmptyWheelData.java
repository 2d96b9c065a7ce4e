/*
 * Supplies a WheelData item whose key, display text and value all come back as empty strings.
 */
package com.welvivex.views.wheelview.model;

public class EmptyWheelData implements WheelData {

    @Override
    public String getWheelKey() {
        return "";
    }

    @Override
    public String getWheelText() {
        return "";
    }

    @Override
    public String getWheelValue() {
        return "";
    }
}
