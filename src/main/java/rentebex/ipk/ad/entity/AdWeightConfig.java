package rentebex.ipk.ad.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.NativeDataListener;
import rentebex.ipk.ad.NativeGetAd;
import rentebex.utils.KSDK;

/**
 * One position's ads with their weights. show() tries them in an order drawn by weight, so a
 * heavier ad comes first more often, and stops at the first that shows; a position with an
 * interval shows at most once in that many seconds.
 */
public class AdWeightConfig {
    public final String adPos;
    public final int adType;
    private final List<AdWeight> mWeights = new ArrayList<AdWeight>();
    private int mInterval;
    private long mLastShow;

    public AdWeightConfig(String adPos, int adType) {
        this.adPos = adPos;
        this.adType = adType;
    }

    public void setAdShowInterval(int seconds) {
        mInterval = seconds;
    }

    public void addWeight(AdWeight weight) {
        mWeights.add(weight);
    }

    public boolean isInitedAd() {
        return !mWeights.isEmpty();
    }

    public void show(Random random, ArrayList<Ad> ads, Boolean useNative, NativeDataListener listener) {
        long now = System.currentTimeMillis();
        if (mInterval > 0 && now - mLastShow < mInterval * 1000L) {
            KSDK.logAd("广告位[" + adPos + "]未到展示间隔" + mInterval + "秒");
            return;
        }
        for (String name : order(random, mWeights)) {
            Ad ad = find(ads, name);
            if (ad == null) continue;
            if (useNative) {
                if (ad instanceof NativeGetAd && ((NativeGetAd) ad).isReadyNativeAd()) {
                    mLastShow = now;
                    listener.onData((NativeGetAd) ad, ((NativeGetAd) ad).getNativeData());
                    return;
                }
            } else if (ad.show()) {
                mLastShow = now;
                KSDK.logAd("广告位[" + adPos + "]展示" + name);
                return;
            }
        }
        if (useNative) {
            listener.onError("广告位[" + adPos + "]没有可用的原生广告");
        }
        KSDK.waringAd("广告位[" + adPos + "]没有可展示的广告");
    }

    private static Ad find(ArrayList<Ad> ads, String name) {
        for (Ad ad : ads) {
            if (name.equals(ad.adName)) return ad;
        }
        return null;
    }

    /** The names in a random order where each next one is drawn by weight among those left. */
    static List<String> order(Random random, List<AdWeight> weights) {
        List<AdWeight> left = new ArrayList<AdWeight>(weights);
        List<String> names = new ArrayList<String>();
        while (!left.isEmpty()) {
            int total = 0;
            for (AdWeight w : left) total += w.weight;
            int r = random.nextInt(total);
            for (int i = 0; i < left.size(); i++) {
                r -= left.get(i).weight;
                if (r < 0) {
                    names.add(left.remove(i).adName);
                    break;
                }
            }
        }
        return names;
    }
}
