/*
 * Streams the asset with a pull parser and acts only on start tags. A province becomes the current
 * province, a city joins the current province and becomes the current city, and a district joins
 * the current city. Each new list goes into its map before it is filled, so the maps and the
 * nested lists share the same objects. Call initProvinceDatas once before the getters: a second
 * call appends every province again.
 */
package com.welvivex.utils.address;

import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import com.welvivex.utils.address.provice.CityModel;
import com.welvivex.utils.address.provice.DistrictModel;
import com.welvivex.utils.address.provice.ProvinceModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the address data asset (province_data.xml: province, city and district elements with a name, districts
 * with a zipcode) into the three levels of an address picker.
 */
public class ProvinceUtil {
	private static final String TAG = "ProvinceUtil";
	private static final String PROVINCE_DATA = "province_data.xml";

	/** 所有省 */
	private List<ProvinceModel> mProvinceDatas = new ArrayList<ProvinceModel>();
	/** key - 省 value - 市 */
	private Map<String, List<CityModel>> mCitisDatasMap = new HashMap<String, List<CityModel>>();
	/** key - 市 value - 区 */
	private Map<String, List<DistrictModel>> mDistrictDatasMap = new HashMap<String, List<DistrictModel>>();

	/**
	 * Parses the asset; when it can't be read the lists stay as far as they were filled.
	 */
	public void initProvinceDatas(AssetManager asset) {
		InputStream input = null;
		try {
			input = asset.open(PROVINCE_DATA);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "utf-8");
			ProvinceModel province = null;
			CityModel city = null;
			// Runs until END_DOCUMENT; text, end tags and other events are skipped.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getAttributeValue(null, "name");
				if ("province".equals(parser.getName())) {
					province = new ProvinceModel(name);
					mProvinceDatas.add(province);
					// The list is put in the map while still empty; the city tags that follow fill
					// that same list object.
					mCitisDatasMap.put(province.getWheelKey(), province.getCityList());
				} else if ("city".equals(parser.getName()) && province != null) {
					city = new CityModel(name);
					province.getCityList().add(city);
					// Two cities of the same name share one key, so the later city's districts
					// replace the earlier ones in the map.
					mDistrictDatasMap.put(city.getWheelKey(), city.getDistrictList());
				} else if ("district".equals(parser.getName()) && city != null) {
					city.getDistrictList().add(new DistrictModel(name, parser.getAttributeValue(null, "zipcode")));
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "can't read " + PROVINCE_DATA, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, "can't parse " + PROVINCE_DATA, e);
		} finally {
			// The stream is closed after success and failure alike; an error while closing is
			// ignored.
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this object's data.
	 */
	public List<ProvinceModel> getmProvinceDatas() {
		return mProvinceDatas;
	}

	public Map<String, List<CityModel>> getmCitisDatasMap() {
		return mCitisDatasMap;
	}

	public Map<String, List<DistrictModel>> getmDistrictDatasMap() {
		return mDistrictDatasMap;
	}
}
