/*
 * Tests the launch path, where StartActivity fetches parameters from StandInServer and hands over
 * to GameActivity. GameActivity's set-up creates KengSDK and its task handlers, and its destroy
 * clears them again. Other cases check that the start still reaches the game when the parameters
 * request throws or the manifest lacks KENG_APP_KEY. A further case checks that the debug socket
 * client runs a command line it reads. tearDown destroys any KengSDK instance and stops the start
 * timer, because these handlers are static and outlive a single test.
 */
package rentebex.ipk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.taskhandler.AdTaskHandler;
import rentebex.ipk.agent.taskhandler.GameTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.agent.taskhandler.PayTaskHandler;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.RUtils;
import standin.GameActivity;
import standin.KengApiRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Statistics event counted in MobclickAgent.events() to show the game's start sent it exactly
     * once.
     */
    private static final String STATS_START = "start trouble3umeng official";

    @After
    public void tearDown() {
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        Waits.stop();
    }

    @Test
    public void theStartReachesTheGameWithTheSdkInitialised() {
        StandInServer.start().clearRequests();
        // Counts the occurrences already recorded, so the check below needs exactly one more.
        int stats = Collections.frequency(MobclickAgent.events(), STATS_START);
        ActivityController<StartActivity> start = Waits.launch();
        // nextStarted waits for the intent StartActivity fires; the start must also finish itself.
        Intent next = Waits.nextStarted();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        // The debug value "false" shows the reply was parsed; the request carried the province as
        // a query value.
        Waits.until(() -> "false".equals(OnlineTaskHandler.getOnlineString("debug")));
        assertEquals("guangdong", StandInServer.start().requests().stream()
                .filter(r -> r.path.equals("/api/getParameters")).findFirst().get().query.get("province"));

        // The game is built from that same intent, so RUtils must hold this instance as its
        // context.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        Waits.until(() -> Collections.frequency(MobclickAgent.events(), STATS_START) == stats + 1);
        assertNotNull(KengSDK.getInstance());
        assertSame(game, RUtils.getContext());
        assertNotNull(GameTaskHandler.getInstance());
        assertNotNull(PayTaskHandler.getInstance());
    }

    @Test
    public void destroyTearsTheSdkDown() {
        StandInServer.start();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Runs the posted work so the SDK set-up is complete before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        game.pause().stop().destroy();
        assertNull(KengSDK.getInstance());
        assertNull(GameTaskHandler.getInstance());
        assertNull(PayTaskHandler.getInstance());
        assertNull(AdTaskHandler.getInstance());
        assertNull(RUtils.getContext());
        int events = MobclickAgent.events().size();
        // A call through the extension after destroy must not reach statistics, so the event count
        // stays the same.
        ExtensionHandler.extension("com.dorletor.extend.Statistical", "onEvent", "after destroy");
        assertEquals(events, MobclickAgent.events().size());
    }

    /** The start goes on to the game when the parameters fail, and when the manifest lacks the server's key. */
    @Test
    public void theStartGoesOnWithoutParameters() {
        StandInServer s = StandInServer.start();
        // Throwing from the route makes the request fail instead of returning a body.
        s.route("/api/getParameters", r -> {
            throw new IOException("down");
        });
        try {
            Waits.launch();
            assertEquals(GameActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
            // No data is kept after the failure, yet the game still opens.
            assertNull(OnlineTaskHandler.getOnlineData());
        } finally {
            KengApiRoutes.register(s);
        }
        Waits.stop();
        Application app = RuntimeEnvironment.getApplication();
        // Removes KENG_APP_KEY from the package's meta-data, after which the start sends no
        // request at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("KENG_APP_KEY");
        s.clearRequests();
        Waits.launch();
        assertEquals(GameActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
        assertTrue(s.requests().isEmpty());
        // the review switch and the parameters each tell of it (the promotion is already activated)
        assertTrue(ShadowToast.showedToast("AndroidManfest配置信息不完整"));
        // getShownToasts counts every toast of the application, so exactly two may appear.
        assertEquals(2, shadowOf(app).getShownToasts().size());
    }

    @Test
    public void theDebugSocketRunsTheCommandsItGets() throws Exception {
        List<Integer> connection = new ArrayList<>();
        // Records each message's what code on the main looper; the test expects two messages, the
        // first with code 1.
        Handler connected = new Handler(Looper.getMainLooper(), msg -> connection.add(msg.what));
        // Port 0 picks a free port, and binding to loopback with a backlog of 1 takes only the
        // connection from initDebug.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            KengSDK.initDebug("127.0.0.1", host.getLocalPort(), connected);
            try (Socket socket = host.accept()) {
                // Sends the single command line "online", then closes; the client answers by
                // logging the online parameters.
                socket.getOutputStream().write("online\n".getBytes("UTF-8"));
            }
            Waits.until(() -> Waits.logged("在线参数:"));
            Waits.until(() -> connection.size() == 2);
            assertEquals(Integer.valueOf(1), connection.get(0));
        }
    }
}
