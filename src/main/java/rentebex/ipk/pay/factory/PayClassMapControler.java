/*
 * Loads a map from payment platform name to class name out of the asset file "kengpaysdk.config",
 * which is read as GB2312 text holding a JSON object. Text without "{" is first passed through
 * RUtils.Decrypt. init must run before getPayFullClassName, which uses the map directly, and
 * getSDKPlatformNames returns the map's keys, or null before init.
 */
package rentebex.ipk.pay.factory;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.RUtils;
import rentebex.utils.KSDK;

public class PayClassMapControler{
	private static Map<String, String> mPayFullClassName;

	private PayClassMapControler(){
	}

	public static void init(Context pContext){
		// A second call returns at once; if the first load failed, the map stays empty and is not
		// reloaded.
		if (mPayFullClassName == null){
			mPayFullClassName = new HashMap<String, String>();
		}else{
			return;
		}
		JSONObject data = null;
		try{
			InputStream input = pContext.getResources().getAssets().open("kengpaysdk.config");
			// The buffer is sized by available() and filled by one read.
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			String data_string = new String(buffer, "GB2312");
			// 不含 JSON 括号时视为加密内容
			if (data_string.indexOf("{") == -1){
				data_string = RUtils.Decrypt(data_string);
			}
			data = new JSONObject(data_string);
		}catch (IOException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		if (data != null){
			String key = null;
			for (Iterator<String> it = data.keys();it.hasNext();){
				key = it.next();
				try{
					String val = data.getString(key);
					mPayFullClassName.put(key, val);
					// Every key is stored whether or not its class is found; only found classes
					// are logged.
					if (RUtils.foundClass(val)){
						Log.i("KengSDK", "[P]" + key + ":" + val);
						KSDK.log("支付配置["+key+"|"+val+"]");
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		}else{
			Log.e("KengSDK", "支付SDK配置不存在");
		}
	}

	/**
	 * Joins the keys with commas and splits again, so an empty map yields an array holding one
	 * empty string rather than an empty array.
	 */
	public static String[] getSDKPlatformNames(){
		if (mPayFullClassName != null){
			Set<String> keys = mPayFullClassName.keySet();
			String names = "";
			Iterator<String> it = keys.iterator();
			while (it.hasNext()){
				names += it.next() + ",";
			}
			if (names.length() != 0){
				names = names.substring(0, names.length() - 1);
			}
			return names.split(",");
		}else{
			return null;
		}
	}

	public static String getPayFullClassName(String payPlatformName){
		return mPayFullClassName.get(payPlatformName);
	}
}
