/*
 * Drives the app the way a person would, by building real activity lifecycles under Robolectric.
 * start starts StandInServer, opens the launcher intent and lets time run. It then applies each
 * action to the top activity, lets 2 s pass and prints any new toast. live is the stack of open
 * activities that open, run and top share: open pushes onto it and takes a screenshot, and run
 * drains newly started intents into open and tears down any activity that is finishing. At the end
 * it dumps the captured log.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The start command (see README): boots the app on Robolectric with the stand-in server, launches the launcher
 * activity as a launcher does, follows every activity the app starts, lets the main looper run, does the user
 * actions of -Dactions ("back", "tap:<view id name or text>", "type:<view id name>=<text>",
 * "call:<class>.<method>[:<int>]" for a call the game makes, "sdk:<SDK debug command>" such as "sdk:ad:pause" or
 * "sdk:video:video", "extension:<class>.<func>" for the game's extension call, comma separated) and prints the app's log. Each screen it opened is written to
 * target/start/NN-Activity.png. Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Controllers in the order they opened; the last one is the foreground activity that actions
     * target.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    /**
     * Numbers the screenshots, so the first file is 01.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launcher: " + launch);
        open(launch);
        // The "seconds" property defaults to 8, which gives 8000 ms before the first action.
        run(Long.getLong("seconds", 8) * 1000);
        String actions = System.getProperty("actions", "");
        // This baseline count means only toasts raised by the current action are printed.
        int toasts = shadowOf(app).getShownToasts().size();
        for (String action : actions.isEmpty() ? new String[0] : actions.split(",")) {
            // Once every activity has ended, the remaining actions are skipped.
            if (top() == null) break;
            System.out.println("== action " + action + " on " + top().getClass().getName());
            if (action.equals("back")) {
                // Sends down and then up, which is what the activity needs to see a full back
                // press.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.startsWith("tap:")) {
                tap(top(), action.substring(4));
            } else if (action.startsWith("type:")) {
                // The limit of 2 lets the text itself contain "=": "name=a=b" types "a=b" into the
                // view "name".
                String[] field = action.substring(5).split("=", 2);
                View view = top().findViewById(top().getResources().getIdentifier(field[0], "id", top().getPackageName()));
                view.requestFocus();
                // Commits the text through the view's input connection, the same way a keyboard
                // would.
                view.onCreateInputConnection(new EditorInfo()).commitText(field[1], 1);
            } else if (action.startsWith("call:")) {
                call(action.substring(5));
            } else if (action.startsWith("sdk:")) {
                rentebex.ipk.debug.SocketCode.doFunc(action.substring(4));
            } else if (action.startsWith("extension:")) {
                String call = action.substring(10);
                // The string is split at the last dot, so "a.b.C.f" calls class "a.b.C" with
                // function "f".
                rentebex.ipk.extension.ExtensionHandler.extension(call.substring(0, call.lastIndexOf('.')), call.substring(call.lastIndexOf('.') + 1));
            }
            run(2000);
            if (shadowOf(app).getShownToasts().size() > toasts) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            toasts = shadowOf(app).getShownToasts().size();
        }
        System.out.println("== app log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log priorities start at VERBOSE = 2, so type − 2 indexes the letter: 2 → 'V', 5
            // (WARN) → 'W', 7 (ASSERT) → 'A'.
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
        }
        System.out.println("== screens written to target/start/");
    }

    private Activity top() {
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        // Intents with no explicit component, such as a browser view, are only printed.
        if (intent.getComponent() == null) {
            System.out.println("== started outside the app: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== open " + cls.getName());
        // setup carries the activity through create, start and resume until it is visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        live.add(controller);
        // 100 ms of looper time lets posted work draw before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screenshot(controller.get());
    }

    /** Lets time pass in slices: the main looper runs, started activities open, finished ones end. */
    private void run(long millis) throws Exception {
        // The loop advances in 100 ms slices: 2000 ms gives at most 20, fewer if every activity
        // ends first.
        for (long t = 0; t < millis && !live.isEmpty(); t += 100) {
            // The real sleep gives background threads wall-clock time, while idleFor advances the
            // main looper's clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Every intent started in this slice is opened, possibly several of them.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                open(next);
            }
            // Iterates over a copy so finished controllers can be removed from live during the
            // loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
                if (c.get().isFinishing()) {
                    System.out.println("== end " + c.get().getClass().getName());
                    live.remove(c);
                    c.pause().stop().destroy();
                }
            }
        }
    }

    private void tap(Activity activity, String idName) {
        // The id name is tried first, and the first view showing that text is used if no view has
        // that id.
        View view = activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        ArrayList<View> withText = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(withText, idName, View.FIND_VIEWS_WITH_TEXT);
        if (view == null && !withText.isEmpty()) view = withText.get(0);
        if (view == null) {
            System.out.println("== no view " + idName);
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Taps the centre in window coordinates: a 200×60 view at (40,100) is tapped at (140,130).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Sent to the decor view so the normal touch dispatch finds the target.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Calls the method (no argument, or one int) on the class's getInstance(), else statically; prints the result. */
    private void call(String spec) throws Exception {
        // "pkg.Cls.m:5" splits into class "pkg.Cls", method "m" and the int argument 5.
        String[] parts = spec.split(":");
        int dot = parts[0].lastIndexOf('.');
        Class<?> cls = Class.forName(parts[0].substring(0, dot));
        Object target = null;
        try {
            // When there is no getInstance, target stays null, so the method is invoked as a
            // static one.
            target = cls.getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException e) {
            // a class of static methods
        }
        String name = parts[0].substring(dot + 1);
        // A second part that is not a number throws NumberFormatException.
        Object result = parts.length > 1 ? cls.getMethod(name, int.class).invoke(target, Integer.parseInt(parts[1]))
                : cls.getMethod(name).invoke(target);
        System.out.println("== call " + spec + " -> " + result);
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
        // The view tree is measured and laid out at the display size so it has bounds to draw
        // into.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The third screen of MainActivity is written as "03-MainActivity.png".
        File file = new File("target/start", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        // Creates target/start the first time a screen is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + file);
    }
}
