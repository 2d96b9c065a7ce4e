/*
 * A singleton that builds general ad instances from per-position JSON name and weight lists and
 * shows one by weight for a position, with native delivery as an option. init reads the position's
 * type and show interval from ADPosData, creates one Ad per distinct name in the shared mAdList,
 * and prepares native-capable ads. It then appends an AdWeightConfig to adConfigs. show resolves
 * the first ready config for the position and delegates to it.
 */
package rentebex.ipk.ad.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.ad.ADPosData;
import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.NativeDataListener;
import rentebex.ipk.ad.NativeGetAd;
import rentebex.ipk.ad.entity.AdWeight;
import rentebex.ipk.ad.entity.AdWeightConfig;
import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.factory.AdInstanceFactory;
import rentebex.utils.KSDK;

final public class WeightAdManger extends AdManager {
    private static final WeightAdManger mWeightAdManager = new WeightAdManger();
    private final ArrayList<Ad> mAdList;
    private final Random mRandom = new Random(System.currentTimeMillis());
    /**
     * Gets one entry per init call; getWeightConfigAtName returns the first ready one for a
     * position.
     */
    private ArrayList<AdWeightConfig> adConfigs;
    private Context mContext;

    public static WeightAdManger getInstance() {
        return mWeightAdManager;
    }

    private WeightAdManger() {
        mIsInitialized = false;
        adConfigs = new ArrayList<AdWeightConfig>();
        mAdList = new ArrayList<Ad>();
    }


    public void init(Context context, String adPos, ADPosData adPosConfig,
                     String adNameWeight, AdListener listener) {
        mContext = context;

        //得到广告类型
        int adType = 1;
        if (adPosConfig != null) {
            adType = adPosConfig.adType;
        }

        //解析广告权重
        AdWeightConfig adConfig = new AdWeightConfig(adPos, adType);

        try {
            //设定广告位显示频率
            if (adPosConfig != null) {
                // Spaces are removed before parsing; a non-numeric value is ignored and
                // sets no interval. A missing key is no interval.
                String intervalStr = adPosConfig.adConfig.optString("interval").replaceAll(" ", "");
                if (!"".equals(intervalStr)) {
                    try {
                        // The interval is set before the list is parsed, so it survives a later
                        // JSON failure. For example, " 30 " becomes "30" and then 30.
                        adConfig.setAdShowInterval(Integer.valueOf(intervalStr));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Invalid JSON, or an entry missing a string name or int weight, ends parsing there.
            // Earlier weights are kept and the config is still appended.
            JSONArray adArray = new JSONArray(adNameWeight);
            int i = 0;
            while (i < adArray.length()) {
                JSONObject t = adArray.getJSONObject(i);
                String adName = t.getString("name");
                int adWeight = t.getInt("weight");
                String adClassName = AdClassMapControler.getAdFullClassName(adName);
                // Names that map to no class, or have a weight of zero or less, are skipped.
                if (!TextUtils.isEmpty(adClassName) && adWeight > 0) {
                    if (this.getAdAtName(adName) == null) {
                        final Ad adInstance = AdInstanceFactory.newAdInstance(mContext, adClassName, listener);

                        if (adInstance != null) {

                            // Native-capable ads get initNativeAd once, when they are created,
                            // before they join the shared list.
                            if(adInstance instanceof NativeGetAd){
                                NativeGetAd natAd = (NativeGetAd) adInstance;
                                natAd.initNativeAd();
                            }

                            mAdList.add(adInstance);
                            adInstance.adName = adName;
                            adConfig.addWeight(new AdWeight(adName, adWeight));

                            KSDK.logAd("[广告初始化成功]" + adName);
                        }
                    } else {
                        // The name was already created by an earlier init, so only this position's
                        // weight is added, and no second instance is made.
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


    public void show(String adPos, Boolean isUserNative, NativeDataListener nativeDataListener) {
        KSDK.logAd("广告位弹出[" + adPos + "]");

        // A native request with no listener is downgraded to non-native, so the config never gets
        // native=true together with a null listener.
        if(isUserNative && nativeDataListener==null){
            isUserNative = false;
            KSDK.waringAd("广告位["+adPos+"]尝试请求原生广告，但没有配置原生侦听器NativeDataListener。");
        }

        AdWeightConfig adWeightConfig = this.getWeightConfigAtName(adPos);
        // Null means no ready config exists for this position, and the position is logged as
        // closed.
        if (adWeightConfig != null) {
            adWeightConfig.show(mRandom, mAdList, isUserNative, nativeDataListener);
        } else {
            KSDK.logAd("广告位" + adPos + "已关闭");
        }
    }


    public AdWeightConfig getWeightConfigAtName(String pname) {
        for (int i = 0, size = adConfigs.size(); i < size; i++) {
            AdWeightConfig waConfig = adConfigs.get(i);
            if (waConfig.adPos.equals(pname) && waConfig.isInitedAd()) {
                return adConfigs.get(i);
            }
        }
        return null;
    }

    /**
     * Scans in order and returns the first instance whose adName matches, or null if none does.
     */
    public Ad getAdAtName(String pname) {
        for (int i = 0, size = mAdList.size(); i < size; i++) {
            if (mAdList.get(i).adName.equals(pname)) {
                return mAdList.get(i);
            }
        }
        return null;
    }

    /**
     * Destroys all ads and clears the list, so a later init creates new instances.
     */
    public void destroy() {
        // Each instance is destroyed before the list is cleared. adConfigs is left unchanged.
        for (Ad ad : mAdList) {
            ad.destroy();
        }
        mAdList.clear();
    }

}
