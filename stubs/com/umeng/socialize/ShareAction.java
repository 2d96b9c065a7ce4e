/*
 * Stand-in for the social SDK's share (a sign-in and share service, which is not rebuilt): nothing is posted
 * anywhere and no board is drawn. open() answers as if the user closed the share board (onCancel with no platform),
 * unless a test's own call pick(platform, result) says which platform the user taps; share() keeps what was shared
 * (shared()) and answers with that result, cancelled unless a test said otherwise. Answers come on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    public static final int SUCCESS = 0, FAILURE = 1, CANCEL = 2;
    private static final List<ShareAction> shared = new ArrayList<ShareAction>();
    private static SHARE_MEDIA picked;
    private static int result = CANCEL;

    public final Activity activity;
    public SHARE_MEDIA platform;
    public String title, text, image, targetUrl;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Test control: the user taps this platform on the next board, and the share ends with result. */
    public static void pick(SHARE_MEDIA platform, int shareResult) {
        picked = platform;
        result = shareResult;
    }

    public static void reset() {
        picked = null;
        result = CANCEL;
        shared.clear();
    }

    public static List<ShareAction> shared() {
        return new ArrayList<ShareAction>(shared);
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(String imageUrl) {
        image = imageUrl;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    /** Shows the share board. */
    public void open() {
        final SHARE_MEDIA choice = picked != null && Arrays.asList(displayList).contains(picked) ? picked : null;
        post(new Runnable() {
            public void run() {
                if (choice != null && boardListener != null) {
                    boardListener.onclick(choice);
                } else if (callback != null) {
                    callback.onCancel(null);
                }
            }
        });
    }

    /** Shares to the platform set. */
    public void share() {
        shared.add(this);
        final int outcome = result;
        post(new Runnable() {
            public void run() {
                if (callback == null) return;
                if (outcome == SUCCESS) callback.onResult(platform);
                else if (outcome == FAILURE) callback.onError(platform, new Exception("share failed (stand-in)"));
                else callback.onCancel(platform);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
