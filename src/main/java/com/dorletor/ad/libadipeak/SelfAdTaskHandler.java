/*
 * Fetches a self-served ad description from a server, keeps what it needs, and later shows it in
 * one of several activities. load() or loadFullAd() stores the context, adds the screen size to
 * the request URL and passes a callback to loadPath(), which calls it back only on HTTP 200. The
 * callback stores a TaskData and, by showType, saves the text to SharedPreferences, records HTML
 * parameters, or starts image downloads through loadImage(). All state lives in static fields
 * shared by every caller. show() works only after _isOk has been set once the needed content is
 * ready, and then it dispatches on _type.
 */
package com.dorletor.ad.libadipeak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.API;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.TaskData;
import rentebex.utils.KSDK;

public class SelfAdTaskHandler {
	/**
	 * Holds the server's showType (0 to 4), or 204 when set by loadFullAd(); show() dispatches on
	 * it.
	 */
	private static int _type;
	private static String _url;
	private static Context _context;
	private static TaskData _data = null;
	/**
	 * Readiness flag read by show(): set true once content is usable, and set false on request
	 * failures and on a failed main-image download.
	 */
	private static Boolean _isOk = false;
	private static String _bitmapUrl = null;
	/**
	 * Decoded bitmaps keyed by their download URL, filled by loadImage() and read by getBitmap();
	 * nothing in this class removes entries.
	 */
	private static Map<String, Bitmap> map = new HashMap<String, Bitmap>();
	/**
	 * Filled only for showType 3 and 4, then passed unchanged to showHTMLWeb() by show().
	 */
	private static String htmlType = "";
	private static String htmlData = "";
	/**
	 * Cleared by the response callback and by both failure paths in loadPath().
	 */
	private static Boolean isLoading = false;
	
	public static void load(Context context){
		//如果已经有了正在加载的请求，则屏蔽掉其他请求，防止重复加载
		if(isLoading){
			return;
		}
		
		isLoading = true;
		// Must be set before optimizationPath(), which casts this context to Activity to read the
		// display size.
		_context = context;
		AsyncHttpClient client = new AsyncHttpClient();
		String URL = API.getClientURL(client, "getInsertScreenAd");
		URL = optimizationPath(URL);
		
		loadPath(client, URL, new AdBack() {

			@Override
			public void onBack(JSONObject data) {
				//请求返回后，置空加载状态
				isLoading = false;
				// The whole response is wrapped here, while the switch below reads only the nested
				// "data" object; loadIcon() reads its keys through _data.getData().
				_data = new TaskData(data);
				
				try { 
					JSONObject pJSONObject = data.getJSONObject("data");
					_type = pJSONObject.getInt("showType");
					switch(_type){
						case 0://文本
						case 1://消息栏
							// showText() later reads this JSON back from the same "selfAd"
							// preferences file and key.
							SharedPreferences settings = _context.getSharedPreferences("selfAd", 0);
							SharedPreferences.Editor editor = settings.edit();
							
					        editor.putString("selfAd", pJSONObject != null ?pJSONObject.toString()  : null);
					        editor.commit();
					        
							// Text types need no download, so they are ready as soon as they are
							// stored.
							_isOk = true;
							break;
						case 2://强制类
							_bitmapUrl = pJSONObject.getString("image");
							_url = pJSONObject.getString("jumpUrl");
							
							// Type 2 is not marked ready here; _isOk becomes true only when this
							// "ad" download succeeds, so show() returns false until then. Icon
							// downloads never touch _isOk.
							loadImage(_bitmapUrl);
							
							loadIcon("leftIcon");
							loadIcon("rightIcon");
							break;
						// Type 3 opens a URL and type 4 renders inline HTML code; both are ready
						// at once.
						case 3:
							htmlType = "html-url";
							htmlData = pJSONObject.getString("jumpUrl");
							_isOk = true;
							break;
						case 4:
							htmlType = "html-content";
							htmlData = pJSONObject.getString("htmlCode");
							_isOk = true;
							break;
					}	
				}catch (JSONException e) {
					e.printStackTrace();
					Log.i("KengSDK","IK广告发生异常");
				}
			}
			
		});
		
		Log.i("KengSDK", "正在加载自售广告：" + URL);
	}
	
	/**
	 * Starts the web activity from RUtils.getContext() rather than a caller's context, reports the
	 * show to the monitor URL, and always returns true.
	 */
	public static Boolean showHTMLWeb(String type,String data){
		Intent intent = new Intent(RUtils.getContext(),IpeakWebAdActivty.class);
		intent.putExtra("type", type);
		intent.putExtra("data", data);
		RUtils.getContext().startActivity(intent);
		_data.doShowMonitorUrl();
		return true;
	}
	
	public static TaskData getTaskData(){
		return _data;
	}
	
	/**
	 * Downloads only keys present with a non-empty string value, cached as "icon" so they never
	 * change _isOk.
	 */
	public static void loadIcon(String key){
		try {
			JSONObject pJSONObject = _data.getData();
			if(pJSONObject.has(key)){
				if(pJSONObject.getString(key) != null && !"".equals(pJSONObject.getString(key))){
					Log.i("KengSDK", "isIconLoad:" + pJSONObject.getString(key));
					loadImage(pJSONObject.getString(key),"icon");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike load(), there is no in-flight guard, and the result is marked as type 204 so show()
	 * opens it full screen, with its own data.
	 */
	public static void loadFullAd(Context context){
		_context = context;
		AsyncHttpClient client = new AsyncHttpClient();
		String URL = API.getClientURL(client,"getFullScreenAd");
		URL = optimizationPath(URL);
		loadPath(client, URL, new AdBack() {

					@Override
					public void onBack(JSONObject data) {
						Log.i("KengSDK","DATA" + data.toString());
						_data = new TaskData(data);
						
						try { 
							JSONObject pJSONObject = data.getJSONObject("data");
							// 204 is the value show() maps to a full-screen bitmap display.
							_type = 204;
							_bitmapUrl = pJSONObject.getString("image");
							_url = pJSONObject.getString("jumpUrl");
							loadImage(_bitmapUrl);
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				});
	}
	
	/**
	 * API.getClientURL() yields a string starting with "error" when configuration is incomplete;
	 * then no request is made. Only status 200 reaches the callback; other statuses clear both
	 * flags.
	 */
	public static void loadPath(AsyncHttpClient client,String URL,final AdBack back){
		//配置信息不完整时地址为error，SDK无法正常加载广告
		if(URL.startsWith("error")){
			Log.e("KengSDK", "自售广告请求无效，AndroidManfest配置信息不完整");
			return;
		}
		
		client.get(URL, new JsonHttpResponseHandler(){
			
			@Override
			public void onSuccess(int state, Header[] header, JSONObject data) {
				if(state == 200){
					Log.i("KengSDK","IK广告加载成功" + data.toString());
					back.onBack(data);
				}else{
					Log.e("KengSDK","IK广告加载失败，原因：后台格式错误");
					_isOk = false;
					isLoading = false;
				}
			}
			
	
			@Override
			public void onFailure(int state, Header[] header, String data, Throwable error) {
				Log.e("KengSDK","IK广告加载失败" + state + "#" +data);
				_isOk = false;
				isLoading = false;
			}

			// The JSON-body failure forwards to the string overload, so both failure forms reset
			// the flags the same way.
			@Override
			public void onFailure(int state, Header[] header, Throwable error, JSONObject data) {
				onFailure(state, header, String.valueOf(data), error);
			}
		});
	
	}
	
	/**
	 * 对加载的地址进行优化调整，添加手机屏幕信息
	 * @param url 原地址
	 * @return 优化后地址
	 */
	public static String optimizationPath(String url){
		// Requires _context to be an Activity. For a 1080x1920 screen, "...?a=b" becomes
		// "...?a=b&width=1080&height=1920"; the URL must already hold a query string.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) _context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;// 获取屏幕分辨率宽度
		int height = metric.heightPixels ;  // 获取屏幕分辨率高度
		
		url += "&width=" + width +"&height=" + height;
		return url;
	}
	
	public static void loadImage(String url){
		loadImage(url,"ad");
	}
	
	/**
	 * For the "ad" type, an image already in the map marks the ad ready with no request; icons are
	 * always fetched again.
	 */
	public static void loadImage(final String url,final String type){
		Log.i("KengSDK","IK广告资源" + type + ":" + url);
		AsyncHttpClient client = new AsyncHttpClient();
		API.updateClient(client);
		if(getBitmap(url) != null && "ad".equals(type)){
			Log.i("KengSDK","IK广告资源加载完毕");
			_isOk = true;
			return;
		}
		
		
		client.get(url,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int state, Header[] header,byte[] data) {
						if(state == 200){
							// BitmapFactory returns null for undecodable bytes; that null is
							// stored, getBitmap() returns null, and showBitmap() refuses to show.
							map.put(url, BitmapFactory.decodeByteArray(data, 0, data.length));
							if("ad".equals(type)){
								Log.i("KengSDK","IK广告资源加载完毕：" + url);
								_isOk = true;
							}
						}else if("ad".equals(type)){
							_isOk = false;
						}		
					}
					
					@Override
					public void onFailure(int state, Header[] header,byte[] data, Throwable error) {
						Log.i("KengSDK","无法加载IK广告资源" + "statusCode:" + state + "  " + url + "  Body:" + data + "  Error:" + error.getMessage());
						error.printStackTrace();
					}
				});
	}
	
	/**
	 * Returns false while not ready or for an unknown _type; otherwise it returns the result of
	 * the chosen display method.
	 */
	public static Boolean show(Context context) {
		if(!_isOk){
			return false;
		}
		
		Boolean isShowOK = false;
		KSDK.logAd("展示自售广告类型：" + _type);
		switch(_type){
			case 0:
			case 1:
				isShowOK = showText(context);
				break;
			case 2:
				isShowOK = showBitmap(context,false);
				break;
			case 3:
			case 4:
				isShowOK = showHTMLWeb(htmlType,htmlData);
				break;
			case 204:
				isShowOK = showBitmap(context,true);
				break;
			default:
				isShowOK = false;
				break;
		}
		return isShowOK;
	}
	
	/**
	 * Needs the bitmap to be cached, yet it passes only its URL to the activity. isFull is true
	 * only for type 204.
	 */
	private static Boolean showBitmap(Context context,Boolean isFull){
		KSDK.logAd("url path = " + _bitmapUrl);
				Bitmap data = getBitmap(_bitmapUrl);
				if(data != null){
					Intent intent = new Intent(context,IpeakAdActivty.class);
					intent.putExtra("bitmapDataUrl", _bitmapUrl);
					intent.putExtra("data", _data.getJSONString());
					intent.putExtra("isFull", isFull);
					context.startActivity(intent);
					_data.doShowMonitorUrl();
					return true;
				}
		return false;
	}
	
	public static Bitmap getBitmap(String url){
		return map.get(url);
	}
	
	/**
	 * Reads back the JSON stored by load(); a missing jumpUrl, title or content returns false
	 * before any activity starts.
	 */
	private static Boolean showText(Context context) {
		_context = context;
		SharedPreferences settings = _context.getSharedPreferences("selfAd", 0);
		String adJSONString = settings.getString("selfAd", null);
		
		if (adJSONString != null) {
			try {
				JSONObject pJSONObject = new JSONObject(adJSONString);
				_url = pJSONObject.getString("jumpUrl");
				
				Intent intent = new Intent(context, IpeakTextAdActivty.class);
				intent.putExtra("url", _url);
				intent.putExtra("title", pJSONObject.getString("title"));
				intent.putExtra("content", pJSONObject.getString("content"));
				intent.putExtra("data", _data.getJSONString());
				context.startActivity(intent);
				_data.doShowMonitorUrl();
			} catch (JSONException e) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Calls the helper by reflection; any lookup or invocation failure is printed and swallowed,
	 * so nothing opens.
	 */
	public static void openURL(Context context, String url) {
		try {
			Class<?> pClass = Class.forName("rentebex.ipk.agent.util.Utils");
			if(pClass != null){
				pClass.getMethod("openWebView", Context.class, String.class).invoke(null,  context, url);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
