package com.vallavan.lib.leto;

import android.os.Looper;

import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.minigame.MiniGameManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the platform's tests: a fresh platform per test, and waiting for other threads. */
public final class LetoTestSupport {

    /** Forgets the platform singletons an earlier test (or the app's start) built on another Application. */
    public static void resetPlatform() throws Exception {
        LetoManager old = LetoManager.getInstance();
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        setStatic(LetoManager.class, "instance", null);
        setStatic(LoginControl.class, "login_sp", null);
        MiniGameManager.mInstance = null;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
