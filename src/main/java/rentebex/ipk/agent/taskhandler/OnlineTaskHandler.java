/*
 * Loads the online configuration at startup and holds it in static state for the whole app.
 * `loadOnlineData`, called with the start Activity, resolves the province, then requests the
 * parameters for it, while a repeating two-second timer either marks a timeout or, once loading is
 * flagged done, closes the start ad. The same call separately fetches the review switch and, until
 * one succeeds, activates the manifest promotion code. Parameters land in `_data` and in
 * ShareManager, and the getters read `_data` first, with the string getter falling back to
 * ShareManager. The static flags are shared between the HTTP callbacks, the timer thread and
 * callers.
 */
package rentebex.ipk.agent.taskhandler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.other.BaiDuPropaganda;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.general.API;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.listener.ProvincesCallListener;
import rentebex.utils.KSDK;

/**
 * <p>Title: OnlineTaskHandler</p>
 * 
 * <p>Description: 获取在线参数</p>
 * 
 */
public class OnlineTaskHandler {
    /**
     * 超时
     */
    private static Boolean isOutTimer = false;

    /**
     * 计时器
     */
    private static Timer timer;

    /**
     * 存放Json对象，以便被调用
     */
    private static JSONObject _data = null;

    /**
     * 标示在线参数是否已加载完成或已超时
     */
    private static Boolean _activity = false;

    /**
     * 审核状态标记
     */
    private static Boolean _isReview = true;

    /**
     * 启动广告已关闭标志
     */
    private static Boolean _isOver = false;

    /**
     * 调试模式
     */
    private static Boolean _isBebug = false;

    /**
     * 上下文
     */
    private static Context mContext;

    /**
     * 读取在线配置
     * 
     * @param pContext
     *            启动页Activity上下文
     */
    public static void loadOnlineData(Context pContext) {
        // ShareManager must be initialised before any key is updated or read.
        ShareManager.init(pContext);  
        ShareManager.updateKey("KENG_URL",null);
        // The context is kept for later callbacks, and the timer casts it to `StartActivity`, so
        // the caller must pass that Activity.
        mContext = pContext;
        FunctionLimitHandler.init();
        Provinces.init(new ProvincesCallListener() {

            @Override
            public void call(int status, String province) {
                Log.i("KengSDK", "状态" + status + " " + province);
                // Status 1 replaces the province with the literal text "null" in the request.
                if(status == 1)
                    province = "null";
                initOnlineData(province);
            }
        });
        // 创建计时器
        final TimerTask pTaskOne = new TimerTask() {
            @Override
            public void run() {
                // Example: at the first tick (2000 ms), if loading isn't done, the task sets both
                // flags; at the 4000 ms tick it logs the timeout, cancels the timer and closes the
                // ad. If loading finished before 2000 ms, the first tick closes the ad, so the ad
                // closes at 2 s or at most 4 s.
                if (isOutTimer)
                    Log.e("KengSDK", "在线参数初始化超时");
                if (!_activity) {
                    // 超时
                    isOutTimer = true;
                    _activity = true;
                } else {
                    if (timer != null)
                        timer.cancel();
                    _isOver = true;
                    ((StartActivity)mContext).closeStartAd(true);
                }
                return;
            }
        };
        // 计时
        timer = new Timer();
        // First run after 2000 ms, then every 2000 ms until cancelled.
        timer.schedule(pTaskOne, 2000, 2000);
        
        // The review request runs independently of the parameter request, with no order between
        // their replies.
        initReview();
        String pPromotion = Utils.getMetaDataKey(pContext, "KENG_PROMOTION");
        if(pPromotion != null && !pPromotion.equals("")){
            if(isApkDebugable())
                Log.i("KengSDK", "该应用存在推广码："+pPromotion);
            // Activation is skipped once a successful activation has stored `KENG_PROMOTION_DO` as
            // "true".
            if(!"true".equals(ShareManager.getString("KENG_PROMOTION_DO")))
                active(pPromotion);
        }else{
            if(isApkDebugable())
                Log.w("KengSDK", "该应用无推广码");
        }
    }

    /**
     * 按省份请求在线参数
     */
    private static void initOnlineData(String provinces) {
        // 初始化Http请求
        final AsyncHttpClient pHttp = new AsyncHttpClient();
        String URL = API.getClientURL(pHttp, "getParameters");
        // "error" means the manifest configuration is incomplete, and `goActivity` still runs so
        // the timer can close the start ad.
        if (URL.equals("error")) {
            Log.e("KengSDK", "AndroidManfest配置信息不完整");
            Utils.showLongToast(mContext, "AndroidManfest配置信息不完整");
            goActivity();
            return;
        }
        URL += "&province="+provinces;
        // 请求
        pHttp.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(final int pCode, final Header[] pHeader,
                    final String pMsg, final Throwable pError) {
                Log.e("KengSDK", "在线参数请求失败，原因：无法请求网络");
                goActivity();
                return;
            }

            @Override
            public void onSuccess(final int pCode, final Header[] pHeader,
                    final JSONObject pJson) {
                // Success and a non-200 reply both call `goActivity`, so loading always ends up
                // flagged as done.
                if (pCode == 200) {
                    // 数据保存
                    saveJsonData(pJson);
                    goActivity();
                } else {
                    Log.e("KengSDK", "在线参数请求失败，原因：格式错误");
                    goActivity();
                }
                return;
            }
        });
        return;
    }

    /**
     * 保存Json数据
     * 
     * @param pJson
     *            json对象
     */
    private static void saveJsonData(final JSONObject pJson) {
        // The whole response is kept even when its `data` array turns out malformed.
        _data = pJson;
        try {
            JSONArray pArr = _data.getJSONArray("data");
            for (int i = 0; i < pArr.length(); i++) {
                final JSONObject pData = pArr.getJSONObject(i);
                final String pName = pData.getString("name");
                final String pValue = pData.getString("value");
                // Each pair is also persisted, so `getOnlineString` can answer from ShareManager
                // when `_data` is null, for example on a later launch before the reply arrives.
                ShareManager.updateKey(pName,pValue);
                KSDK.log("在线参数[" + pName + "','" + pValue + "]");
                // The whole chain is inside one try block. A non-numeric pay_use_priority is
                // logged and left unset. A JSONException on one
                // entry stops the loop, leaving earlier keys saved and later ones skipped.
                if(pData.getString("name").equals("pay_use_priority")){
                    Log.i("KengSDK","设置支付优先级："+pData.getString("value"));
                    try {
                        PayTaskHandler.setMobilePriority(Integer.parseInt( pData.getString( "value" )));
                    } catch (final NumberFormatException pNfe) {
                        Log.w("KengSDK","支付优先级格式错误："+pData.getString("value"));
                    }
                }
            }
        } catch (final JSONException pE) {
            pE.printStackTrace();
        }
        return;
    }

    /**
     * 标记在线参数加载完成并读取调试开关
     */
    private static void goActivity() {
        // Setting `_activity` tells the timer that loading ended, and clearing `isOutTimer` stops
        // a timeout being logged for this run.
        _activity = true;
        isOutTimer = false;
        // Without data or a stored key the lookup yields "error json", so debug stays off.
        _isBebug = getOnlineString("debug").equals("true");
        Log.i("KengSDK","LogDebug:"+OnlineTaskHandler.isCanDebug());
        return;
    }

    /**
     * 获取在线数据
     * 
     * @return JSONObject
     */
    public static JSONObject getOnlineData() {
        return _data;
    }

    
    /**
     * 初始化审核状态
     */
    private static void initReview() {
        // 初始化Http请求
        final AsyncHttpClient pHttp = new AsyncHttpClient();
        String URL = API.getClientURL(pHttp, "getAuditSwitch");
        if (URL.equals("error")) {
            Log.e("KengSDK", "AndroidManfest配置信息不完整");
            Utils.showLongToast(mContext, "AndroidManfest配置信息不完整");
            return;
        }
        // 请求
        pHttp.get(URL, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(final int pCode, final Header[] pHeader,
                    final String pMsg, final Throwable pError) {
                Log.e("KengSDK",  "Review初始化失败");
                _isReview = true;
                RUtils.setIsReview(_isReview);
                KSDK.log("审核状态[网络异常，默认审核]");
                return;
            }

            @Override
            public void onSuccess(final int pCode, final Header[] pHeader,
                    final JSONObject pJson) {
                if (pCode == 200) {
                    if (isCanDebug())
                        Log.i("KengSDK",  "Review初始化成功" + pJson.toString());
                    // Defaults to 1, so a missing or malformed field counts as in review.
                    int isReview = 1;
                    try {
                        isReview = pJson.getJSONObject("data").getInt("isInReviewing");
                        KSDK.log("审核状态["+(isReview == 1 ? "开" : "关")+"]");
                    } catch (JSONException pE) {
                        Log.w("KengSDK",  "Review格式出错");
                    }
                    _isReview = (isReview == 1);
                    RUtils.setIsReview(_isReview);
                    // The promotion helper is updated only on this path; the failure paths update
                    // RUtils alone.
                    BaiDuPropaganda.getInstance().setAvailable(_isReview);
                } else {
                    Log.e("KengSDK",  "Review初始化失败，原因：格式错误");
                    KSDK.log("审核状态[格式异常，默认审核]");
                    _isReview = true;
                    RUtils.setIsReview(_isReview);
                }
                return;
            }
        });
        return;
    }

    /**
     * 获取审核状态
     * @return 返回布尔值
     */
    public static Boolean isReview(){
        // The rule `is_review_forever` overrides the fetched state.
        if(RuleHandler.getRule("is_review_forever")) return true;
        return _isReview;
    }
    
    /**
     *获取调试模式 
     * @return 返回布尔值
     */
    public static Boolean isCanDebug(){
        // A debuggable APK always counts as debug mode, whatever the online flag says.
        if(isApkDebugable()) return true;
        return _isBebug;
    }
    
    public static boolean isApkDebugable() {
        try {
            // Flag 1 is `GET_ACTIVITIES`, and bit 2 tested below is `FLAG_DEBUGGABLE`; any
            // exception, including `mContext` still being null, gives false.
            PackageInfo pkginfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 1);
            if (pkginfo != null) {
                ApplicationInfo info = pkginfo.applicationInfo;
                return ((info.flags & 2) != 0);
            }
        } catch (Exception e) {

        }
        return false;
    }
    
    /**
     * 获取在线配置项
     * 
     * @param pKey
     *            键
     * @return String
     */
    public static String getOnlineString(final String pKey) {
        final JSONObject pObject = getOnlineData();
        // With no loaded `data`, the persisted value is returned, or "error json" if the key was
        // never stored.
        if (pObject == null || !pObject.has("data")) {
            String value = ShareManager.getString(pKey);
            if(value != null){
                value = ShareManager.getString(pKey);
            }else{
                return "error json";
            }
            return value;
        }
        return Utils.getJSONStringConfig(pObject, pKey);
    }

    /**
     * 获取在线配置项
     * 
     * @param pKey
     *            键
     * @return Integer
     */
    public static int getOnlineInteger(final String pKey) {
        final JSONObject pObject = getOnlineData();
        // Before data loads this returns 0 and, unlike the string getter, has no ShareManager
        // fallback.
        if (pObject == null || !pObject.has("data"))
            return 0;
        return Utils.getJSONIntConfig(pObject, pKey);
    }

    /**
     * 获取所有在线配置的数据
     * 
     * @return String
     */
    public static String getString() {
        final JSONObject pObject = getOnlineData();
        if (pObject == null || !pObject.has("data"))
            return "";
        // Returns the whole response as JSON text, not only the `data` array.
        return pObject.toString();
    }

    /**
     * 获取包名的前三段
     * 
     * @return String
     */
    public static String getPkgName() {
        // Example: "com.example.game.demo" gives "com.example.game"; "a.b" gives "a.b." because a
        // dot follows every segment except the third.
        final String[] pkgArr = mContext.getPackageName().split("\\.");
        String pkg = "";
        for (int i = 0; i < pkgArr.length; i++) {
            pkg += pkgArr[i] + (i != 2 ? "." : "");
            if (i == 2)
                break;
        }
        return pkg;
    }

    /**
     * 释放资源
     */
    public static void destroy() {
        // This cancels the timer and drops `_data`, but `_activity`, `isOutTimer`, `_isReview` and
        // `_isBebug` keep their values.
        _isOver = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        _data = null;
    }
    
    /**
     * 使用推广码激活应用
     * @param code 推广码
     */
    protected static void active(String code){
        final AsyncHttpClient pHttp = new AsyncHttpClient();
        // The client is configured before the activation URL is built.
        API.updateClient(pHttp);
        String URL = API.getActive(code);
        Log.i("KengSDK","正在激活应用："+URL);
        if (URL.equals("error")) {
            Log.e("KengSDK", "AndroidManfest配置信息不完整");
            Utils.showLongToast(mContext, "AndroidManfest配置信息不完整");
            return;
        }
        pHttp.get(URL, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(final int pCode, final Header[] pHeader,
                    final byte[] pJson) {
                if (pCode == 200) {
                    Log.i("KengSDK","该应用激活成功");
                    // This marker is what makes `loadOnlineData` skip activation on later
                    // launches.
                    ShareManager.updateKey("KENG_PROMOTION_DO", "true");
                } else {
                    Log.e("KengSDK",  "激活失败，访问URL发生了异常");
                }
                return;
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
               // A failure leaves the marker unset, so the next `loadOnlineData` tries again.
               Log.e("KengSDK",  "激活失败，网络异常："+statusCode);
            }
        });
    }
}
