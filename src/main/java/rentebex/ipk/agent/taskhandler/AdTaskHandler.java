package rentebex.ipk.agent.taskhandler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.ad.ADPosData;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.InitAd;
import rentebex.ipk.ad.StartFullAd;
import rentebex.ipk.ad.entity.AdWeight;
import rentebex.ipk.ad.entity.AdWeightConfig;
import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.factory.AdInstanceFactory;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.ad.monitoring.AdMonitoring;
import rentebex.ipk.ad.monitoring.AdMonitoringAction;
import rentebex.utils.KSDK;

/**
 * Sets up the ads. The positions are the online parameter "ad_positions" when the parameters
 * brought one (or an earlier reply left it stored), else the asset kengadpos.config that ships;
 * both hold [{"adPos", "adType", "adConfig":{"interval"}, "ads":[{"name","weight"}]}], adType
 * being AdMonitoring's kinds in order: 1 insert screen, 2 banner, 3 start, 4 exit, 5 full screen,
 * 6 video. The ad modules' InitAd classes run once, before the first ad (the start ad or these
 * positions); video positions go to VideoAdManager, the start position "begin" to startAd, the
 * rest to WeightAdManger. Each ad's request, show, click and error go to AdMonitoring.
 */
public class AdTaskHandler {
    public static final String PARAMETER = "ad_positions";
    /**
     * These match the adType values 3 and 6 in the class comment.
     */
    private static final int START_TYPE = 3, VIDEO_TYPE = 6;
    private static AdTaskHandler mInstance;
    private static boolean mInitAdDone;
    private final Context mContext;

    public static AdTaskHandler init(Context context) {
        // Only the first call builds the instance, and later calls get the positions read then,
        // whatever context they pass.
        if (mInstance == null) {
            mInstance = new AdTaskHandler(context);
            mInstance.initPositions(positions(context));
        }
        return mInstance;
    }

    public static AdTaskHandler getInstance() {
        return mInstance;
    }

    private AdTaskHandler(Context context) {
        mContext = context;
    }

    /** The positions that came with the parameters, else the ones that ship. */
    static JSONArray positions(Context context) {
        try {
            // A value that does not parse as a JSON array falls through to the shipped asset.
            return new JSONArray(OnlineTaskHandler.getOnlineString(PARAMETER));
        } catch (JSONException e) {
            // none with the parameters
        }
        try {
            InputStream input = context.getAssets().open("kengadpos.config");
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            return new JSONArray(new String(buffer, "UTF-8"));
        } catch (Exception e) {
            // An unreadable or malformed asset gives an empty array, so no positions are set up.
            KSDK.waringAd("广告位配置错误:" + e);
            return new JSONArray();
        }
    }

    /** Runs the ad modules' InitAd classes, the first time only. */
    private static void initAds() {
        // Shared by startAd and initPositions: whichever runs first initialises the modules.
        if (mInitAdDone) {
            return;
        }
        // Set before the loop, so a module that throws is not retried, and the others still run.
        mInitAdDone = true;
        for (String name : AdClassMapControler.getInitClassNames()) {
            try {
                ((InitAd) Class.forName(name).newInstance()).onInit();
            } catch (Exception e) {
                KSDK.waringAd("广告模块初始化失败[" + name + "]" + e);
            }
        }
    }

    private void initPositions(JSONArray positions) {
        AdClassMapControler.init(mContext);
        initAds();
        for (int i = 0; i < positions.length(); i++) {
            JSONObject pos = positions.optJSONObject(i);
            String adPos = pos.optString("adPos");
            // The start position is left to startAd.
            if (AdMonitoring.START.equals(adPos)) {
                continue;
            }
            JSONObject config = pos.optJSONObject("adConfig");
            if (config == null) {
                // A position without adConfig gets interval "", so ADPosData always has a config.
                config = new JSONObject(Collections.singletonMap("interval", ""));
            }
            // A missing adType counts as 1, the insert screen.
            ADPosData data = new ADPosData(pos.optInt("adType", 1), config);
            // A missing "ads" array becomes the text "null", which is what the managers receive.
            String ads = String.valueOf(pos.optJSONArray("ads"));
            if (data.adType == VIDEO_TYPE) {
                VideoAdManager.getInstance().init(mContext, adPos, data, ads, listener(adPos, data.adType));
            } else {
                WeightAdManger.getInstance().init(mContext, adPos, data, ads, listener(adPos, data.adType));
            }
            KSDK.logAd("广告位[" + adPos + "]" + ads);
        }
    }

    /**
     * The start ad: one of the StartFullAd classes of position "begin", chosen by weight, started
     * over the activity (in its splash_container); null when none starts or the position is closed.
     */
    public static StartFullAd startAd(Activity activity) {
        // Runs before init from the start page, so it maps the classes and reads the positions
        // itself.
        AdClassMapControler.init(activity);
        JSONArray positions = positions(activity);
        List<AdWeight> weights = new ArrayList<AdWeight>();
        for (int i = 0; i < positions.length(); i++) {
            JSONObject pos = positions.optJSONObject(i);
            JSONArray ads = pos.optJSONArray("ads");
            // The inner loop runs only for the start position; for every other position the
            // condition fails at j = 0.
            for (int j = 0; AdMonitoring.START.equals(pos.optString("adPos")) && ads != null && j < ads.length(); j++) {
                String name = ads.optJSONObject(j).optString("name");
                int weight = ads.optJSONObject(j).optInt("weight");
                // Ads with no start class mapped, or with a weight of 0 or less, are left out.
                if (!TextUtils.isEmpty(AdClassMapControler.getStartClassName(name)) && weight > 0) {
                    weights.add(new AdWeight(name, weight));
                }
            }
        }
        // The position also counts as closed when function_limit lists it.
        if (weights.isEmpty() || !AdPosHandler.isOpen(AdMonitoring.START)) {
            KSDK.logAd("没有开屏广告");
            return null;
        }
        initAds();
        // Tries the ads in weighted order until one starts; an ad that fails to start falls
        // through to the next.
        for (String name : AdWeightConfig.order(new Random(), weights)) {
            StartFullAd ad = AdInstanceFactory.newStartAdInstance(AdClassMapControler.getStartClassName(name));
            // Here the listener's key is the ad's name, not the position.
            if (ad != null && ad.start(listener(name, START_TYPE))) {
                KSDK.logAd("开屏广告[" + name + "]");
                return ad;
            }
        }
        return null;
    }

    /** Reports the ads' events; key: the ad's name, or the position's where one listener serves its ads. */
    private static AdListener listener(final String key, int adType) {
        final String[] types = {AdMonitoring.AD, AdMonitoring.BANNER, AdMonitoring.START, AdMonitoring.EXIT_AD,
                AdMonitoring.FULLSCREEN, AdMonitoring.VIDEO};
        // An adType outside 1..6 reports as the insert-screen type; adType 6, for example, gives
        // types[5], the video type.
        final String type = types[adType >= 1 && adType <= types.length ? adType - 1 : 0];
        return new AdListener() {
            public void onDataResuest() {
                KSDK.logAd("[" + key + "]请求广告");
                AdMonitoring.pushAction(key, type, AdMonitoringAction.REQUEST);
            }

            public void onShow() {
                KSDK.logAd("[" + key + "]广告展示");
                AdMonitoring.pushAction(key, type, AdMonitoringAction.SHOW);
            }

            public void onError(String error) {
                KSDK.waringAd("[" + key + "]广告错误:" + error);
                AdMonitoring.pushAction(key, type, AdMonitoringAction.ERROR);
            }

            public void onDismissed() {
                // A dismissal is logged but not reported to monitoring.
                KSDK.logAd("[" + key + "]广告关闭");
            }

            public void onClick() {
                KSDK.logAd("[" + key + "]广告点击");
                AdMonitoring.pushAction(key, type, AdMonitoringAction.CLICK);
            }
        };
    }

    /** Ends the ads of the positions (KengSDK ends the videos). */
    public void destroy() {
        // Clearing the instance lets the next init build it again from the current positions.
        WeightAdManger.getInstance().destroy();
        mInstance = null;
    }
}
