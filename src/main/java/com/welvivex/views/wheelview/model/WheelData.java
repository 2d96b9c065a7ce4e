/*
 * Wheel item contract: a key for level lookups, display text and a value.
 */
package com.welvivex.views.wheelview.model;

public interface WheelData {
	
	String getWheelKey();
	String getWheelText();
	String getWheelValue();
}
