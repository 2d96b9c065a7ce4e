package rentebex.ipk.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import rentebex.ipk.general.RUtils;
import rentebex.utils.KSDK;

/**
 * Hands the rewarded video's outcome to the game: a broadcast within the app, action ACTION, extra
 * "result" = "reward" or "error". It works once enabled and a video unit has started; an outcome
 * arriving while the game is paused waits for its resume.
 */
public class VideoAdService {
    public static final String ACTION = "rentebex.ipk.VIDEO_AD";
    private static boolean mEnable;
    private static boolean mStarted;
    private static boolean mPaused;
    private static final List<String> mPending = new ArrayList<String>();

    public static void setEnble(boolean enable) {
        mEnable = enable;
    }

    /** A video unit exists. */
    public static void start() {
        mStarted = true;
        KSDK.logAd("视频服务启动");
    }

    public static void reward() {
        send("reward");
    }

    public static void onError() {
        send("error");
    }

    /**
     * Queued results go out in arrival order. The copy is walked, so send may add to mPending
     * again without changing the list in use.
     */
    public static void onResume() {
        mPaused = false;
        List<String> pending = new ArrayList<String>(mPending);
        mPending.clear();
        for (String result : pending) {
            send(result);
        }
    }

    public static void onPuase() {
        mPaused = true;
    }

    /**
     * mPaused is left as it is, so after a new start a paused game still queues results.
     */
    public static void destroy() {
        mEnable = false;
        mStarted = false;
        mPending.clear();
    }

    /**
     * Order matters: when disabled, not started or without a context, the result is dropped with a
     * warning even while paused; only then does a pause queue it.
     */
    private static void send(String result) {
        Context context = RUtils.getContext();
        if (!mEnable || !mStarted || context == null) {
            KSDK.waringAd("视频服务未启动，丢弃结果:" + result);
        } else if (mPaused) {
            mPending.add(result);
        } else {
            KSDK.logAd("视频结果:" + result);
            // setPackage keeps the broadcast inside this app's own package.
            context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("result", result));
        }
    }
}
