/*
 * Callback interface that hands a JSON object back to its caller.
 */
package com.dorletor.ad.libadipeak;

import org.json.JSONObject;

public interface AdBack {
	public void onBack(JSONObject jsonObject);
}
