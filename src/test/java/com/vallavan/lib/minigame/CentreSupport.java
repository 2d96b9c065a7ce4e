package com.vallavan.lib.minigame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.LetoTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rentebex.ipk.Waits;
import standin.MinigameRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the centre's tests: a fresh platform, the screens the app opens. */
class CentreSupport {
    /**
     * Each instance starts StandInServer. asked() reads the requests that server records.
     */
    final StandInServer server = StandInServer.start();
    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The platform as LetoManager.init builds it, with nothing opened or asked yet. */
    CentreSupport() throws Exception {
        // The list route is set to answer before the platform starts. A test may turn it off
        // afterwards.
        MinigameRoutes.listUp = true;
        LetoTestSupport.startPlatform();
        // Requests made while the platform starts are dropped, so asked() sees only what the test
        // caused.
        server.clearRequests();
    }

    /** The next screen the app starts, which must be of that class. */
    Intent started(Class<? extends Activity> cls) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // updateAndGet keeps the first intent found. getNextStartedActivity removes intents, so
        // the queue must not be polled again once one is seen.
        Waits.until(() -> next.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next.get().getComponent().getClassName());
        return next.get();
    }

    /** Opens (created, not yet resumed) the next screen the app starts. */
    <T extends Activity> ActivityController<T> create(Class<T> cls) {
        // Only created, so a test can inspect the screen before start and resume.
        ActivityController<T> screen = Robolectric.buildActivity(cls, started(cls)).create();
        opened.add(screen);
        return screen;
    }

    /** Opens and shows the next screen the app starts. */
    <T extends Activity> T open(Class<T> cls) {
        return open(cls, started(cls));
    }

    /** Opens and shows the screen of that intent. */
    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).create();
        opened.add(screen);
        return screen.start().postCreate(null).resume().visible().get();
    }

    void closeAll() {
        // withoutLength is static. It is reset so the next test's responses carry their length
        // again.
        StandInServer.withoutLength = false;
        for (ActivityController<?> screen : opened) {
            // A screen the test already destroyed is skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    boolean asked(String path) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    /** The row or cell (the text's parent view) of the shown text under root, or null. */
    static View item(View root, String text) {
        // Only a shown view matches, so text in a hidden view or an off-screen page is not picked.
        // contentEquals compares the characters whatever the CharSequence type.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            // The parent is returned so callers can find the row's other views by id.
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
