package com.vallavan.lib.leto;


import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.minigame.MiniGameManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;


/** Shared by the platform's tests: a fresh platform per test. */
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
}
