package com.vallavan.lib.leto;

import android.app.Application;

import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.main.Leto;
import com.vallavan.lib.minigame.MiniGameManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the platform's tests: a fresh platform per test. */
public final class LetoTestSupport {

    /** Forgets the platform singletons an earlier test (or the app's start) built on another Application. */
    public static void resetPlatform() throws Exception {
        LetoManager old = LetoManager.getInstance();
        // Unless the old manager leaves the default bus, the bus keeps delivering events to it
        // after its field is cleared, alongside the next manager.
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        // These static fields are private, so they are cleared by reflection.
        setStatic(LetoManager.class, "instance", null);
        setStatic(Leto.class, "instance", null);
        setStatic(UserLoginInfodao.class, "instance", null);
        setStatic(LoginControl.class, "login_sp", null);
        // This field is public, so it is set directly.
        MiniGameManager.mInstance = null;
    }

    /** LetoManager.init on this test's Application after resetPlatform, with no request asked yet and what the start-up opened dropped. */
    public static Application startPlatform() throws Exception {
        StandInServer.start().clearRequests();
        resetPlatform();
        Application app = RuntimeEnvironment.getApplication();
        LetoManager.init(app, "open_channel");
        // Each call removes one started activity; loop until none is left.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start-up opened
        }
        return app;
    }

    /**
     * Sets a static field; throws NoSuchFieldException if no field has that name.
     */
    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
