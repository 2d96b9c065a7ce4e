/*
 * Coordinates in-app purchases through one process-wide instance that init creates with a Context.
 * initPay picks a list of payment SDK names and hands it to PayManager together with an internal
 * listener. pay, query, login, amount lookup and activity events then go to the Pay object that
 * PayManager resolves for a channel name. Results return through the internal listener, which
 * clears the buying flag and forwards them to the caller's OnPayListener, after PayManager's delay
 * if one is set. On success it adds the item's amount to a persisted total, and isNotShowAd
 * compares that total against a threshold. init must run first because it creates the Handler that
 * pay and query post to.
 */
package rentebex.ipk.agent.taskhandler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.agent.activity.OrderIDActivity;
import rentebex.ipk.agent.activity.PayActivity;
import rentebex.ipk.agent.activity.onNewIntentActivity;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.general.VirtualFunc;
import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.Pay;
import rentebex.ipk.pay.PayActivityExtraFeatures;
import rentebex.ipk.pay.PayCodeManager;
import rentebex.ipk.pay.PayExtraFeatures;
import rentebex.ipk.pay.PayFormatted;
import rentebex.ipk.pay.PayOrderIDManager;
import rentebex.ipk.pay.data.OrderIDData;
import rentebex.ipk.pay.factory.PayClassMapControler;
import rentebex.ipk.pay.manager.PayManager;
import rentebex.ipk.vector.ActivityLifeCycle;
import rentebex.utils.KSDK;

public class PayTaskHandler implements onNewIntentActivity, ActivityLifeCycle {

	/**
	 * The one instance; destroy() sets it back to null, so the next init builds a fresh instance
	 * and Handler.
	 */
	private static PayTaskHandler mSinglePayTask;
	/**
	 * Caller's listener that receives every result; ProductsTaskHandler.finish also calls it
	 * directly to deliver redeemed items as purchases.
	 */
	public OnPayListener mPayListener;
	private Context mContext;
	/**
	 * Set by pay() and cleared when a result arrives, when no channel is found, or 2 seconds
	 * later; while it is true, pay() ignores new requests.
	 */
	private Boolean _isBuying;
	/**
	 * Id actually sent to the payment SDK; a later call with _otherPayID leaves it unchanged.
	 */
	private int _currentPayID;
	/**
	 * Random id in 10000..109999 given to PayActivity: Math.random()*100000 truncates to 0..99999,
	 * and 10000 is then added.
	 */
	private int _otherPayID;
	/**
	 * SDK names used when online config gives no valid list.
	 */
	private String[] _payUse;
	private static Handler _handler;

	public static PayTaskHandler init(Context pContext) {
		if (mSinglePayTask == null) {
			mSinglePayTask = new PayTaskHandler(pContext);
			// A no-argument Handler binds to the calling thread's Looper, so posted pay and query
			// work runs on that thread.
			_handler = new Handler();
		}
		return mSinglePayTask;
	}

	public static PayTaskHandler getInstance() {
		return mSinglePayTask;
	}

	private PayTaskHandler(Context pContext) {
		mContext = pContext;
		_isBuying = false;
	}

	/**
	 * Without an explicit list, every platform name from PayClassMapControler is offered.
	 */
	public void initPay(OnPayListener pListener) {
		if (mContext == null) {
			Log.i("KengSDK", "支付初始化失败，Context无效");
		} else {
			String[] pPayList = PayClassMapControler.getSDKPlatformNames();
			initPay(pListener, pPayList);
		}
	}

	/**
	 * Order of choice: the cached "pay_use_2" string replaces pPayList if it parses. If live
	 * online data exists, its "pay_use_2" is used directly, or _payUse when that fails to parse.
	 * Otherwise _payUse is used.
	 */
	public void initPay(OnPayListener pListener, String[] pPayList) {
		Log.i("KengSDK", "支付初始化开始");
		mPayListener = pListener;

		PayOrderIDManager.init();
		// Pending orders from earlier sessions are shown before any new purchase.
		if (PayOrderIDManager.hasWaiting()) {
			OrderIDActivity.show();
		}

		_payUse = pPayList;

		// 根据本地缓存获取在线支付参数
		String pShareData = OnlineTaskHandler.getOnlineString("pay_use_2");

		// Example: a cache of ["a","b"] makes _payUse {"a","b"}; malformed JSON leaves pPayList in
		// place.
		if (pShareData != null) {
			try {
				JSONArray pArray = new JSONArray(pShareData);
				String[] pPay = new String[pArray.length()];
				for (int i = 0; i < pPay.length; i++) {
					pPay[i] = pArray.getString(i);
				}
				_payUse = pPay;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 根据在线参数获取在线支付参数
		if (OnlineTaskHandler.getOnlineData() != null) {
			String pPayConfig = Utils.getJSONStringConfig(OnlineTaskHandler.getOnlineData(), "pay_use_2");
			try {
				JSONArray pArray = new JSONArray(pPayConfig);
				String[] pPay = new String[pArray.length()];
				for (int i = 0; i < pPay.length; i++) {
					pPay[i] = pArray.getString(i);
				}
				Log.i("KengSDK", "初始化在线支付组合");
				doInit(pPay);
				return;
			} catch (JSONException e) {
				// A bad online list falls back to the cached or default list rather than leaving
				// payment uninitialised.
				doInit(_payUse);
				Log.e("KengSDK", "在线支付组合参数不正确，将初始化默认支付组合");
			}
		}else{
			if(OnlineTaskHandler.isCanDebug()){
				Log.i("KengSDK", "初始化默认支付组合");
			}
			doInit(_payUse);
		}
	}

	private void doInit(String[] pList) {
		// The internal listener is registered, not the caller's, so the buying flag, delay and
		// amount tracking always run first.
		PayManager.getInstance().init(mContext, pList, listener);
	}

	private OnPayListener listener = new OnPayListener() {
		public void onPostPay(boolean isPaySucc, int pPayId) {
			Log.i("KengSDK", "购买情况：" + isPaySucc + "," + pPayId);
			_isBuying = false;

			// A delay of 0 forwards at once; otherwise the result is posted to a Handler on the
			// current thread after that many milliseconds.
			if (PayManager.getInstance().getDelayCallBack() == 0) {
				mPayListener.onPostPay(isPaySucc, pPayId);
			} else {
				Log.i("KengSDK", "延迟回调" + PayManager.getInstance().getDelayCallBack() + "毫秒");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.i("KengSDK", "购买回调结束！");
						mPayListener.onPostPay(isPaySucc, pPayId);
					}
				}, PayManager.getInstance().getDelayCallBack());
			}
			if (isPaySucc) {
				JSONObject oppo = PayCodeManager.getObjectPayCode("Oppo", pPayId);
				try {
					String productName = oppo.getString("productName");
					// Amount is stored in hundredths and integer division drops the rest: "199"
					// gives 1, "50" gives 0.
					int amount = Integer.valueOf(oppo.getString("amount"))/100;
					recordPayAmount(amount);
					ExtensionHandler.extension("com.dorletor.extend.Statistical", "onPayEvent", String.valueOf(amount), Utils.getChannel(mContext), productName);
					ExtensionHandler.extension("com.dorletor.extend.Statistical", "pay", String.valueOf(amount), productName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 查询接口回调
		@Override
		public void onPostQuery(boolean isSuccess, int result) {
			// Query results reach the caller as onPostPay, with result used as the pay id; unlike
			// purchases, they are not added to the pay_amount total.
			Log.i("KengSDK", "恢复购买：" + isSuccess + "," + result);
			_isBuying = false;
			mPayListener.onPostPay(isSuccess, result);
			if (isSuccess) {
				JSONObject oppo = PayCodeManager.getObjectPayCode("Oppo", result);
				try {
					String productName = oppo.getString("productName");
					int amount = Integer.valueOf(oppo.getString("amount"))/100;
					ExtensionHandler.extension("com.dorletor.extend.Statistical", "onPayEvent", String.valueOf(amount), Utils.getChannel(mContext), productName);
					ExtensionHandler.extension("com.dorletor.extend.Statistical", "pay", String.valueOf(amount), productName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};

	private void recordPayAmount(int amount) {
		// Running total persisted under "pay_amount" so it survives restarts.
		int newAmount = getPayAmount() + amount;

		ShareManager.updateKey("pay_amount", newAmount);
	}

	private int getPayAmount() {
		int payAmount = ShareManager.getInt("pay_amount");

		return payAmount;
	}

	public Boolean isNotShowAd() {
		Boolean result;
		// Meta-data PAY_AMOUNT_DISABLE set to "open" turns this check off, so ads always show.
		if ("open".equals(RUtils.getMetaDataKey(RUtils.getContext(), "PAY_AMOUNT_DISABLE"))) {
			result = false;
		} else {
			int apay = getPayAmount();
			Log.i("KengSDKEvent", "pay_amount:" + apay + "!");
			int defalut = OnlineTaskHandler.getOnlineInteger("PAY_AMOUNT_NO_AD");
			// An online value of 0 becomes a threshold of 2. Example: a total of 3 against
			// threshold 2 returns true.
			if (defalut == 0) {
				defalut = 2;
			}
			if (defalut <= getPayAmount()) {
				Log.i("KengSDKEvent", "价格已经达到了" + defalut + "元标准，No Ad!");
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	// 登录
	public Boolean login() {
		// Each Pay is tried in index order, and the first whose login() returns TRUE ends the
		// loop; null counts as failure.
		int length = PayManager.getInstance().getPayCount();
		for (int i = 0; i < length; i++) {
			Pay pPay = PayManager.getInstance().getPayAtIndex(i);
			if (pPay != null && pPay instanceof PayExtraFeatures) {
				Boolean pBool = ((PayExtraFeatures) pPay).login();
				if (pBool != null && pBool == true) {
					return true;
				}
			}
		}
		return false;
	}

	public Boolean login(String pPayName) {
		Pay pPay = PayManager.getInstance().getPayAtName(pPayName);
		if (pPay != null && pPay instanceof PayExtraFeatures) {
			Boolean pBool = ((PayExtraFeatures) pPay).login();
			if (pBool != null && pBool == true) {
				return true;
			}
		}
		return false;
	}

	// 查询漏单
	public void query(int pay) {
		query(pay, "default");
	}

	// 查询漏单
	public void query(final int pay, final String pPayChannel) {
		// Posted to the Handler from init, so the query runs on that thread even when called
		// elsewhere.
		Runnable pRun = new Runnable() {
			@Override
			public void run() {
				System.out.println("购买id = " + pay);
				String payName = PayManager.getInstance().getPayChannelString(pPayChannel);
				if (OnlineTaskHandler.isCanDebug()) {
					Log.i("KengSDK", "支付渠道" + payName);
				}
				Pay pPay = PayManager.getInstance().getPayAtName(payName);
				if (pPay != null) {
					pPay.query(pay);
				} else {
					Utils.showToast(mContext, "抱歉，暂时不支持支付");
					Log.i("KengSDKEvent", "支付_无可用支付渠道");
					if (mPayListener != null) {
						// 404 tells the caller that no Pay exists for the channel.
						mPayListener.onPostQuery(false, 404);
					}
				}
			}
		};
		_handler.post(pRun);
	}

	// 支付
	public void pay(int pay) {
		pay(pay, "default");
	}

	// 支付
	public void pay(final int pay, final String pPayChannel) {
		if (_isBuying) {
			Log.i("KengSDK", "已有购买请求，请处理完毕后再重新购买");
		} else {
			_isBuying = true;
			// The flag clears after 2000 ms even if no result arrives, so a lost callback cannot
			// block purchases forever.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					_isBuying = false;
				}
			}, 2000);

			// When an order for this id is still pending, the order screen opens instead of a new
			// charge, and only the timer clears _isBuying.
			final OrderIDData payidData = PayOrderIDManager.getOrderIDDataAt(pay);
			if (payidData != null) {
				OrderIDActivity.show();
			} else {
				// With message pay, a new id opens PayActivity under a random _otherPayID. A call
				// whose id equals _otherPayID skips this branch and, below, keeps the earlier
				// _currentPayID, so the SDK charges the original id.
				if (PayManager.getInstance().isUseMessagePay() && (_otherPayID != pay)) {
					_currentPayID = pay;
					_otherPayID = (int) (Math.random() * 100000) + 10000;
					PayActivity.start(mContext, _currentPayID, _otherPayID, PayManager.getInstance().getMandatoryPayString(), PayManager.getInstance().getPayTag());
				} else {
					if (_otherPayID != pay) {
						_currentPayID = pay;
					}
					Runnable pRun = new Runnable() {
						@Override
						public void run() {
							Log.i("KengSDK", "购买id = " + _currentPayID);
							String payName = PayManager.getInstance().getPayChannelString(pPayChannel);
							if (OnlineTaskHandler.isCanDebug()) {
								Log.i("KengSDK", "支付渠道" + payName);
							}
							Pay pPay = PayManager.getInstance().getPayAtName(payName);
							if (pPay != null) {
								pPay.pay(_currentPayID);

								// Logged only after the SDK call was made.
								RUtils.udPlusStatistical("请求支付", "计费编码:" + _currentPayID, "支付渠道:" + payName);
							} else {
								Utils.showToast(mContext, "抱歉，暂时不支持支付");
								Log.i("KengSDKEvent", "支付_无可用支付渠道");

								KSDK.errorPay(404,"KengSDK没有初始化任何一个支付SDK", "1、请检查QAndroid打包工具是否没有打入支付SDK；2、如果第1步已验证打入支付SDK，请联系技术排查支付初始化异常。");
								if (mPayListener != null) {
									mPayListener.onPostPay(false, 404);
								}
								// Cleared at once here, since no SDK will ever call back.
								_isBuying = false;
							}
						}
					};
					_handler.post(pRun);
				}

			}
		}
	}

	/**
	 * Returns null when the resolved Pay is not PayFormatted, including when no Pay is found,
	 * because instanceof is false for null.
	 */
	public String getPayAmount(int id, String pPayChannel) {
		String payName = PayManager.getInstance().getPayChannelString(pPayChannel);
		Pay pPay = PayManager.getInstance().getPayAtName(payName);
		if (pPay instanceof PayFormatted) {
			return ((PayFormatted) pPay).getPayAmount(id);
		} else {
			return null;
		}
	}

	public String getPayAmount(int id) {
		return getPayAmount(id, "default");
	}

	public void resume() {
		PayManager.getInstance().resume();
	}

	public void pause() {
		PayManager.getInstance().pause();
	}

	public void destroy() {
		PayManager.getInstance().destroy();
		mSinglePayTask = null;

	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
		// Results always go to the "default" channel's Pay, which may handle them through either
		// interface.
		String payName = PayManager.getInstance().getPayChannelString("default");
		Pay pPay = PayManager.getInstance().getPayAtName(payName);
		if (pPay instanceof PayActivityExtraFeatures) {
			((PayActivityExtraFeatures) pPay).result(requestCode, resultCode, data);
		} else if (pPay instanceof ActivityLifeCycle) {
			((ActivityLifeCycle) pPay).activityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void tickling(Object... ret) {

	}

	public static void setMobilePriority(int proiority) {
		PayManager.getInstance().setMobilePriority(proiority);
	}

	public String getPayChannelString(String pChannel) {
		return PayManager.getInstance().getPayChannelString(pChannel);
	}

	public VirtualFunc getVirtualFuncSDK(String sdkName) {
		Pay pay = PayManager.getInstance().getPayAtName(sdkName);
		// null when no Pay is registered under sdkName.
		return pay == null ? null : (VirtualFunc) pay;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only the "default" channel's Pay receives new intents.
		String payName = PayManager.getInstance().getPayChannelString("default");
		Pay pPay = PayManager.getInstance().getPayAtName(payName);
		if (pPay instanceof onNewIntentActivity) {
			((onNewIntentActivity) pPay).onNewIntent(intent);
		}
	}
}
