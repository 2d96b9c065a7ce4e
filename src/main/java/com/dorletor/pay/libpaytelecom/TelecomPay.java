/*
 * Routes the host's Pay requests through the Egame SDK. onInit initializes EgamePay and builds the
 * single listener used by every purchase. pay(int) stores the goods id in _id. When the manifest
 * meta-data TRAIN_WFIF is "open", it first runs an HTTP verification, and then the private pay()
 * looks up the alias and calls EgamePay.pay. The listener reads _id when a callback fires, so each
 * result is reported under the most recent requested id. The lifecycle hooks do nothing.
 */
package com.dorletor.pay.libpaytelecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.API;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.Pay;
import rentebex.ipk.pay.PayApi;
import rentebex.ipk.pay.PayCodeManager;
import rentebex.ipk.pay.PayOrderIDManager;
import rentebex.ipk.vector.ActivityLifeCycle;

/**
 * 电信支付
 */
public class TelecomPay extends Pay implements ActivityLifeCycle {

	/**
	 * Created in onInit and passed to every EgamePay.pay call, so onInit must run before any
	 * payment.
	 */
	private EgamePayListener mEgamePayListener;
	private int _id;

	public TelecomPay(Context context, OnPayListener onPayListener) {
		super(context, onPayListener);
	}

	@Override
	protected void onInit() {
		EgamePay.init((Activity) mContext);
		mEgamePayListener = new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				// Success is reported 500 ms later through a Handler bound to the current thread's
				// Looper. The order is also reported through PayApi.client with the id from
				// PayOrderIDManager.
				final int id = _id;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mOnPayListener.onPostPay(true, id);
					}
				}, 500);
				String msg = "道具支付成功";
				msg += "\nalias: " + params.get("toolsAlias");
				Log.i("KengSDK", msg);
				PayApi.client(PayOrderIDManager.getOrderID(), id,
						1, true, null);
			}

			@Override
			public void payFailed(Map<String, String> params, int error) {
				final int id = _id;
				// Failure is reported before the message is chosen. Unlisted error codes keep the
				// generic text that contains the code.
				mOnPayListener.onPostPay(false, id);
				String msg = "道具支付失败：错误代码：" + error;
				switch (error) {
				case -10: // 缺失egame文件
					msg = "Error:缺失egame文件";
					break;
				case -200: // 初始化失败
					msg = "Error:初始化失败，暂无法进行支付";
					break;
				case -207: // 发送短信失败
					msg = "短信发送失败";
					break;
				case -206:
					msg = "请稍后再尝试购买";
					break;
				case -205: // 自定义支付格式错误
					msg = "Error:自定义支付格式错误";
					break;
				case -203: // 渠道ID错误
					msg = "Error:渠道ID数据异常，检测渠道ID是否正常";
					break;
				case -202: // 计费支付代码错误
					msg = "Error:支付计费代码错误，支付渠道：Telecom";
					break;
				case -104: // 不支持电信计费
					msg = "抱歉，您的手机不是电信用户，暂无法支付";
					break;
				case -103: // 包名不一致
					msg = "Error:应用包体与实际计费文件所描述的不一致";
					break;
				case -101: // 计费文件不存在
					msg = "Error:计费文件不存在";
					break;
				default:
					break;
				}
				// Every failure message ends with the alias, whichever code was matched.
				msg += "\nalias: " + params.get("toolsAlias");
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				Log.i("KengSDK", msg);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				String msg = "道具支付已取消";
				msg += "\nalias: " + params.get("toolsAlias");
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				Log.i("KengSDK", msg);
				// A cancel is reported to the host the same way as a failure.
				final int id = _id;
				mOnPayListener.onPostPay(false, id);
			}
		};
		Log.i("KengSDK", "ChinaNetPay init!");
	}

	@Override
	public int getPayChannel() {
		return 7;
	}

	@Override
	public void pay(int id) {
		Log.i("KengSDK", "goods id: " + id);
		this._id = id;
		// Only the exact value "open" turns on the verification step. Any other value, or none,
		// pays directly.
		if ("open".equals(RUtils.getMetaDataKey(mContext, "TRAIN_WFIF"))) {
			final String url = "http://verify.example:8888/rw/service/accesswan.html?requestapp=";
			final String ip = RUtils.getWifiIp();
			Log.i("KengSDK", "验证wifi接口：" + ip);
			// The JSON carries the device's Wi-Fi IP, or a fixed IP when none is found. It is
			// URL-encoded and appended as the requestapp parameter.
			String requestapp = ip != null ? "{\"ip\":\"" + ip + "\",\"pass\":\"1\"}" : "{\"ip\":\"12.12.12.12\",\"pass\":\"1\"}";
			requestapp = URLEncoder.encode(requestapp);
			String path = url + requestapp;
			AsyncHttpClient client = new AsyncHttpClient();
			API.updateClient(client);
			client.get(path, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						String content = new String(responseBody);
						JSONObject json = new JSONObject(content);
						int status = json.getInt("status");
						// Only status 0 goes on to the payment. A nonzero status, unparsable JSON
						// or a missing status field each show a toast and report failure.
						if (status == 0) {
							pay();
						} else {
							RUtils.showLongToast(mContext, "无法通过验证，暂无法支付");
							mOnPayListener.onPostPay(false, _id);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						RUtils.showLongToast(mContext, "无法通过验证，暂无法支付");
						mOnPayListener.onPostPay(false, _id);
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Any HTTP failure blocks the payment in the same way as a failed check.
					RUtils.showLongToast(mContext, "无法通过验证，暂无法支付");
					mOnPayListener.onPostPay(false, _id);
				}
			});
		} else {
			pay();
		}
	}

	/**
	 * Reads the alias from the telecom pay code entry for _id. When the entry is missing, it
	 * reports failure and returns without calling the SDK.
	 */
	private void pay() {
		HashMap<String, String> billingInfo = new HashMap<String, String>();
		try {
			billingInfo.put("toolsAlias",
					PayCodeManager.getTelecomPayCode((_id)).getString("alias"));
		} catch (JSONException e) {
			Log.i("KengSDK", "支付代码不存在");
			mOnPayListener.onPostPay(false, _id);
			return;
		}
		Log.i("KengSDK", "payCode: " + billingInfo.get("toolsAlias"));
		EgamePay.pay((Activity) mContext, billingInfo, mEgamePayListener);
	}

	@Override
	public void query(int id) {
		// A query repeats the whole pay flow, including the verification request.
		pay(id);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void tickling(Object... ret) {
	}

}
