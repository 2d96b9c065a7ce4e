package rentebex.ipk.ad.entity;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.NativeDataListener;
import rentebex.ipk.ad.NativeGetAd;
import rentebex.ipk.agent.taskhandler.AdPosHandler;
import rentebex.utils.KSDK;

/**
 * One position's ads with their weights. show() tries them in an order drawn by weight, so a
 * heavier ad comes first more often, and stops at the first that shows; a position with an
 * interval shows at most once in that many seconds, a closed one (AdPosHandler) never. A native
 * request takes the first ad whose native data is ready and has the others load theirs.
 */
public class AdWeightConfig {
    public final String adPos;
    public final int adType;
    private final List<AdWeight> mWeights = new ArrayList<AdWeight>();
    private int mInterval;
    /**
     * -1 means never shown, so the first show is never held back by the interval.
     */
    private long mLastShow = -1;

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

    /**
     * useNative must not be null, because it is unboxed. When it is true, the listener gets
     * exactly one onData or onError on every path.
     */
    public void show(Random random, ArrayList<Ad> ads, Boolean useNative, NativeDataListener listener) {
        // A non-native caller hears nothing back and gets only a log line.
        if (!AdPosHandler.isOpen(adPos)) {
            KSDK.logAd("广告位[" + adPos + "]已关闭");
            if (useNative) {
                listener.onError("广告位[" + adPos + "]已关闭");
            }
            return;
        }
        // Time since boot, so changing the wall clock neither shortens nor stretches the interval.
        long now = SystemClock.elapsedRealtime();
        // 1000L keeps the product in long. With a 30 s interval and a show at 100000 ms, ads are
        // held back until now reaches 130000 ms.
        if (mInterval > 0 && mLastShow >= 0 && now - mLastShow < mInterval * 1000L) {
            KSDK.logAd("广告位[" + adPos + "]未到展示间隔" + mInterval + "秒");
            if (useNative) {
                listener.onError("广告位[" + adPos + "]未到展示间隔" + mInterval + "秒");
            }
            return;
        }
        for (String name : order(random, mWeights)) {
            Ad ad = find(ads, name);
            // A weighted name with no unit, for example a class not in the build, is skipped.
            if (ad == null) continue;
            if (useNative) {
                // The first ready native ad wins. Each unready one passed over is told to load, so
                // a later request can find it ready.
                if (ad instanceof NativeGetAd && ((NativeGetAd) ad).isReadyNativeAd()) {
                    // Stamped when the data is handed over, not when the game draws it.
                    mLastShow = now;
                    listener.onData((NativeGetAd) ad, ((NativeGetAd) ad).getNativeData());
                    return;
                } else if (ad instanceof NativeGetAd) {
                    ((NativeGetAd) ad).loadNativeAd();
                }
            } else if (ad.show()) {
                mLastShow = now;
                KSDK.logAd("广告位[" + adPos + "]展示" + name);
                return;
            }
        }
        // Also reached when no weights are set, because order() then yields nothing.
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
    public static List<String> order(Random random, List<AdWeight> weights) {
        // Works on a copy, so removing the picked entries leaves the caller's list intact.
        List<AdWeight> left = new ArrayList<AdWeight>(weights);
        List<String> names = new ArrayList<String>();
        while (!left.isEmpty()) {
            int total = 0;
            for (AdWeight w : left) total += w.weight;
            // Every weight must be positive: once only zero weights remain, nextInt(0) throws
            // IllegalArgumentException. For weights A=3 and B=1, r=2 picks A; r=3 picks B.
            int r = random.nextInt(total);
            for (int i = 0; i < left.size(); i++) {
                r -= left.get(i).weight;
                if (r < 0) {
                    // Each entry is removed once picked, so a name appears as often as it is
                    // listed.
                    names.add(left.remove(i).adName);
                    break;
                }
            }
        }
        return names;
    }
}
