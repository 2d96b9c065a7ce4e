/*
 * Tests Leto.syncMiniApp, which unpacks a game's zip into its source directory, and the launch of
 * LetoActivity from a broadcast, from LetoManager.startGame and from LetoManager.onGame. sync
 * blocks until syncMiniApp's callback gives a result. open sets up the launched activity and keeps
 * its controller in opened, so tearDown can destroy every screen a test made. The launch tests
 * read the started intent from the Application's shadow, then drive the screen's views and dialogs
 * by their resource ids.
 */
package com.vallavan.lib.leto;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.webkit.WebView;

import com.pelnefen.game.base.event.LetoGameEvent;
import com.vallavan.lib.leto.main.Leto;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rentebex.ipk.Waits;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unpacking a game (Leto.syncMiniApp) and launching it into LetoActivity. */
@RunWith(RobolectricTestRunner.class)
public class LetoLaunchTest {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private static final String GAME_ZIP = "stubs/data/mgc/game/1001.zip";
    /**
     * Every screen a test opens is kept here so that tearDown can destroy it.
     */
    private final List<ActivityController<LetoActivity>> opened = new ArrayList<>();
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = LetoTestSupport.startPlatform();
    }

    /**
     * The callback runs later, so the result is polled until it is set. The unboxing on return
     * assumes the callback passed a non-null value.
     */
    private boolean sync(String appId, String zip) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        Leto.syncMiniApp(app, appId, zip, result::set);
        Waits.until(() -> result.get() != null);
        return result.get();
    }

    private LetoActivity open(Intent launch) {
        opened.add(Robolectric.buildActivity(LetoActivity.class, launch).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void tearDown() {
        // destroyed screens leave the event bus, so no later test's events reach them
        for (ActivityController<LetoActivity> screen : opened) {
            screen.destroy();
        }
    }

    @Test
    public void syncMiniAppUnpacksAGameWithItsServicePage() throws Exception {
        // The shipped zip has a service.html, which is what makes the sync succeed.
        assertTrue(sync("1001", new File(GAME_ZIP).getAbsolutePath()));
        assertTrue(new File(StorageUtil.getMiniAppSourceDir(app, "1001"), "service.html").isFile());
    }

    @Test
    public void syncMiniAppRefusesAPackageWithoutServicePage() throws Exception {
        // The package is built in the cache directory with one script entry and no service.html.
        File zip = new File(app.getCacheDir(), "1002.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("js/game.js"));
            out.write("var game = 1;".getBytes());
        }
        assertFalse(sync("1002", zip.getPath()));
        // The sync reports failure, yet the entry was still unpacked into the game's source
        // directory.
        assertTrue(new File(StorageUtil.getMiniAppSourceDir(app, "1002"), "js/game.js").isFile());
    }

    @Test
    public void gameBroadcastLaunchesTheGameScreen() throws Exception {
        sync("1001", new File(GAME_ZIP).getAbsolutePath());
        // The action is the package name plus a fixed suffix. The extras name the game to open and
        // the app it was opened from.
        app.sendBroadcast(new Intent(app.getPackageName() + "_com.mgc.leto.game")
                .putExtra("app_id", "1001").putExtra("src_app_id", "1000"));
        // The launch happens after the jump_game report reaches the server, so the test waits for
        // that request before reading the started activity.
        Waits.until(() -> server.requests().stream().anyMatch(r -> r.path.equals("/mgc/dot/jump_game")));

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LetoActivity.class.getName(), launch.getComponent().getClassName());
        LetoActivity game = open(launch);
        WebView page = game.findViewById(air.com.dorletor.trouble3.R.id.webView);
        // The page loads service.html from the game's unpacked source directory, under the id
        // 1001.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/leto/source/1001/service.html"));

        // the menu's "add to desktop" pins a shortcut that reopens the game
        game.findViewById(air.com.dorletor.trouble3.R.id.icon_more).performClick();
        // The menu button opens a dialog, and its add-to-desktop button is clicked in that dialog.
        ShadowDialog.getLatestDialog().findViewById(air.com.dorletor.trouble3.R.id.fl_add_desktop).performClick();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals("1001", shortcuts.getPinnedShortcuts().get(0).getIntent().getStringExtra("app_id"));

        // registered for the process service: removing its key closes the game
        com.pelnefen.game.base.ActivityManager.getInstance().removeActivity(game.getPageKey());
        // removeActivity with the screen's own page key finishes it, which shows LetoActivity
        // registered itself under that key.
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitDialogClosesAGameStartedByAppId() throws Exception {
        sync("1001", new File(GAME_ZIP).getAbsolutePath());
        // The sync must come first so that the game is already unpacked when startGame launches
        // it.
        LetoManager.getInstance().startGame(app, "1001", "", true, 0);
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch asks to bring an existing game screen to the front instead of stacking
        // another.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        LetoActivity game = open(launch);

        game.onBackPressed();
        // Back opens the exit dialog, and only its exit button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(air.com.dorletor.trouble3.R.id.mgc_sdk_btn_exit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void runningGameIsClosedAndTheNewOneLaunched() throws Exception {
        sync("1001", new File(GAME_ZIP).getAbsolutePath());
        LetoActivity running = open(new Intent(app, LetoActivity.class).putExtra("app_id", "1001"));
        // A running task with LetoActivity on top makes onGame see a game as already running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LetoActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // The event asks for game 1002 from game 1001, which is the one on screen.
        LetoGameEvent event = new LetoGameEvent("1002", "");
        event.setSrcAppId("1001");
        LetoManager.getInstance().onGame(app, event);

        // The running screen is finished at once, while the new launch is checked afterwards.
        assertTrue(running.isFinishing());
        AtomicReference<Intent> relaunch = new AtomicReference<>();
        // The new launch is started later; updateAndGet keeps the first non-null intent so that it
        // is not lost between polls.
        Waits.until(() -> relaunch.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LetoActivity.class.getName(), relaunch.get().getComponent().getClassName());
        assertEquals("1002", relaunch.get().getStringExtra("app_id"));
        assertEquals("1001", relaunch.get().getStringExtra("src_app_id"));
        // Exactly one activity was started for the switch.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
