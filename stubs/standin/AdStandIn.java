/*
 * Shared part of the ad SDK stand-ins (Pangle com.bytedance.sdk.openadsdk, Mintegral com.mintegral, Uniplay
 * com.uniplay, Lanmei com.lam, the splash SDK com.qq.e; vendor ad services, which are not rebuilt): it posts the SDKs'
 * answers to the main thread, makes the plain "AD" placeholder views and opens the full-screen AdScreenActivity,
 * keeps what is showing, and holds the test controls: make one network's loads fail, and click, complete (play to
 * the end / count down) or close what is showing.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AdStandIn {
    public static final String PANGLE = "pangle", MINTEGRAL = "mintegral", UNIPLAY = "uniplay", LANMEI = "lanmei",
            GDT = "gdt";
    /** How long a stand-in video plays and a splash counts down before they complete by themselves. */
    public static final long VIDEO_MS = 15000, SPLASH_MS = 5000;

    private static final Set<String> FAILING = new HashSet<>();
    private static final List<Shown> SHOWING = new ArrayList<>();

    private AdStandIn() {
    }

    /** Test switch: while set, every load of that network (one of the constants above) answers "no ad". */
    public static synchronized void setLoadFails(String network, boolean fails) {
        if (fails) {
            FAILING.add(network);
        } else {
            FAILING.remove(network);
        }
    }

    /** The error a load answers with: null when it gets an ad. */
    public static synchronized String loadError(String network, boolean initialized) {
        if (!initialized) {
            return network + " SDK not initialized";
        }
        return FAILING.contains(network) ? "no ad (" + network + " stand-in set to fail)" : null;
    }

    /** Test control: clicks what was shown last and still shows; false when nothing shows. */
    public static boolean click() {
        Shown s = top();
        if (s != null) {
            s.click();
        }
        return s != null;
    }

    /** Test control: plays what shows to its end (video completed, splash counted down); false when nothing shows. */
    public static boolean complete() {
        Shown s = top();
        if (s != null) {
            s.complete();
        }
        return s != null;
    }

    /** Test control: closes (skips) what shows; false when nothing shows. */
    public static boolean close() {
        Shown s = top();
        if (s != null) {
            s.close();
        }
        return s != null;
    }

    /** Test control: no network fails, nothing shows. */
    public static void reset() {
        synchronized (AdStandIn.class) {
            FAILING.clear();
        }
        for (Shown s : showing()) {
            s.end();
        }
    }

    public static synchronized Shown top() {
        return SHOWING.isEmpty() ? null : SHOWING.get(SHOWING.size() - 1);
    }

    private static synchronized List<Shown> showing() {
        return new ArrayList<>(SHOWING);
    }

    /** Runs an SDK's answer on the main thread, later, as a real SDK calls back. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A solid-colour placeholder with a word on it; a tap clicks the ad. */
    public static TextView view(Context context, String word, final Shown shown) {
        TextView v = style(new TextView(context), word);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown.click();
            }
        });
        return v;
    }

    /** Gives a view the placeholder's look: the word in white on solid blue. */
    public static TextView style(TextView v, String word) {
        v.setText(word);
        v.setTextColor(Color.WHITE);
        v.setTextSize(18);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(0xFF1E5AA8);
        v.setMinimumWidth(dp(v.getContext(), 120));
        v.setMinimumHeight(dp(v.getContext(), 50));
        return v;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** Opens the full-screen ad screen for the ad; it completes by itself after endMs when endMs > 0. */
    public static void screen(Context from, Shown shown, long endMs) {
        shown.wantsScreen = true;
        show(shown, endMs);
        Intent intent = new Intent(from, AdScreenActivity.class);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Marks the ad as showing; it completes by itself after endMs when endMs > 0. */
    public static void show(final Shown shown, long endMs) {
        synchronized (AdStandIn.class) {
            SHOWING.remove(shown);
            SHOWING.add(shown);
            shown.showing = true;
            shown.completed = false;
        }
        if (endMs > 0) {
            final int round = ++shown.round;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shown.round == round) {
                        shown.complete();
                    }
                }
            }, endMs);
        }
    }

    /** The ad screen takes the last shown ad that wants one. */
    static synchronized Shown attach(Activity screen) {
        for (int i = SHOWING.size() - 1; i >= 0; i--) {
            Shown s = SHOWING.get(i);
            if (s.wantsScreen && s.screen == null) {
                s.screen = screen;
                return s;
            }
        }
        return null;
    }

    /** One ad on show; each SDK's stand-in says what a click, the end and a close tell its listener. */
    public abstract static class Shown {
        private boolean showing, completed, wantsScreen;
        private int round;
        private Activity screen;
        /** ActivityInfo.SCREEN_ORIENTATION_* of the ad screen. */
        public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        protected void onClick() {
        }

        protected void onComplete() {
        }

        protected abstract void onClose(boolean completed);

        public final void click() {
            if (showing) {
                onClick();
            }
        }

        public final void complete() {
            if (showing && !completed) {
                completed = true;
                onComplete();
            }
        }

        public final void close() {
            if (end()) {
                onClose(completed);
            }
        }

        /** Stops showing without telling the listener (the app took the ad away); false when it did not show. */
        public final boolean end() {
            Activity s;
            synchronized (AdStandIn.class) {
                if (!showing) {
                    return false;
                }
                showing = false;
                round++;
                SHOWING.remove(this);
                s = screen;
                screen = null;
            }
            if (s != null) {
                s.finish();
            }
            return true;
        }
    }
}
