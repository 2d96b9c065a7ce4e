/*
 * Stand-in for the feedback SDK (the social service's user feedback, which is not rebuilt): no page opens and
 * nothing is sent; each opening of the feedback conversation is counted (opened()) and logged.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private static int opened;
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        opened++;
        Log.i("FeedbackAgent", "feedback conversation (stand-in) for " + context.getPackageName());
    }

    public static int opened() {
        return opened;
    }
}
