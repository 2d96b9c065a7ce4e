/*
 * Tests that the HouGame extension is made by the game's SDK and answers the mini-game entry
 * check, and that its openLittleGame call opens the mini-game centre. Each test starts
 * StandInServer and clears the platform singletons before the lazily created Application starts,
 * so the app's start builds the platform again against this test's server. startGame can put a
 * channel into the manifest meta-data, sets up GameActivity, checks the extension's setup log
 * line, then waits for the log line of the check's answer. openLittleGame calls the extension by
 * name and hands back whatever activity it started. tearDown destroys the SDK, stops Waits and
 * turns the white-list route back on, since those are shared across tests.
 */
package com.dorletor.libexhougame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.LetoTestSupport;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.minigame.MiniGameManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import rentebex.ipk.Waits;
import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.taskhandler.AdPosHandler;
import rentebex.ipk.extension.ExtensionHandler;
import standin.GameActivity;
import standin.LetoRoutes;
import standin.StandInServer;

/**
 * HouGame, the mini-game platform's extension: set up at the app's start, its entry check when the
 * game's SDK makes it, and the game's openLittleGame call. The app is started in each test after
 * the platform an earlier test built is forgotten, so the start builds it again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HouGameTest {
    /**
     * Full class name of the extension, used both to call it through ExtensionHandler and to match
     * the log lines that carry it.
     */
    private static final String HOU_GAME = "com.dorletor.libexhougame.HouGame";
    private Application app;

    /**
     * Order matters: with LazyApplication ON, the Application is created when getApplication is
     * first called, so the server must already be up and the old singletons gone when its start-up
     * rebuilds the platform.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        LetoTestSupport.resetPlatform();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The SDK instance is only there if a test set up GameActivity, hence the null check.
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        Waits.stop();
        // whiteListUp is static, so a test that turned the route off would otherwise leave it off
        // for every later test.
        LetoRoutes.whiteListUp = true;
    }

    /** The game's activity starts the SDK, which makes the extensions; then the check's answer. */
    private void startGame(String channel, String answerLog) {
        // A null channel leaves the manifest's own value. The value is written before the activity
        // is set up, because the entry check runs while that activity starts the SDK.
        if (channel != null) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("KENG_CHANNEL", channel);
        }
        Robolectric.buildActivity(GameActivity.class).setup();
        // Idling runs the main-thread work the start posted, after which the setup log line must
        // already be there. The check's answer arrives later, so it is polled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Waits.logged("扩展初始化:" + HOU_GAME));
        Waits.until(() -> Waits.logged(answerLog));
    }

    private Intent openLittleGame() {
        ExtensionHandler.extension(HOU_GAME, "openLittleGame");
        // This is null when the extension started nothing, which the black-listed case asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theAppsStartBuildsThePlatformBeforeHouGameIsMade() {
        // These hold before any game screen exists, because getApplication in setUp already ran
        // the app's start.
        assertNotNull(LetoManager.getInstance());
        assertNotNull(MiniGameManager.getInstance());
        assertEquals("official", LoginControl.getChannelName());
        assertTrue(Waits.logged("initSDK:" + HOU_GAME));
        // At the app's start the extension is asked to initialise the SDK, but its own setup log
        // line must not appear yet.
        assertFalse(Waits.logged("HouGame梦工厂开始初始化"));

        // Only the game activity's start makes the extension.
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Waits.logged("扩展初始化:" + HOU_GAME));
    }

    @Test
    public void openChannelOpensTheEntryAndTheGameOpensTheCentre() {
        startGame(null, "梦工厂按钮调起展示");
        // The entry opens some time after the answer is logged, so this is a second wait.
        Waits.until(() -> AdPosHandler.isOpen("littleGame"));

        Intent centre = openLittleGame();
        assertEquals("com.vallavan.lib.minigame.MiniGameActivity", centre.getComponent().getClassName());
        assertEquals("portrait", centre.getStringExtra("app_orientation"));
        assertEquals("1000", centre.getStringExtra("src_app_id"));
        assertEquals("1000", centre.getStringExtra("src_app_path"));
    }

    @Test
    public void blackListedChannelKeepsTheEntryClosedAndTheGameGetsATip() {
        // A black-listed answer is logged under a different line than an open one.
        startGame("black_channel", "梦工厂按钮是否展示");
        assertFalse(AdPosHandler.isOpen("littleGame"));

        // With the entry closed, no activity is started; a toast is shown instead.
        assertNull(openLittleGame());
        assertEquals("暂无内容，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCheckKeepsTheEntryClosed() {
        // This is set before startGame so that the check's white-list request fails and the
        // failure callback's log line is the one awaited.
        LetoRoutes.whiteListUp = false;
        startGame(null, "梦工厂失败回调");
        assertFalse(AdPosHandler.isOpen("littleGame"));
    }

    @Test
    public void channelTestOpensTheEntryThoughTheListNamesIt() {
        startGame("test", "梦工厂按钮调起展示");
        // The list's answer for "test" is black (true), yet the entry still opens.
        Waits.until(() -> Waits.logged("当前渠道黑名单状态：true"));
        Waits.until(() -> AdPosHandler.isOpen("littleGame"));
    }
}
