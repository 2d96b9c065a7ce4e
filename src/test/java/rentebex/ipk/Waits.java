package rentebex.ipk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import standin.StandInServer;

/** Test helpers: the main looper runs while the app's network replies and timers arrive. */
public class Waits {

    public static void until(BooleanSupplier done) {
        // The step runs whatever is queued on the main looper between looks.
        until(done, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Until done (10 s at most), taking that step between looks (a test whose callbacks are posted with a delay moves the looper's clock on). */
    public static void until(BooleanSupplier done, Runnable step) {
        // The deadline uses the wall clock, because a step may move the looper's clock on.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The pause gives the network thread time to answer before the looper is run
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            step.run();
        }
    }

    /** The launcher's page, created as the launcher opens it; it starts the online parameters' load. */
    public static ActivityController<StartActivity> launch() {
        StandInServer.start();
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    /** The activity the app opens next (waits for it). */
    public static Intent nextStarted() {
        // Peeking waits without taking the intent; getNextStartedActivity then takes it, so a
        // later call sees the activity opened after it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    public static long requests(String path) {
        return StandInServer.start().requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Stops what a start left running (the start timer), as the app's destroy does. */
    public static void stop() {
        OnlineTaskHandler.destroy();
    }
}
