/*
 * Redeems a code with two HTTP GETs sharing static state. products() fetches the items for the
 * code and, if the reply has a non-empty "data" array, productsed() sends a confirming exchange
 * request; on HTTP 200, finish() delivers the items. _isGet allows one redemption at a time.
 * Failures reach the listener as 505 (incomplete manifest config), 504 (no items or unparseable
 * reply) or 508 (network failure or non-200 confirmation).
 */
package rentebex.ipk.agent.taskhandler;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rentebex.ipk.agent.activity.ExchangeActivity;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.event.ProductsListener;
import rentebex.ipk.general.API;
import rentebex.ipk.pay.PayCodeManager;

public class ProductsTaskHandler {
	private static Context _context;
	private static String _code;
	/**
	 * Reply from the first request, kept until the confirmation succeeds and then passed to
	 * finish.
	 */
	private static JSONObject _productsJson;
	private static ProductsListener _listener;

	/**
	 * Cleared only by finish() or error().
	 */
	private static Boolean _isGet = false;

	public static void products(Context pContext, String pCode, ProductsListener pListener) {
		if (_isGet) {
			Log.w("KengSDK", "正在兑换中...");
		} else {
			_isGet = true;

			_context = pContext;
			_code = pCode;
			// A null listener keeps the previous one.
			if (pListener != null) {
				_listener = pListener;
			}

			AsyncHttpClient client = new AsyncHttpClient();
			String URL = API.getClientURL(client, "getProducts");
			// getClientURL returns the literal "error" when manifest configuration is incomplete.
			if (URL.equals("error")) {
				Log.e("KengSDK", "AndroidManfest配置信息不完整");
				Utils.showLongToast(_context, "AndroidManfest配置信息不完整");
				error(505, "AndroidManfest配置信息不完整");
			} else {
				// The code is URL-encoded: "a b&c" becomes "a+b%26c".
				String pCodeParam = encodeCode(_code);
				if (OnlineTaskHandler.isCanDebug()) {
					Log.i("KengSDK", "GET " + URL + "&code=" + pCodeParam);
				}
				client.get(URL + "&code=" + pCodeParam, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Reset so a parse failure leaves null and is reported as 504.
						_productsJson = null;
						String data = new String(responseBody);
						if (OnlineTaskHandler.isCanDebug()) {
							Log.i("KengSDK", "兑换数据：" + data);
						}
						try {
							_productsJson = new JSONObject(data);
						} catch (JSONException e) {
						}
						if (_productsJson == null) {
							error(504, "不存在可兑换物品");
						} else {
							JSONArray array;
							try {
								// A missing or non-array "data" throws and is reported as 504 too.
								array = _productsJson.getJSONArray("data");
								if (array == null || array.length() == 0) {
									error(504, "不存在可兑换物品");
								} else {
									productsed();
								}
							} catch (JSONException e) {
								error(504, "不存在可兑换物品");
							}
						}
					}

					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.e("KengSDK", "兑换失败");
						error(508, "网络请求失败");
					}
				});
			}
		}
	}

	private static void productsed() {

		AsyncHttpClient client = new AsyncHttpClient();
		String URL = API.getClientURL(client, "exchange");

		if (OnlineTaskHandler.isCanDebug()) {
			Log.i("KengSDK", "确定兑换完成");
		}
		if (URL.equals("error")) {
			Log.e("KengSDK", "AndroidManfest配置信息不完整");
			Utils.showLongToast(_context, "AndroidManfest配置信息不完整");
			error(505, "AndroidManfest配置信息不完整");
		} else {
			String pCodeParam = encodeCode(_code);
			if (OnlineTaskHandler.isCanDebug()) {
				Log.i("KengSDK", "GET " + URL + "&code=" + pCodeParam);
			}
			client.get(URL + "&code=" + pCodeParam, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					Log.e("KengSDK", "兑换失败");
					error(508, "网络请求失败");
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					// A success callback with any status other than 200 counts as a failed
					// exchange.
					if (arg0 == 200) {
						if (OnlineTaskHandler.isCanDebug()) {
							Log.i("KengSDK", "确认兑换");
						}
						finish(arg0, _productsJson);
					} else {
						Log.e("KengSDK", "兑换失败");
						error(508, "无效兑换操作");
					}
				}

			});

		}
	}

	/**
	 * Items are walked from last to first. A numeric productKey with an "Oppo" pay code is
	 * delivered as a successful purchase through the pay listener, and all other items are passed
	 * to onFinish. An empty "data" array never gets here: products() reports it as 504.
	 */
	private static void finish(int code, JSONObject json) {
		if (_listener != null) {
			try {
				JSONArray array = json.getJSONArray("data");
				Boolean isPay = false;
				if (array.length() > 0) {
					JSONArray cust = new JSONArray();
					for (int i = array.length() - 1; i >= 0; i--) {
						String key = array.getJSONObject(i).getString("productKey");

						JSONObject payData;
						if (isNumeric(key)) {
							// Numeric keys that map to a pay code are handled as purchases through
							// the listener set by PayTaskHandler.initPay.
							payData = PayCodeManager.getObjectPayCode("Oppo", Integer.valueOf(key));
							if (payData != null) {
								Log.i("KengSDKEvent", "兑换支付"+key);
								PayTaskHandler.getInstance().mPayListener.onPostPay(true, Integer.valueOf(key));
								isPay = true;
							} else {
								cust.put(array.getJSONObject(i));
							}
						} else {
							cust.put(array.getJSONObject(i));
						}
					}
					//还有剩余物品分发
					if (!isPay) {
						// When no item became a purchase, the reply goes through unchanged.
						_listener.onFinish(code, json);
					} else {
						// Otherwise "data" holds only the leftover items, in reverse of the server
						// order because of the backward walk, and may be empty.
						json.remove("data");
						json.put("data", cust);

						_listener.onFinish(code, json);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		_isGet = false;
	}

	/**
	 * True only for non-blank all-digit strings; " 12" is false because the regex runs on the
	 * untrimmed string.
	 */
	public static final boolean isNumeric(String s) {
		if (s != null && !"".equals(s.trim()))
			return s.matches("^[0-9]*$");
		else
			return false;
	}

	private static String encodeCode(String code) {
		try {
			// String.valueOf turns a null code into "null"; UTF-8 is always supported, so the
			// fallback is not expected to run.
			return URLEncoder.encode(String.valueOf(code), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(code);
		}
	}

	private static void error(int code, String msg) {
		// Without a listener the failure is dropped, but the guard still clears.
		if (_listener != null) {
			_listener.onFailure(code, msg);
		}
		_isGet = false;
	}

	public static void show(Context pContext, ProductsListener pListener) {
		// Opens the exchange screen, which takes the same listener.
		ExchangeActivity.show(pContext, pListener);
	}
}
