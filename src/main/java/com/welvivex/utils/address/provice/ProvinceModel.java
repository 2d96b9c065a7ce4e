package com.welvivex.utils.address.provice;

import com.welvivex.views.wheelview.model.WheelData;

import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities; its name is the key of its cities in ProvinceUtil's city map.
 */
public class ProvinceModel implements WheelData {
	private String name;
	/**
	 * Handed out live; ProvinceUtil stores it in its map, then fills it.
	 */
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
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
		return name;
	}
}
