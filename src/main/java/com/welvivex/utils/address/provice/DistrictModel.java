/*
 * A district on the address wheel: its key and text are its name, and its value is its zipcode,
 * null when the element has no zipcode attribute.
 */
package com.welvivex.utils.address.provice;

import com.welvivex.views.wheelview.model.WheelData;

/**
 * A district; its value is its postcode.
 */
public class DistrictModel implements WheelData {
	private String name;
	private String zipcode;

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	@Override
	public String getWheelKey() {
		return name;
	}

	@Override
	public String getWheelText() {
		return name;
	}

	@Override
	public String getWheelValue() {
		return zipcode;
	}
}
