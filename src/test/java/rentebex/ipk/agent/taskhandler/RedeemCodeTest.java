/*
 * Robolectric tests that drive the code-redemption screen end to end against a local
 * StandInServer. Setup starts the server and builds a game activity. It registers a pay listener
 * and a products listener, each of which records its callbacks as strings in a list. It then opens
 * the screen through ProductsTaskHandler.show and builds the ExchangeActivity from the intent that
 * was started. Each test types a code with redeem(), waits with until() for the screen to finish
 * or for a toast, then checks the recorded strings and the requests the server saw.
 */
package rentebex.ipk.agent.taskhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.ipk.Waits.until;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dorletor.agent.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.activity.ExchangeActivity;
import rentebex.ipk.event.ProductsListener;
import rentebex.ipk.pay.OnPayListener;
import standin.GameActivity;
import standin.StandInServer;

/** The game's redeem screen: a code typed in, the server's products delivered to the game's listeners. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {
    /**
     * onPostPay records "success payId", such as "true 1"; onPostQuery adds a "query " prefix, so
     * a test can tell the two apart.
     */
    private final List<String> pays = new ArrayList<>();
    /**
     * onFinish records the state followed by the text of the data array, and onFailure records the
     * state followed by the message, so every entry starts with the state code.
     */
    private final List<String> redeemed = new ArrayList<>();
    private StandInServer server;
    private GameActivity game;
    private ExchangeActivity screen;

    @Before
    public void openTheRedeemScreen() {
        server = StandInServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PayTaskHandler.getInstance().initPay(new OnPayListener() {
            public void onPostPay(boolean success, int payId) {
                pays.add(success + " " + payId);
            }

            public void onPostQuery(boolean success, int payId) {
                pays.add("query " + success + " " + payId);
            }
        });
        // Clearing after initPay drops whatever the pay setup sent, so request() sees only the
        // redeem flow's calls, and a null result means the flow never called that path.
        server.clearRequests();
        ProductsTaskHandler.show(game, new ProductsListener() {
            public void onFinish(int state, JSONObject data) {
                redeemed.add(state + " " + data.optJSONArray("data"));
            }

            public void onFailure(int state, String msg) {
                redeemed.add(state + " " + msg);
            }
        });
        // show() only starts an intent, which Robolectric does not launch, so the test takes the
        // started intent from the application shadow and builds the screen from it by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(ExchangeActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        // The null check keeps teardown from throwing when no SDK instance exists.
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
    }

    @Test
    public void aCodeWithAPayIdPaysItAndHandsTheItemToTheGame() {
        redeem("GIFT2024");
        // The server answers asynchronously, so the test waits for the screen to close instead of
        // asserting at once.
        until(() -> screen.isFinishing());
        // Exactly one successful pay with id 1 was reported, and no query callback.
        assertEquals("[true 1]", pays.toString());
        assertEquals(1, redeemed.size());
        assertTrue(redeemed.get(0), redeemed.get(0).startsWith("200 [{\"productKey\":\"vip_skin\""));
        // Both the product lookup and the exchange must carry the typed code unchanged.
        assertEquals("GIFT2024", request("/api/getProducts").query.get("code"));
        assertEquals("GIFT2024", request("/api/exchange").query.get("code"));
    }

    @Test
    public void anUnknownCodeGoesBackToTheInputWithTheMessage() {
        redeem("NOPE1");
        until(() -> ShadowToast.showedToast("不存在可兑换物品"));
        assertNotNull(screen.findViewById(R.id.a_exchange_input));
        assertFalse(screen.isFinishing());
        assertTrue(redeemed.isEmpty());
        assertTrue(pays.isEmpty());
        // A failed lookup must never reach the exchange endpoint, and the input view must still be
        // there for another try.
        assertEquals(null, request("/api/exchange"));
    }

    @Test
    public void anEmptyEntryIsRefusedOnTheSpot() {
        redeem("   ");
        // A blank entry needs no round trip, so idling the main looper is enough to show the
        // toast; the three spaces are expected to be cleared from the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("内容不能为空"));
        assertEquals("", input().getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(null, request("/api/getProducts"));
    }

    @Test
    public void cancelTellsTheGameAndCloses() {
        screen.findViewById(R.id.a_exchange_doN).performClick();
        // Cancel reports state 404 to onFailure at once, with no waiting.
        assertEquals("[404 取消]", redeemed.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCodeRedeemsAfterANetworkFailure() throws Exception {
        // Saved so that the finally block can restore the proxy port.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and try-with-resources closes it straight away, so a
        // proxy pointed there refuses every connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            redeem("ITEMS2024");
            until(() -> ShadowToast.showedToast("网络请求失败"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(redeemed.isEmpty());
        // The retry types the code with an inner space and still expects the two products and no
        // pay callback.
        redeem("ITEMS 2024");
        until(() -> screen.isFinishing());
        assertEquals("[200 [{\"productKey\":\"gold\",\"productName\":\"金币\",\"num\":500},"
                + "{\"productKey\":\"diamond\",\"productName\":\"钻石\",\"num\":20}]]", redeemed.toString());
        assertTrue(pays.isEmpty());
    }

    /** Without the server's address the screen says so, and a code redeems once the address is back. */
    @Test
    public void aCodeRedeemsAfterTheConfigurationFailed() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits in place the metaData that Robolectric serves for this package, so removing the
        // key takes effect without rebuilding the app.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String url = meta.getString("KENG_API_URL");
        meta.remove("KENG_API_URL");
        try {
            redeem("ITEMS2024");
            // Waits for both the toast and the input view, so the screen is back at input before
            // the second redeem types into it.
            until(() -> ShadowToast.showedToast("AndroidManfest配置信息不完整") && input() != null);
        } finally {
            meta.putString("KENG_API_URL", url);
        }
        redeem("ITEMS2024");
        until(() -> screen.isFinishing());
        assertEquals(1, redeemed.size());
        assertTrue(redeemed.get(0), redeemed.get(0).startsWith("200 "));
    }

    private TextView input() {
        return (TextView) screen.findViewById(R.id.a_exchange_input);
    }

    /** Types the code and presses the confirm button. */
    private void redeem(String code) {
        input().setText(code);
        screen.findViewById(R.id.a_exchange_doY).performClick();
    }

    private StandInServer.Request request(String path) {
        // Returns the first matching request in the order the server recorded them, or null when
        // that path was never requested.
        return server.requests().stream().filter(r -> r.path.equals(path)).findFirst().orElse(null);
    }
}
