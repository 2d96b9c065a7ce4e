/*
 * Tests LetoManager.init and the ways into the mini-game centre. setUp starts the server, clears
 * its requests and forgets the platform singletons before it gets the Application, so each test's
 * init builds everything afresh. The first test checks what init leaves behind: user id and
 * channel stored in LoginControl, the host API dispatcher, MiniGameManager, the web engine, share
 * and analytics settings, and an INIT event. It then shows that a "more games" broadcast opens the
 * centre. The second test opens the centre directly, and checks both the analytics event and the
 * more_game report sent to the server.
 */
package com.vallavan.lib.leto;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelnefen.game.base.http.SdkConstant;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.main.LetoService;
import com.vallavan.lib.minigame.MiniGameManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentebex.ipk.Waits;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LetoManager.init (HouGame.initSDK's call) and the mini-game centre's entry. */
@RunWith(RobolectricTestRunner.class)
public class LetoStartupTest {
    /**
     * The centre's activity class, compared by name against the started intents.
     */
    private static final String CENTRE = "com.vallavan.lib.minigame.MiniGameActivity";
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Requests left from earlier tests would otherwise satisfy this test's request checks.
        server.clearRequests();
        LetoTestSupport.resetPlatform();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initBuildsThePlatform() throws Exception {
        LetoManager.init(app, "open_channel");
        // Idling runs the start-up work that init posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(LetoManager.getInstance());
        // The generated user id starts with "mgc_" and is the same one LoginControl stores.
        assertTrue(LetoManager.getInstance().getUserId().startsWith("mgc_"));
        assertEquals(LetoManager.getInstance().getUserId(), LoginControl.getUserId());
        assertEquals("open_channel", LoginControl.getChannelName());
        assertNotNull(LetoService.getConfig().hostApiDispatcher());
        assertNotNull(MiniGameManager.getInstance());
        assertTrue(QbSdk.isTbsCoreInited());
        assertEquals("wx_standin_appid", PlatformConfig.weixinAppId);
        // The analytics channel is set to the platform's app id, not to the channel passed to
        // init.
        assertEquals(SdkConstant.MGC_APPID, UMConfigure.channel);
        // The INIT event carries the app's package name as its only property.
        assertTrue(MobclickAgent.events().contains("INIT {PACKAGE_NAME=" + app.getPackageName() + "}"));

        // a game's "more games" broadcast reaches the platform
        app.sendBroadcast(new Intent(app.getPackageName() + "_com.mgc.more.game")
                .putExtra("app_orientation", "portrait").putExtra("src_app_id", "1001"));
        // The broadcast's receiver runs on the main looper, so the centre is started only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent centre = shadowOf(app).getNextStartedActivity();
        assertEquals(CENTRE, centre.getComponent().getClassName());
        assertEquals("1001", centre.getStringExtra("src_app_id"));
    }

    @Test
    public void startMoreMiniGameOpensTheCentreAndCountsTheClick() throws Exception {
        LetoManager.init(app, "open_channel");
        // The last two arguments are the source app id and the source path, both "1000" here.
        LetoManager.getInstance().startMoreMiniGame(app, "landscape", "1000", "1000");

        Intent centre = shadowOf(app).getNextStartedActivity();
        assertEquals(CENTRE, centre.getComponent().getClassName());
        assertEquals("landscape", centre.getStringExtra("app_orientation"));
        assertEquals("1000", centre.getStringExtra("src_app_path"));
        assertTrue(MobclickAgent.events().stream().anyMatch(e -> e.startsWith("LETO_MORE_GAME ")));
        // The report is sent asynchronously; its data query must name 1000 as the app it came
        // from.
        Waits.until(() -> server.requests().stream().anyMatch(r -> r.path.equals("/mgc/dot/more_game")
                && r.query.get("data").contains("\"app_from\":\"1000\"")));
    }
}
