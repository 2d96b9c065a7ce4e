/*
 * Keeps payment order records in a list and mirrors them through ShareManager as a JSON array
 * string under the key "pay_order_id_manager". init must run before any other method, since the
 * list is null until then. pushOrderID fills each record's product name, description and amount
 * from the payid's "Oppo" pay code. Every add, delivery or removal rewrites the whole stored
 * array. Lookups go by order id (first match) or by payid and state (newest match), and getOrderID
 * builds new ids from random letters and the clock.
 */
package rentebex.ipk.pay;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.ShareManager;
import rentebex.ipk.pay.data.OrderIDData;

/**
 * 消费订单管理器。存储所有产生的【订单号-支付编号】，方便后期验证等操作。
 * A state == 0 : 未完成的
 * A state == 1 : 已发货
 * A state == 2 : 未完成的（同样视为等待中）
 */
public class PayOrderIDManager {
	/**
	 * Records in insertion order, so the newest is last; the payid lookups scan backwards to find
	 * it.
	 */
	private static ArrayList<OrderIDData> ordersList;

	public static void init() {
		ordersList = new ArrayList<OrderIDData>();
		// When nothing is stored, the list simply stays empty.
		String arrData = ShareManager.getString("pay_order_id_manager");
		if (arrData != null) {
			try {
				JSONArray orders = new JSONArray(arrData);
				parsing(orders);
			} catch (JSONException e) {
				Log.e("KengSDK", "Error:Pay order ArrData data is error, ArrData value is '" + arrData + "'");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each entry goes back through pushOrderID, so a malformed entry is skipped on its own and
	 * each accepted entry triggers a full save while reloading. An entry whose payid has no Oppo
	 * pay code is dropped and so disappears from storage.
	 */
	private static void parsing(JSONArray array) {
		Log.i("KengSDK", "ArrData length is " + array.length());
		for (int i = 0, l = array.length(); i < l; i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				pushOrderID(object.getString("orderId"), object.getInt("payid"), object.getInt("state"), object.getString("time"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static ArrayList<OrderIDData> getOrderIDs() {
		return ordersList;
	}

	public static void pushOrderID(String orderId, int payid, int state) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeString = df.format(new Date());
		pushOrderID(orderId, payid, state, timeString);
	}

	public static void pushOrderID(String orderId, int payid, int state, String time) {
		JSONObject oppo = PayCodeManager.getObjectPayCode("Oppo", payid);
		if (oppo == null) {
			Log.e("KengSDK", "Error:Oppo pay code [" + payid + "] is null! Please in QAndroid set that.");
		} else {
			try {
				Log.i("KengSDK", "Push order id: " + orderId + "_" + payid + "_" + state);
				// Integer division drops the remainder: a pay code amount of 650 is kept as 6.
				OrderIDData data = new OrderIDData(orderId, payid, oppo.getString("productName"), oppo.getString("desc"), oppo.getInt("amount") / 100, state, time);
				ordersList.add(data);
				saveOrderIDData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Verifies the newest state-0 record for this payid; with none, the callback gets code 600 and
	 * PayApi.verify is not called.
	 */
	public static void verifyPayID(int payid, IPayApiCallBack call) {
		OrderIDData data = getOrderIDDataAt(payid);
		if (data != null) {
			PayApi.verify(data.orderId, call);
		} else {
			call.onCallBack(600, "local is null order data.");
		}
	}

	public static void verifyOrderID(String orderId, IPayApiCallBack call) {
		OrderIDData data = getOrderIDDataAt(orderId);
		if (data != null) {
			PayApi.verify(data.orderId, call);
		} else {
			call.onCallBack(600, "local is null order data.");
		}
	}

	/**
	 * Marks the order as delivered (state 1) and saves; an unknown order id changes nothing.
	 */
	public static void deliveryOrderID(String orderId) {
		OrderIDData data = getOrderIDDataAt(orderId);
		if (data != null) {
			data.state = 1;
			saveOrderIDData();
		}
		Log.i("KengSDK", orderId + "已成功发货！");
	}

	public static void errorOrderID(String orderId) {
		OrderIDData data = getOrderIDDataAt(orderId);
		if (data != null) {
			// The state is set before removal, so a caller still holding this object, such as from
			// getWaitingOrderIDDatas, sees it as an error order.
			data.state = OrderState.ERROR;
			//【判断为无效的直接删除掉】
			ordersList.remove(data);
			saveOrderIDData();
		}
		Log.i("KengSDK", orderId + "无效订单！");
	}

	/**
	 * Only orderId, payid, state and time are written; the other fields are rebuilt from the pay
	 * code on init. An entry whose put throws is left out while the rest are still saved.
	 */
	private static void saveOrderIDData() {
		JSONArray array = new JSONArray();
		for (OrderIDData orderIDData : ordersList) {
			try {
				JSONObject object = new JSONObject();
				object.put("orderId", orderIDData.orderId);
				object.put("payid", orderIDData.payid);
				object.put("state", orderIDData.state);
				object.put("time", orderIDData.time);
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ShareManager.updateKey("pay_order_id_manager", array.toString());
	}

	/**
	 * Returns the first record with this order id, or null; orderId itself must not be null
	 * because equals is called on it.
	 */
	public static OrderIDData getOrderIDDataAt(String orderId) {
		for (OrderIDData orderIDData : ordersList) {
			if (orderId.equals(orderIDData.orderId)) {
				return orderIDData;
			}
		}
		return null;
	}

	/**
	 * @param payid 支付编号
	 * @return 获取最后一个匹配支付编号且状态为0的订单信息
	 */
	public static OrderIDData getOrderIDDataAt(int payid) {
		return getOrderIDDataAt(payid, 0);
	}

	/**
	 * @param payid 支付编号
	 * @return 获取最后一个匹配支付编号和状态的订单信息
	 */
	public static OrderIDData getOrderIDDataAt(int payid, int state) {
		for (int i = ordersList.size() - 1; i >= 0; i--) {
			OrderIDData orderIDData = ordersList.get(i);
			if (payid == orderIDData.payid && orderIDData.state == state) {
				return orderIDData;
			}
		}
		return null;
	}

	/**
	 * Newest first and only state 0, so state-2 orders that hasWaiting counts are not returned
	 * here.
	 */
	public static ArrayList<OrderIDData> getWaitingOrderIDDatas() {
		ArrayList<OrderIDData> array = new ArrayList<OrderIDData>();
		for (int i = ordersList.size() - 1; i >= 0; i--) {
			OrderIDData orderIDData = ordersList.get(i);
			if (orderIDData.state == 0) {
				array.add(orderIDData);
			}
		}
		return array;
	}

	/**
	 * 是否有未完成的订单
	 */
	public static Boolean hasWaiting() {
		for (OrderIDData orderIDData : ordersList) {
			if (orderIDData.state == 0 || orderIDData.state == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取订单号
	 */
	public static String getOrderID() {
		return getOrderID(36);
	}

	/**
	 * 订单号前面4位是标签，其后为随机字母和时间戳
	 */
	public static String getOrderID(int len) {
		// With len 12, rest is 8, so 4 random letters and the last 4 digits of the millisecond
		// clock follow "kdyx", 12 characters in all. With the default 36, the 13-digit clock is
		// shorter than the 16 allotted, so randomLen becomes 16 + 13 - 16 = 13 and the id has 4 +
		// 13 + 13 = 30 characters.
		int rest = len - 4;
		int randomLen = rest / 2, timeLen = randomLen;
		String timeStamp = new Date().getTime() + "";
		if (timeStamp.length() > timeLen) {
			timeStamp = timeStamp.substring(timeStamp.length() - (timeLen + (rest / 2 > timeLen ? 1 : 0)));
		} else {
			randomLen += timeStamp.length() - timeLen;
		}
		String key = "qwertyuioplkjhgfdsazxcvbnm";
		String body = "";
		for (int i = 0; i < randomLen; i++) {
			// Each letter is drawn uniformly from the 26 lowercase letters.
			body += key.charAt((int) (Math.random() * key.length()));
		}
		return "kdyx" + body + timeStamp;
	}
}
