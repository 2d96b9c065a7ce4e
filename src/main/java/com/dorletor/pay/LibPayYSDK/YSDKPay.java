/*
 * Connects the host's Pay abstraction to the YSDK library. onInit starts YSDK on the activity from
 * RUtils.getContext(), hands it the launch intent, and registers a user listener whose login
 * callback sets isLogin. pay() reads isLogin: when false it starts a guest login and reports
 * failure at once, so the caller must pay again after login succeeds. When logged in, it builds a
 * PayItem from the "Oppo" pay code entry and calls buyGoods, whose callback turns the result into
 * one onPostPay call. The lifecycle methods forward activity events to YSDKApi.
 */
package com.dorletor.pay.LibPayYSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.agent.activity.onNewIntentActivity;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.Pay;
import rentebex.ipk.pay.PayCodeManager;
import rentebex.ipk.pay.PayExtraFeatures;
import rentebex.ipk.pay.manager.PayManager;
import rentebex.ipk.vector.ActivityLifeCycle;

public class YSDKPay extends Pay implements onNewIntentActivity,
		PayExtraFeatures, ActivityLifeCycle {

	private int _id = 0;
	private int _other;
	/**
	 * Set to false by onInit and written by the login callback; a payment failing with flag 3100
	 * resets it to false. pay() unboxes it, so onInit must run before pay().
	 */
	private Boolean isLogin;

	public YSDKPay(Context context, OnPayListener onPayListener) {
		super(context, onPayListener);
	}

	@Override
	protected void onInit() {
		Log.i("KengSDK", "YSDK初始化");
		isLogin = false;
		YSDKApi.onCreate((Activity) RUtils.getContext());
		// 处理启动时传入的Intent
		YSDKApi.handleIntent(((Activity) RUtils.getContext()).getIntent());
		YSDKApi.setUserListener(new UserListener() {
			@Override
			public void OnWakeupNotify(WakeupRet wakeupRet) {
				Log.i("KengSDK", "YSDK登录唤醒通知");
			}

			@Override
			public void OnRelationNotify(UserRelationRet relationRet) {
				Log.i("KengSDK", "YSDK关系通知");
			}

			@Override
			public void OnLoginNotify(UserLoginRet loginRet) {
				Log.i("KengSDK", "YSDK登录回调，输出：:" + loginRet.ret + ":"
						+ loginRet.flag + ":" + loginRet.msg);
				// The platform value is only logged.
				int platform = YSDKApi.getLoginRecord(loginRet);
				String accessToken = loginRet.getAccessToken();
				String payToken = loginRet.getPayToken();
				String openid = loginRet.open_id;
				int flag = loginRet.flag;
				String msg = loginRet.msg;
				String pf = loginRet.pf;
				String pf_key = loginRet.pf_key;
				// A ret of 0 marks a successful login. Any other value leaves the user logged out.
				if (loginRet.ret == 0) {
					Log.i("KengSDK", "YSDK登录成功，输出OpenID:" + openid);
					Toast.makeText(mContext, "腾讯支付登录成功",
							Toast.LENGTH_SHORT).show();
					isLogin = true;
				} else {
					// 登录失败处理
					Log.i("KengSDK", "YSDK登录失败，ErrorCode:" + loginRet.flag
							+ " " + loginRet.msg);
					Toast.makeText(mContext, "腾讯支付登录失败",
							Toast.LENGTH_SHORT).show();
					isLogin = false;
				}
				// Tokens and pf_key are logged only as "***" or "null", which shows whether they
				// are present without exposing them.
				Log.i("KengSDK", "YSDK登录回调，输出accessToken:"
						+ (accessToken != null ? "***" : "null"));
				Log.i("KengSDK", "YSDK登录回调，输出platform:" + platform);
				Log.i("KengSDK", "YSDK登录回调，输出payToken:"
						+ (payToken != null ? "***" : "null"));
				Log.i("KengSDK", "YSDK登录回调，输出openid:" + openid);
				Log.i("KengSDK", "YSDK登录回调，输出flag:" + flag);
				Log.i("KengSDK", "YSDK登录回调，输出msg:" + msg);
				Log.i("KengSDK", "YSDK登录回调，输出pf:" + pf);
				Log.i("KengSDK", "YSDK登录回调，输出pf_key:"
						+ (pf_key != null ? "***" : "null"));
			}

		});
		// Both callbacks return null, so crash reports get no extra message or data.
		YSDKApi.setBuglyListener(new BuglyListener() {

			@Override
			public String OnCrashExtMessageNotify() {
				return null;
			}

			@Override
			public byte[] OnCrashExtDataNotify() {
				return null;
			}
		});
		// These settings go to the process-wide PayManager singleton, not to this instance.
		PayManager.getInstance().setMandatoryPayString("YSDK");
		PayManager.getInstance().openUseMessagePay();
	}

	@Override
	public void pay(int id) {
		// The order fails right away and is not retried. A later pay() call succeeds only if
		// OnLoginNotify has set isLogin by then.
		if (!isLogin) {
			YSDKApi.onResume((Activity) RUtils.getContext());
			login();
			mOnPayListener.onPostPay(false, id);
		} else {
			try {
				// Missing keys in this entry throw a JSONException. The catch below only prints it
				// and never calls onPostPay.
				JSONObject oppo = PayCodeManager.getObjectPayCode(
						"Oppo", id);
				Log.i("KengSDK", "YSDK米大师开始支付");
				String zoneId = "1";
				PayItem item = new PayItem();

				// The order id is "TX" plus epoch milliseconds, so two calls in the same
				// millisecond get the same id.
				item.id = "TX" + new Date().getTime();
				item.name = oppo.getString("productName");
				item.desc = oppo.getString("desc");
				// Integer division by 10, for example "65" gives 6. A non-numeric amount throws
				// NumberFormatException, which the JSONException handler does not catch.
				item.price = Integer.valueOf(oppo.getString("amount")) / 10;
				// While PayManager has a pay registered under "alpha", the price is forced to 1.
				if (PayManager.getInstance().getPayAtName(
						"alpha") != null) {
					item.price = 1;
				}
				item.num = 1;

				// 图标图片定义
				Bitmap bmp = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.sample_yuanbao);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 100 has no effect.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] appResData = baos.toByteArray();

				// 支付相关扩展参数
				String ysdkExt = "ysdkExt";
				// 米大师相关扩展参数
				String midasExt = "midasExt";
				// The key comes from the manifest meta-data "YSDK_PAY_KEY". midasExt and ysdkExt
				// are fixed literal strings.
				YSDKApi.buyGoods(false, zoneId, item,
						RUtils.getMetaDataKey(mContext, "YSDK_PAY_KEY"),
						appResData, midasExt, ysdkExt, new PayListener() {
							@Override
							public void OnPayNotify(PayRet ret) {
								Log.i("KengSDK", "支付结果：" + ret.payState);
								// With ret 0, payState -1 (unknown) and 0 both count as success,
								// and 1 (cancel) and 2 (error) as failure. Any other payState
								// sends no onPostPay.
								if (ret.ret == 0) {
									switch (ret.payState) {
									// 用户支付结果未知
									case -1:
										Log.i("KengSDK", "用户支付结果未知，建议查询余额："
												+ ret.toString());
										YSDKPay.this.mOnPayListener.onPostPay(true, id);
										break;

									// 支付成功
									case 0:
										Log.i("KengSDK", "用户支付成功，支付金额"
												+ ret.realSaveNum
												+ ";使用渠道：" + ret.payChannel
												+ ";发货状态：" + ret.provideState
												+ ";业务类型：" + ret.extendInfo
												+ ";建议查询余额："
												+ ret.toString());
										YSDKPay.this.mOnPayListener.onPostPay(true, id);
										break;
									// 取消支付
									case 1:
										Log.i("KengSDK", "用户取消支付：" + ret.toString());
										YSDKPay.this.mOnPayListener.onPostPay(false,
												id);
										break;
									case 2:
										// 支付异常
										Log.i("KengSDK", "支付异常" + ret.toString());
										YSDKPay.this.mOnPayListener.onPostPay(false,
												id);
										break;
									}
								} else {
									// A nonzero ret always reports failure before the flag is
									// examined.
									YSDKPay.this.mOnPayListener.onPostPay(false, id);
									if (ret.flag == 3100) {
										// 登陆态过期
										Log.i("KengSDK", "登陆态过期，请重新登陆："
												+ ret.toString());
										// With isLogin cleared, the next pay() goes down the login
										// branch.
										isLogin = false;
									} else {
										// Flags other than 3100 are only logged and do not change
										// the login state.
										switch (ret.flag) {
										case 4002:
											Log.i("KengSDK", "支付失败，参数错误"
													+ ret.toString());
											break;
										case 4001:
											Log.i("KengSDK", "用户取消支付："
													+ ret.toString());
											break;
										default:
											Log.i("KengSDK", "支付异常，输出："
													+ ret.toString() + ":"
													+ ret.msg);
											break;
										}
									}
								}
							}
						});

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void destroy() {
		YSDKApi.onDestroy((Activity) RUtils.getContext());
	}

	@Override
	public int getPayChannel() {
		return 6;
	}

	@Override
	public void query(int id) {
		// A query runs a whole new purchase, including the login check.
		pay(id);

	}

	@Override
	public Boolean openMoreGame() {
		return false;
	}

	@Override
	public Boolean exit() {
		return false;
	}

	@Override
	public Boolean login() {
		// Returns true as soon as the request is made; the real outcome arrives later in
		// OnLoginNotify.
		Log.i("KengSDK", "登录开始" + ePlatform.Guest);
		YSDKApi.login(ePlatform.Guest);
		return true;
	}

	@Override
	public void resume() {
		// Both onRestart and onResume are forwarded, in that order, for a single resume.
		YSDKApi.onRestart((Activity) RUtils.getContext());
		YSDKApi.onResume((Activity) RUtils.getContext());
	}

	@Override
	public void activityResult(int requestCode, int resultCode, Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void pause() {
		YSDKApi.onPause((Activity) RUtils.getContext());
	}

	@Override
	public void onNewIntent(Intent intent) {
		YSDKApi.handleIntent(intent);
		Log.i("KengSDK", "YSDK onNewIntent!");
	}

	@Override
	public void tickling(Object... ret) {
	}

}
