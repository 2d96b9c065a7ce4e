/*
 * Checks that a client activity bound to ProcessService can finish the screen registered under one
 * key and leave the others. The service is created by hand, and its binder is registered with
 * Robolectric for the service intent, so the client's bindService gets it. Two screens are
 * registered with ActivityManager under different keys. After the client calls remove through its
 * mService, only the matching screen finishes, and pausing the client unbinds it.
 */
package com.pelnefen.game.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProcessServiceTest {

    @Test
    public void boundClientFinishesTheScreenRegisteredUnderItsKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ProcessService.class);
        ProcessService service = Robolectric.buildService(ProcessService.class, intent).create().get();
        // Robolectric does not bind services on its own; without this registration the client's
        // bindService would never receive service.onBind's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ProcessService.class), service.onBind(intent));

        // A game screen registers itself by its key, as LetoActivity does.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The keys are opaque strings; they only need to differ so that the test can show that
        // only the matching screen is finished.
        ActivityManager.getInstance().addActivity("Z2FtZTE=", game);
        ActivityManager.getInstance().addActivity("Z2FtZTI=", other);

        ActivityController<BaseActivity> client = Robolectric.buildActivity(BaseActivity.class).setup();
        // The connection callback is delivered on the main looper, so mService is set only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        client.get().mService.remove("Z2FtZTE=");

        assertTrue(game.isFinishing());
        assertFalse(other.isFinishing());
        client.pause();
        // Exactly one connection was unbound, which shows the client unbinds when paused.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
