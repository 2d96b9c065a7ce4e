/*
 * Stand-in for the Lanmei video ad SDK's LamVideo (a vendor ad service, which is not rebuilt): init loads a video on
 * the main thread (it fails while AdStandIn.setLoadFails(AdStandIn.LANMEI, true)) and tells the inReady listener
 * (onIsReady / onNotReady); playStimulateVideo plays the ready video on AdScreenActivity. A tap (AdStandIn.click())
 * is onDownloadAction; after AdStandIn.VIDEO_MS (or AdStandIn.complete()) onPlayFinish; close (its button, Back or
 * AdStandIn.close()) is onVideoDetailClose, and the next video loads.
 */
package com.lam.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.lam.listener.OnPlayListenner;
import com.lam.listener.OnReadyListenner;

import standin.AdStandIn;

public class LamVideo {
    private static Context context;
    private static String appKey, channel;
    private static boolean debug, loaded, ready;
    private static String error;
    private static OnReadyListenner readyListener;

    public static void init(Context c, String key, String ch) {
        context = c;
        appKey = key;
        channel = ch;
        load();
    }

    public static void setDebugModel(boolean on) {
        debug = on;
    }

    private static void log(String message) {
        if (debug) {
            Log.d("LamVideo", message);
        }
    }

    private static void load() {
        loaded = false;
        ready = false;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                error = AdStandIn.loadError(AdStandIn.LANMEI, context != null);
                ready = error == null;
                loaded = true;
                log("load " + appKey + "/" + channel + ": " + (ready ? "ready" : error));
                tellReady();
            }
        });
    }

    private static void tellReady() {
        if (readyListener == null || !loaded) {
            return;
        }
        if (ready) {
            readyListener.onIsReady();
        } else {
            readyListener.onNotReady(error);
        }
    }

    /** The listener hears how the last load ended (when it has), and each later load. */
    public static void inReady(OnReadyListenner l) {
        readyListener = l;
        if (loaded) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    tellReady();
                }
            });
        }
    }

    public static boolean isCanPlay() {
        return ready;
    }

    public static void playStimulateVideo(boolean landscape, final OnPlayListenner l) {
        if (!ready) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    l.onPlayFail("no video ready");
                }
            });
            return;
        }
        ready = false;
        log("play, landscape " + landscape);
        AdStandIn.Shown shown = new AdStandIn.Shown() {
            @Override
            protected void onClick() {
                l.onDownloadAction();
            }

            @Override
            protected void onComplete() {
                l.onPlayFinish();
            }

            @Override
            protected void onClose(boolean completed) {
                l.onVideoDetailClose();
                load();
            }
        };
        shown.orientation = landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        AdStandIn.screen(context, shown, AdStandIn.VIDEO_MS);
    }
}
