package com.vallavan.lib.leto.login;

import android.app.Application;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.main.Leto;
import com.vallavan.lib.minigame.MiniGameManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.StandInServer;
import rentebex.ipk.Waits;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the login and pay tests: the platform started afresh, a login. */
public final class LoginTestSupport {
    /** The stand-in's known account (stubs/data/mgclogin/users.json). */
    public static final String PHONE = "13800138000", CODE = "246810", TOKEN = "tk20001a7c3e9";

    /** LetoManager.init on this test's Application, without the singletons earlier tests built on theirs. */
    public static Application startPlatform() throws Exception {
        StandInServer.start().clearRequests();
        LetoManager old = LetoManager.getInstance();
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        setStatic(LetoManager.class, "instance", null);
        setStatic(Leto.class, "instance", null);
        setStatic(UserLoginInfodao.class, "instance", null);
        setStatic(LoginControl.class, "login_sp", null);
        MiniGameManager.mInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        LetoManager.init(app, "open_channel");
        LoginControl.clearLogin();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start-up opened
        }
        return app;
    }

    /** Leaves no login in LoginControl's static caches for the tests that run next in this JVM. */
    public static void logout() throws Exception {
        LoginControl.clearLogin();
        for (String cache : new String[]{"mUserId", "mMemId", "mAgentgame"}) {
            setStatic(LoginControl.class, cache, null);
        }
    }

    /** An SMS login of the known account, as the login dialog and screen submit it. */
    public static void login(Application app) {
        final boolean[] done = new boolean[1];
        LoginInteract.submitLogin(app, PHONE, CODE, new LoginInteract.LoginListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFail(String code, String mes) {
                fail(code + " " + mes);
            }
        });
        Waits.until(() -> done[0]);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
