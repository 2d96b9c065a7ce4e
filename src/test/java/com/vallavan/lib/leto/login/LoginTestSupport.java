package com.vallavan.lib.leto.login;

import android.app.Application;

import com.vallavan.lib.leto.LetoTestSupport;
import com.vallavan.lib.leto.db.LoginControl;

import rentebex.ipk.Waits;

import static org.junit.Assert.fail;

/** Shared by the login and pay tests: the platform started afresh, a login. */
public final class LoginTestSupport {
    /** The stand-in's known account (stubs/data/mgclogin/users.json). */
    public static final String PHONE = "13800138000", CODE = "246810", TOKEN = "tk20001a7c3e9";

    /** The platform as LetoTestSupport.startPlatform starts it, with no login stored. */
    public static Application startPlatform() throws Exception {
        // startPlatform can leave a login stored, so it is cleared here and every test starts
        // without one.
        Application app = LetoTestSupport.startPlatform();
        LoginControl.clearLogin();
        return app;
    }

    /** Leaves no login in LoginControl's static caches for the tests that run next in this JVM. */
    public static void logout() throws Exception {
        LoginControl.clearLogin();
        // These static caches are nulled directly, whatever clearLogin resets, so no user, member
        // or agent value from this test reaches the next test in the JVM.
        for (String cache : new String[]{"mUserId", "mMemId", "mAgentgame"}) {
            LetoTestSupport.setStatic(LoginControl.class, cache, null);
        }
    }

    /** An SMS login of the known account, as the login dialog and screen submit it. */
    public static void login(Application app) {
        // A one-element array, because the anonymous listener cannot assign a local variable.
        final boolean[] done = new boolean[1];
        LoginInteract.submitLogin(app, PHONE, CODE, new LoginInteract.LoginListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFail(String code, String mes) {
                fail(code + " " + mes);
            }
        });
        // Only onSuccess ends this wait; onFail fails the test with the server's code and message.
        Waits.until(() -> done[0]);
    }
}
