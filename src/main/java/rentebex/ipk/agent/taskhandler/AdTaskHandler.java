package rentebex.ipk.agent.taskhandler;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import rentebex.ipk.ad.ADPosData;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.InitAd;
import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.general.API;
import rentebex.utils.KSDK;

/**
 * Sets up the ads: loads the app's ad positions from the SDK server, {"data":[{"adPos", "adType",
 * "adConfig":{"interval"}, "video", "ads":[{"name","weight"}]}]}, runs the ad modules' InitAd
 * classes once, then gives each position to the video or the weighted ad manager.
 */
public class AdTaskHandler {
    private static AdTaskHandler mInstance;
    private final Context mContext;

    public static AdTaskHandler init(Context context) {
        if (mInstance == null) {
            mInstance = new AdTaskHandler(context);
            mInstance.load();
        }
        return mInstance;
    }

    public static AdTaskHandler getInstance() {
        return mInstance;
    }

    private AdTaskHandler(Context context) {
        mContext = context;
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = API.getClientURL(client, "getAdPositions");
        if (url.equals("error")) {
            Log.e("KengSDK", "广告位无法加载，AndroidManfest配置信息不完整");
            return;
        }
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                if (mInstance == AdTaskHandler.this) {
                    initPositions(json.optJSONArray("data"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                KSDK.waringAd("广告位加载失败:" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
                KSDK.waringAd("广告位加载失败:" + statusCode);
            }
        });
    }

    private void initPositions(JSONArray positions) {
        if (positions == null || positions.length() == 0) {
            KSDK.logAd("没有广告位");
            return;
        }
        for (String name : AdClassMapControler.getInitClassNames()) {
            try {
                ((InitAd) Class.forName(name).newInstance()).onInit();
            } catch (Exception e) {
                KSDK.waringAd("广告模块初始化失败[" + name + "]" + e);
            }
        }
        for (int i = 0; i < positions.length(); i++) {
            JSONObject pos = positions.optJSONObject(i);
            String adPos = pos.optString("adPos");
            JSONObject config = pos.optJSONObject("adConfig");
            if (config == null) {
                config = new JSONObject(Collections.singletonMap("interval", ""));
            }
            ADPosData data = new ADPosData(pos.optInt("adType", 1), config);
            String ads = String.valueOf(pos.optJSONArray("ads"));
            if (pos.optBoolean("video")) {
                VideoAdManager.getInstance().init(mContext, adPos, data, ads, listener(adPos));
            } else {
                WeightAdManger.getInstance().init(mContext, adPos, data, ads, listener(adPos));
            }
        }
    }

    private AdListener listener(final String adPos) {
        return new AdListener() {
            public void onDataResuest() {
                KSDK.logAd("[" + adPos + "]请求广告");
            }

            public void onShow() {
                KSDK.logAd("[" + adPos + "]广告展示");
            }

            public void onError(String error) {
                KSDK.waringAd("[" + adPos + "]广告错误:" + error);
            }

            public void onDismissed() {
                KSDK.logAd("[" + adPos + "]广告关闭");
            }

            public void onClick() {
                KSDK.logAd("[" + adPos + "]广告点击");
            }
        };
    }

    public void destroy() {
        WeightAdManger.getInstance().destroy();
        mInstance = null;
    }
}
