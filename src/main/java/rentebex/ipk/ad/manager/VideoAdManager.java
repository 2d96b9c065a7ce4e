/*
 * A singleton that turns per-position JSON lists of ad names and weights into video ad instances
 * and picks one to show for a position. init parses one list, creates at most one VideoAd per
 * distinct name in the shared mAdList, and appends a VideoAdWeightConfig holding that position's
 * weights to adConfigs. show finds the first ready config for the position and hands the weighted
 * choice to it, with the shared Random and ad list. destroy tears down the instances but keeps
 * adConfigs.
 */
package rentebex.ipk.ad.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.ad.ADPosData;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.VideoAd;
import rentebex.ipk.ad.entity.AdWeight;
import rentebex.ipk.ad.entity.VideoAdWeightConfig;
import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.factory.AdInstanceFactory;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.general.RUtils;
import rentebex.utils.KSDK;

final public class VideoAdManager extends AdManager {
    private static final VideoAdManager mVideoManager = new VideoAdManager();
    private final ArrayList<VideoAd> mAdList;
    /**
     * Seeded from the clock once, when the singleton is built. It is shared by the weighted picks
     * of every position.
     */
    private final Random mRandom = new Random(System.currentTimeMillis());
    /**
     * Gets one entry per init call, so repeated init for the same position adds entries; lookups
     * return the first one that is ready.
     */
    private ArrayList<VideoAdWeightConfig> adConfigs;
    private Context mContext;
    private int mCurrIndex;

    public static VideoAdManager getInstance() {
        return mVideoManager;
    }

    private VideoAdManager() {
        mIsInitialized = false;
        this.adConfigs = new ArrayList<VideoAdWeightConfig>();
        mAdList = new ArrayList<VideoAd>();
    }


    /**
     * Invalid JSON, or an entry without a string name or int weight, stops parsing at that entry.
     * Weights added before it are kept, and the config is still appended.
     */
    public void init(Context context, String adPos, ADPosData adpos,
                     String adListJson, AdListener listener) {
        this.mContext = context;

        //解析广告权重
        VideoAdWeightConfig adConfig = new VideoAdWeightConfig(adPos);
        try {
            JSONArray adArray = new JSONArray(adListJson);
            int i = 0;
            while (i < adArray.length()) {
                JSONObject t = adArray.getJSONObject(i);
                String adName = t.getString("name");
                int adWeight = t.getInt("weight");
                String adClassName = AdClassMapControler.getVideoClassName(adName);
                Log.i("KengSDK", "Video init: " + adName);
                // An entry is skipped when its name maps to no class or its weight is zero or
                // less, so [{"name":"x","weight":0}] adds nothing.
                if (!TextUtils.isEmpty(adClassName) && adWeight > 0) {
                    // A name already created by an earlier init reuses that instance, and only the
                    // weight is recorded here. If the factory returns null, neither the instance
                    // nor the weight is added.
                    if (this.getAdAtName(adName) == null) {
                        final VideoAd adInstance = AdInstanceFactory.newVideoAdInstance(mContext, adClassName, listener);
                        if (adInstance != null) {
                            mAdList.add(adInstance);
                            adInstance.adName = adName;
                            adConfig.addWeight(new AdWeight(adName, adWeight));
                            Log.i("KengSDK", "add weight VideoAd instance: " + adClassName);
                        }
                    } else {
                        adConfig.addWeight(new AdWeight(adName, adWeight));
                    }

                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adConfigs.add(adConfig);
    }

    public VideoAd getAdAtName(String pname) {
        for (int i = 0, size = mAdList.size(); i < size; i++) {
            if (mAdList.get(i).adName.equals(pname)) {
                return mAdList.get(i);
            }
        }
        return null;
    }
    public void show() {
        show("default");
    }
    public void show(String adPos) {
        Log.i("KengSDK", "弹出视频广告位-" + adPos);
        // If getIsReview is true and the ignoreAdReview rule is off, the ad named by adTarget is
        // tried first. If that ad is absent or its show() returns false, the weighted pick below
        // runs.
        if (RUtils.getIsReview() && !RuleHandler.getRule("ignoreAdReview")) {
            if (AdClassMapControler.adTarget != null) {
                KSDK.waringAd("视频广告：审核中，优先弹出" + AdClassMapControler.adTarget);
                VideoAd vad = VideoAdManager.getInstance().getAdAtName(AdClassMapControler.adTarget);
                if (vad != null && vad.show()) {
                    return;
                }
            }
        }

        // Null means this position has no config, or none of its configs is ready, and it is
        // treated as closed.
        VideoAdWeightConfig adWeightConfig = this.getWeightConfigAtName(adPos);
        if (adWeightConfig != null) {
            adWeightConfig.show(mRandom, mAdList);
        } else {
            KSDK.logAd("广告位" + adPos + "已关闭");
        }
    }


    public VideoAdWeightConfig getWeightConfigAtName(String pname) {
        for (int i = 0, size = adConfigs.size(); i < size; i++) {
            VideoAdWeightConfig waConfig = adConfigs.get(i);
            if (waConfig.adPos.equals(pname) && waConfig.isInitedAd()) {
                return adConfigs.get(i);
            }
        }
        return null;
    }

    /**
     * adConfigs is not cleared, so old weights stay. Since getAdAtName then finds nothing, a later
     * init builds new instances.
     */
    public void destroy() {
        for (VideoAd ad : mAdList) {
            ad.destroy();
        }
        mAdList.clear();
        mIsInitialized = false;
    }

}
