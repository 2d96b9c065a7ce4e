package rentebex.ipk.ad.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rentebex.ipk.ad.VideoAd;
import rentebex.ipk.agent.taskhandler.AdPosHandler;
import rentebex.ipk.service.VideoAdService;
import rentebex.utils.KSDK;

/**
 * One position's video ads with their weights; show() tries them in an order drawn by weight and
 * stops at the first that plays. When none plays, or the position is closed (AdPosHandler), the
 * game hears of it through VideoAdService.
 */
public class VideoAdWeightConfig {
    public final String adPos;
    private final List<AdWeight> mWeights = new ArrayList<AdWeight>();

    public VideoAdWeightConfig(String adPos) {
        this.adPos = adPos;
    }

    public void addWeight(AdWeight weight) {
        mWeights.add(weight);
    }

    public boolean isInitedAd() {
        return !mWeights.isEmpty();
    }

    public void show(Random random, ArrayList<VideoAd> ads) {
        if (!AdPosHandler.isOpen(adPos)) {
            KSDK.logAd("视频广告位[" + adPos + "]已关闭");
            // A closed position reaches the game the same way as a position with no playable
            // video.
            VideoAdService.onError();
            return;
        }
        // Needs positive weights, as AdWeightConfig.order does.
        for (String name : AdWeightConfig.order(random, mWeights)) {
            for (VideoAd ad : ads) {
                // Every unit with the name is tried in turn. Units not in the build are simply
                // absent from ads.
                if (name.equals(ad.adName) && ad.show()) {
                    KSDK.logAd("视频广告位[" + adPos + "]展示" + name);
                    return;
                }
            }
        }
        KSDK.waringAd("视频广告位[" + adPos + "]没有可播放的视频");
        // Also reached when no weights are set.
        VideoAdService.onError();
    }
}
