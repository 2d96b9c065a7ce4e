package com.welvivex.utils.address.provice;

import com.welvivex.views.wheelview.model.WheelData;

import java.util.ArrayList;
import java.util.List;

/**
 * A city and its districts; its name is the key of its districts in ProvinceUtil's district map.
 */
public class CityModel implements WheelData {
	private String name;
	/**
	 * Owned by the city and handed out live; ProvinceUtil stores it in its map, then fills it.
	 */
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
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
