/*
 * Robolectric tests of PayTaskHandler as the game uses it after GameActivity's start. game()
 * builds the activity and advances the main looper so init and initPay finish. Each purchase goes
 * through pay(), the PayActivity choice screen and a button click once the 2 s busy guard has
 * passed, and payThrough wraps this sequence. The listener's outcomes are read back from ShadowLog
 * entries tagged "Game". YSDKApi.setPays and EgamePay.setPays choose whether a purchase succeeds.
 * Waiting orders are seeded as JSON under ShareManager's "pay_order_id_manager" key before the
 * start, and tearDown restores server routes and destroys the SDK singletons.
 */
package rentebex.ipk.agent.taskhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.ipk.Waits.logged;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import air.com.dorletor.trouble3.R;

import cn.egame.terminal.paysdk.EgamePay;

import com.dorletor.pay.LibPayYSDK.YSDKPay;
import com.dorletor.pay.libpaytelecom.TelecomPay;
import com.tencent.ysdk.api.YSDKApi;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rentebex.ipk.Waits;
import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.activity.OrderIDActivity;
import rentebex.ipk.agent.activity.PayActivity;
import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.pay.IPayApiCallBack;
import rentebex.ipk.pay.OrderState;
import rentebex.ipk.pay.PayOrderIDManager;
import rentebex.ipk.pay.manager.PayManager;
import standin.GameActivity;
import standin.KengApiRoutes;
import standin.PayRoutes;
import standin.StandInServer;

/** The game's payment calls, made as the game makes them after its start (the game stand-in's initPay). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Registered with PayRoutes.known so the server verifies this order as paid; used as the
     * stored order in the delivery test.
     */
    private static final String PAID_ORDER = "kdyxpaidnotdelivered1700000000001";
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        ShareManager.init(app);
        // Both channels start unpaid, so a purchase reports false unless a test switches its
        // channel on.
        YSDKApi.setPays(false);
        EgamePay.setPays(false);
    }

    @After
    public void tearDown() {
        // Puts back default routes after tests that rerouted getParameters.
        KengApiRoutes.register(server);
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        OnlineTaskHandler.destroy();
    }

    @Test
    public void theStartMakesTheConfiguredChannelsWithYsdkAsDefault() {
        game();
        PayManager pays = PayManager.getInstance();
        assertEquals(2, pays.getPayCount());
        assertTrue(pays.getPayAtName("Telecom") instanceof TelecomPay);
        assertTrue(pays.getPayAtName("YSDK") instanceof YSDKPay);
        assertEquals("YSDK", pays.getPayChannelString("default"));
        assertTrue(pays.isUseMessagePay());
    }

    @Test
    public void theParametersChannelListDelayAndThresholdApply() throws Exception {
        server.route("/api/getParameters", r -> server.file("pay/parameters.json"));
        Robolectric.buildActivity(StartActivity.class).setup();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(GameActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Lets the game activity's posted init work run before the checks.
        later(10);
        assertEquals(1, PayManager.getInstance().getPayCount());
        assertEquals("Telecom", PayManager.getInstance().getPayChannelString("default"));

        PayTaskHandler.getInstance().pay(1);
        later(100);
        assertNull("no choice without message pay", shadowOf(app).getNextStartedActivity());
        assertTrue(logged("payCode: TOOL1"));
        assertEquals(0, results().size());
        later(1000);
        assertEquals(Arrays.asList("onPostPay false 1"), results());

        ShareManager.updateKey("pay_amount", 5);
        assertFalse(PayTaskHandler.getInstance().isNotShowAd());
        ShareManager.updateKey("pay_amount", 6);
        assertTrue(PayTaskHandler.getInstance().isNotShowAd());
    }

    @Test
    public void messagePayOffersTheChoiceAndPaysTheGamesIdNotTheToken() {
        game();
        PayTaskHandler.getInstance().pay(1);
        Intent choice = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals(1, choice.getIntExtra("payId", 0));
        int token = choice.getIntExtra("token", 0);
        assertTrue(token >= 10000 && token < 110000);
        assertEquals("YSDK", choice.getStringExtra("mandatoryPay"));
        assertEquals("Telecom", choice.getStringExtra("payTag"));

        // Waits out the 2 s busy guard before the choice screen is used.
        later(2000);
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, choice).setup().get();
        screen.findViewById(R.id.keng_msg_pay).performClick();
        later(10);
        assertTrue(screen.isFinishing());
        assertTrue(logged("payCode: TOOL1"));
        assertEquals("unpaid unless a test sets it", Arrays.asList("onPostPay false 1"), results());
        assertEquals(0, ShareManager.getInt("pay_amount"));
    }

    @Test
    public void aPaidPurchaseReachesTheGameCountsAndIsReported() {
        game();
        EgamePay.setPays(true);
        int events = MobclickAgent.events().size();
        payThrough(1, R.id.keng_msg_pay);
        assertEquals(0, results().size());
        later(500);
        assertEquals(Arrays.asList("onPostPay true 1"), results());
        assertEquals(6, ShareManager.getInt("pay_amount"));
        List<String> recorded = MobclickAgent.events().subList(events, MobclickAgent.events().size());
        assertTrue(recorded.toString(), recorded.stream().anyMatch(e -> e.startsWith("pay ") && e.contains("name=金币礼包") && e.endsWith(" 6")));
        assertTrue(recorded.contains("game.pay 6.0 金币礼包 0 0.0 1"));
        until(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/payClient")
                && "1".equals(r.query.get("payId")) && "1".equals(r.query.get("paid"))));
    }

    @Test
    public void aSecondPayWithinTwoSecondsIsRefused() {
        game();
        PayTaskHandler.getInstance().pay(1);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("payId", 0));
        later(1900);
        PayTaskHandler.getInstance().pay(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(logged("已有购买请求"));
        later(100);
        PayTaskHandler.getInstance().pay(2);
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("payId", 0));
    }

    @Test
    public void aWaitingOrderOpensTheOrderListInsteadOfPayingItsProductAgain() {
        storeOrders("kdyxwaiting00000000001700000000009", 2);
        game();
        assertEquals("at set-up", OrderIDActivity.class.getName(), nextStarted());
        PayTaskHandler.getInstance().pay(2);
        assertEquals(OrderIDActivity.class.getName(), nextStarted());
        later(2000);
        PayTaskHandler.getInstance().pay(1);
        assertEquals(PayActivity.class.getName(), nextStarted());
    }

    @Test
    public void aPaidOrderIsVerifiedAndDeliveredOnceAndAnUnknownOneDropped() {
        PayRoutes.known(PAID_ORDER, 200);
        storeOrders(PAID_ORDER, 1, "kdyxunknownorder0001700000000003", 2);
        game();
        OrderIDActivity list = Robolectric.buildActivity(OrderIDActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.mylistview);
        // Makes the ListView create its row views so getChildAt returns them.
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getChildCount());
        Button unknown = rows.getChildAt(0).findViewById(R.id.btu_exchange);
        Button paid = rows.getChildAt(1).findViewById(R.id.btu_exchange);
        assertEquals(PAID_ORDER, ((TextView) rows.getChildAt(1).findViewById(R.id.txt_orderID)).getText().toString());
        assertEquals("6 元", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_amount)).getText().toString());

        paid.performClick();
        until(() -> !results().isEmpty());
        assertEquals(Arrays.asList("onPostPay true 1"), results());
        assertEquals("已兑换", paid.getText().toString());
        assertFalse(paid.isEnabled());
        unknown.performClick();
        until(() -> "失效".contentEquals(unknown.getText()));
        String stored = ShareManager.getString("pay_order_id_manager");
        assertTrue(stored, stored.contains("\"state\":1") && !stored.contains("kdyxunknown"));

        // 0 means no answer yet; onError stores -1 so a failure also ends the wait.
        final int[] again = {0};
        PayOrderIDManager.verifyOrderID(PAID_ORDER, new IPayApiCallBack() {
            public void onError(int errCode, String msg) {
                again[0] = -1;
            }

            public void onCallBack(int state, String msg) {
                again[0] = state;
            }
        });
        until(() -> again[0] != 0);
        assertEquals(OrderState.DELIVERED, again[0]);
        later(2000);
        PayTaskHandler.getInstance().pay(1);
        assertEquals("no longer waiting", PayActivity.class.getName(), nextStarted());
        // Still only the one delivery from the button: verifying again did not call the listener.
        assertEquals(1, results().size());
    }

    @Test
    public void withNoChannelPayAndQueryFailWith404() {
        // Stored before the start, this channel list names only "Google", so no channel is built.
        // pay shows a toast and reports 404, and query reports 404 too.
        ShareManager.updateKey("pay_use_2", "[\"Google\"]");
        game();
        assertEquals(0, PayManager.getInstance().getPayCount());
        PayTaskHandler.getInstance().pay(1);
        later(10);
        assertEquals("抱歉，暂时不支持支付", ShadowToast.getTextOfLatestToast());
        PayTaskHandler.getInstance().query(1);
        later(10);
        assertEquals(Arrays.asList("onPostPay false 404", "onPostQuery false 404"), results());
    }

    @Test
    public void queryAsksTheDefaultChannelWhichSignsInFirst() {
        game();
        PayTaskHandler.getInstance().query(1);
        later(10);
        assertTrue(logged("YSDK登录成功"));
        assertEquals(Arrays.asList("onPostPay false 1"), results());
        PayTaskHandler.getInstance().query(1);
        later(10);
        assertTrue(logged("buyGoods"));
        assertEquals(Arrays.asList("onPostPay false 1", "onPostPay false 1"), results());
    }

    @Test
    public void loginSignsInToYsdkWhosePurchaseThenPays() {
        game();
        assertTrue(PayTaskHandler.getInstance().login());
        later(10);
        assertEquals("腾讯支付登录成功", ShadowToast.getTextOfLatestToast());
        YSDKApi.setPays(true);
        payThrough(2, R.id.keng_other_pay);
        assertEquals(Arrays.asList("onPostPay true 2"), results());
        assertEquals(2, ShareManager.getInt("pay_amount"));
    }

    @Test
    public void adsStayUntilTheDefaultThresholdUnlessDisabled() throws Exception {
        game();
        ShareManager.updateKey("pay_amount", 1);
        assertFalse(PayTaskHandler.getInstance().isNotShowAd());
        ShareManager.updateKey("pay_amount", 2);
        assertTrue(PayTaskHandler.getInstance().isNotShowAd());
        metaData("PAY_AMOUNT_DISABLE", "open");
        assertFalse(PayTaskHandler.getInstance().isNotShowAd());
    }

    @Test
    public void theGamesLifecycleReachesYsdk() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause().resume();
        Intent asked = new Intent(app, OrderIDActivity.class);
        game.get().startActivityForResult(asked, 7);
        shadowOf(game.get()).receiveResult(asked, Activity.RESULT_OK, new Intent());
        game.newIntent(new Intent("wakeup"));
        assertTrue(logged("pause " + game.get()));
        assertTrue(logged("activity result 7 -1"));
        assertTrue(logged("YSDK onNewIntent!"));
    }

    @Test
    public void withTrainWifiOpenTheTelecomPayIsCheckedOnThisMachineFirst() throws Exception {
        metaData("TRAIN_WFIF", "open");
        game();
        EgamePay.setPays(true);
        payThrough(1, R.id.keng_msg_pay);
        until(() -> !results().isEmpty());
        assertEquals(Arrays.asList("onPostPay true 1"), results());
        StandInServer.Request check = server.requests().stream().filter(r -> r.path.equals("/rw/service/accesswan.html"))
                .reduce((a, b) -> b).get();
        assertEquals("verify.example", check.host);
        assertTrue(check.query.get("requestapp"), check.query.get("requestapp").contains("\"pass\":\"1\""));
    }

    @Test
    public void aProductWithoutTelecomCodeIsReportedUnpaid() {
        game();
        EgamePay.setPays(true);
        payThrough(3, R.id.keng_msg_pay);
        assertEquals(Arrays.asList("onPostPay false 3"), results());
    }

    /** The game's activity as the start opens it: KengSDK.init, then initPay. */
    private void game() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Runs the init work the activity posted, so channels exist before the test calls
        // PayTaskHandler.
        later(10);
    }

    /** The game pays the id; the user picks a way on the choice screen after the busy guard. */
    private void payThrough(int id, int way) {
        PayTaskHandler.getInstance().pay(id);
        Intent choice = shadowOf(app).getNextStartedActivity();
        later(2000);
        Robolectric.buildActivity(PayActivity.class, choice).setup().get().findViewById(way).performClick();
        later(10);
    }

    /** Orders left waiting by an earlier session: order id, pay id, ... */
    private static void storeOrders(Object... orders) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < orders.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"orderId\":\"").append(orders[i]).append("\",\"payid\":")
                    .append(orders[i + 1]).append(",\"state\":0,\"time\":\"2024-05-01 10:00:00\"}");
        }
        ShareManager.updateKey("pay_order_id_manager", json.append("]").toString());
    }

    private void metaData(String key, String value) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
        // Reads the value back through the PackageManager to show that the SDK's own lookup will
        // see it.
        assertEquals(value, app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key));
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started, so assertEquals reports the mismatch instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** What the game's listener got, in order. */
    private static List<String> results() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only entries tagged "Game" count, so SDK logs do not mix in.
            if (item.tag.equals("Game")) out.add(item.msg);
        }
        return out;
    }

    private static void later(long millis) {
        // Advances the looper's clock rather than the wall clock, running posts whose delay falls
        // within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits.until with the looper's clock moving 10 ms a round: the pay callbacks are posted with a delay. */
    private static void until(BooleanSupplier done) {
        Waits.until(done, () -> later(10));
    }
}
