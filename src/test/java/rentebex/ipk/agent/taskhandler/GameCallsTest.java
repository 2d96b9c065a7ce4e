/*
 * Robolectric tests that drive GameTaskHandler the way a game's activity does. Each test starts a
 * fresh StandInServer and usually builds GameActivity through startGame, which blocks until the
 * exit promotion was requested and the extension-init log appeared. The tests then press back or
 * call GameTaskHandler methods, and check the next started activity, toasts, analytics events and
 * server requests. Some state outlives a test: server routes, the isDisableThirdPartyExit rule,
 * the pay class map, ShareManager and the SDK singletons. tearDown restores or destroys each of
 * these. ChannelPay is put into the pay class map by reflection so tests can count a channel's own
 * exit and more-games calls.
 */
package rentebex.ipk.agent.taskhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.ipk.Waits.until;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletor.agent.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rentebex.ipk.ad.manager.AdPosManager;
import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.activity.ExitActivity;
import rentebex.ipk.agent.activity.IpeakRecommendActivity;
import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.activity.VectorWebActivity;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.Pay;
import rentebex.ipk.pay.manager.PayManager;
import rentebex.ipk.pay.PayExtraFeatures;
import rentebex.ipk.pay.factory.PayClassMapControler;
import standin.GameActivity;
import standin.GameCallRoutes;
import standin.KengApiRoutes;
import standin.StandInServer;

/** The game's calls to GameTaskHandler, from the game's activity as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    /**
     * Toast expected after a first back press that does not yet close the game.
     */
    private static final String TIP = "再轻轻按一次退出";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Per-test server; tests reroute it with s.route or GameCallRoutes.exit, and its requests()
     * log feeds exitRequests.
     */
    private StandInServer s;
    /**
     * Set by startGame or directly; back() sends its key events here.
     */
    private GameActivity game;

    @Before
    public void setUp() {
        s = StandInServer.start();
        ShareManager.init(app);
        // The disable map is static, so an "announcement" entry put by
        // theAnnouncementOpensAfterTheStart would otherwise still hide the announcement in later
        // tests.
        AdPosManager.disable.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Removes the "Channel" mapping so later tests build the configured channels without
        // ChannelPay.
        ChannelPay.uninstall();
        // Re-registering the default routes undoes the s.route and GameCallRoutes.exit overrides
        // that tests made.
        KengApiRoutes.register(s);
        GameCallRoutes.register(s);
        // Puts the rule back to true, the state
        // exitTriesThePromotionThenTheChannelThenTheExitScreen expects at its start before it sets
        // false.
        RuleHandler.addRule("isDisableThirdPartyExit", true);
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        OnlineTaskHandler.destroy();
    }

    /** The game's activity with the SDK started; waits until the exit promotion has been asked for. */
    private GameActivity startGame() {
        // Counted before the build, so the wait below needs a request made by this start rather
        // than an earlier one.
        long asked = exitRequests();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        until(() -> exitRequests() > asked);
        // The log line beginning "扩展初始化" marks the end of extension init; GameTaskHandler calls
        // made before it may find nothing set up.
        until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("扩展初始化")));
        return game;
    }

    private long exitRequests() {
        return s.requests().stream().filter(r -> r.path.equals("/api/getExitAd")).count();
    }

    private void back() {
        // Only ACTION_DOWN is sent. The idle runs the main-looper work the press posted, such as
        // the toast or an activity start, before the caller asserts.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, of that class. */
    private <T extends Activity> T opened(Class<T> cls) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so successive calls
        // walk through the starts in order; null means nothing more was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from the captured intent so its extras reach the activity's onCreate.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Bundle metaData(Context c) {
        // Edits the installed package's meta-data in place, so values put here are what the SDK
        // later reads for KENG_CHANNEL, NEXT_GAME_PKG and APP_STORE_PKG.
        return shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void backShowsTheTipAndASecondPressWithin3sClosesTheGame() throws Exception {
        startGame();
        back();
        assertEquals(TIP, ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        Thread.sleep(3100); // the window is measured by the wall clock
        // Cleared so that the assertion below can only pass if the late press raised a new tip.
        ShadowToast.reset();
        back();
        assertEquals("a press after 3 s starts over", TIP, ShadowToast.getTextOfLatestToast());
        back();
        assertTrue(game.isFinishing());
    }

    /** The promotion (Baidu channel, while available) comes first, then the exit screen; a channel's own exit only without the rule. */
    @Test
    public void exitTriesThePromotionThenTheChannelThenTheExitScreen() throws Exception {
        // Set before startGame so the channel is already in place when the SDK initialises.
        metaData(app).putString("KENG_CHANNEL", "baidu");
        // Makes the server answer the exit request with a text exit screen, so ExitTaskHandler has
        // something to load.
        GameCallRoutes.exit(s, "text");
        startGame();
        until(() -> ExitTaskHandler.getInstance().isLoaded());
        // With review on, both back and pause start the promotion, an activity whose "type" extra
        // is "more".
        GameTaskHandler.getInstance().setIsReview(true);
        back();
        assertEquals("more", shadowOf(app).getNextStartedActivity().getStringExtra("type"));
        GameTaskHandler.getInstance().pause();
        assertEquals("more", shadowOf(app).getNextStartedActivity().getStringExtra("type"));

        GameTaskHandler.getInstance().setIsReview(false);
        // With review off, pause starts nothing; back alone still reaches the exit path below.
        GameTaskHandler.getInstance().pause();
        assertNull(shadowOf(app).getNextStartedActivity());
        // ChannelPay becomes the mandatory pay, so the exit path can offer it the exit.
        ChannelPay.install(game);
        back();
        assertEquals("the rule keeps the channel's exit out", 0, ChannelPay.exits);
        // Consumes the ExitActivity start so the null check after the next press only sees what
        // that press started.
        opened(ExitActivity.class);
        RuleHandler.addRule("isDisableThirdPartyExit", false);
        // With the rule now false, back calls ChannelPay.exit. It returns true, and neither an
        // exit screen nor a tip follows.
        back();
        assertEquals(1, ChannelPay.exits);
        assertNull(shadowOf(app).getNextStartedActivity());
        // No toast was shown during the whole test, so none of the back presses went through the
        // double-press tip.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTextExitScreenEntersClosesAndExits() {
        GameCallRoutes.exit(s, "text");
        startGame();
        until(() -> ExitTaskHandler.getInstance().isLoaded());
        back();
        ExitActivity exit = opened(ExitActivity.class);
        assertEquals("新游戏上线", ((TextView) exit.findViewById(R.id.timu)).getText().toString());
        assertEquals("下一款游戏已经上线，去看看吧！", ((TextView) exit.findViewById(R.id.txtShow)).getText().toString());
        assertEquals(0f, exit.findViewById(R.id.iamgeShow).getAlpha(), 0);
        assertFalse(exit.findViewById(R.id.iamgeShow).hasOnClickListeners());

        exit.findViewById(R.id.keng_enter).performClick();
        assertTrue(exit.isFinishing());
        // The home intent is queued before the web page, so it must be consumed first for opened()
        // to find VectorWebActivity.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        VectorWebActivity web = opened(VectorWebActivity.class);
        assertEquals("http://sdk.example/game/next.html", shadowOf((WebView) web.findViewById(R.id.v_a_e_web)).getLastLoadedUrl());

        // Back from the game again reopens a new exit screen, because the earlier one finished.
        back();
        exit = opened(ExitActivity.class);
        exit.findViewById(R.id.exit_close).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(game.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        back();
        opened(ExitActivity.class).findViewById(R.id.keng_exit_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void thePictureExitScreenShowsTheServersPictureAndOpensItsTarget() {
        GameCallRoutes.exit(s, "image");
        startGame();
        until(() -> ExitTaskHandler.getInstance().isLoaded());
        back();
        ExitActivity exit = opened(ExitActivity.class);
        ImageView picture = exit.findViewById(R.id.iamgeShow);
        assertEquals(1f, picture.getAlpha(), 0);
        assertEquals(0f, exit.findViewById(R.id.txtShow).getAlpha(), 0);
        assertNotNull(picture.getDrawable());
        picture.performClick();
        assertTrue(exit.isFinishing());
        opened(VectorWebActivity.class);

        // a game that started the SDK with its application's context, as GameTaskHandler.init advises
        ExitActivity.open(app);
        opened(ExitActivity.class);
    }

    @Test
    public void moreGamesShowsTheServersRecommendationPage() {
        startGame();
        int events = MobclickAgent.events().size();
        GameTaskHandler.getInstance().moreGame();
        assertEquals(events + 1, MobclickAgent.events().size());
        IpeakRecommendActivity page = opened(IpeakRecommendActivity.class);
        WebView web = page.findViewById(R.id.r_p_web);
        // The page is fetched after the activity is built, so the WebView has no data until the
        // response arrives.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("更多游戏"));
        page.findViewById(R.id.r_p_backImgBtn).performClick();
        assertTrue(page.isFinishing());

        // no page on the server: the "no recommendation" layout
        s.route("/sdkPage/moreGame", r -> null);
        GameTaskHandler.getInstance().moreGame();
        IpeakRecommendActivity none = opened(IpeakRecommendActivity.class);
        // Polled, since the layout swap happens only after the empty response is handled.
        until(() -> none.findViewById(R.id.r_p_web) == null);
    }

    @Test
    public void moreGamesUsesTheDefaultChannelsOwnPage() throws Exception {
        startGame();
        ChannelPay.install(game);
        int events = MobclickAgent.events().size();
        GameTaskHandler.getInstance().moreGame();
        assertEquals(1, ChannelPay.moreGames);
        assertEquals(events + 1, MobclickAgent.events().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Parameters with an announcement: it opens 2 s after the start, with the research room's button. */
    @Test
    public void theAnnouncementOpensAfterTheStart() {
        // This parameters file carries an announcement; the normal start goes through
        // StartActivity, which launches the game activity with its intent.
        s.route("/api/getParameters", r -> s.file("game/parameters.json"));
        Robolectric.buildActivity(StartActivity.class).setup();
        // peek leaves the intent queued so the next line can take it and build GameActivity from
        // it.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("扩展初始化")));
        // Moves the looper clock 2000 ms so the delayed announcement start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals("notice", notice.getStringExtra("type"));
        assertEquals("http://sdk.example/game/notice.html", notice.getStringExtra("url"));

        // The game's button starts IpeakRecommendActivity with type "research".
        game.findViewById(R.id.v_a_x_imageButton1).performClick();
        assertEquals("research", opened(IpeakRecommendActivity.class).getIntent().getStringExtra("type"));

        // With the "announcement" position disabled, openAnnouncement starts nothing even though
        // parameters offer one.
        AdPosManager.disable.put("announcement", true);
        GameTaskHandler.getInstance().openAnnouncement();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noAnnouncementShowsATip() {
        startGame();
        GameTaskHandler.getInstance().openAnnouncement();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无内容，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherAppsAreCheckedStartedAndShownInTheAppStore() {
        startGame();
        assertTrue(GameTaskHandler.getInstance().cheakApp(app.getPackageName()));
        assertTrue(GameTaskHandler.getInstance().startApp(app.getPackageName()));
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GameTaskHandler.getInstance().cheakApp("com.example.none"));
        assertFalse(GameTaskHandler.getInstance().startApp("com.example.none"));

        // Without NEXT_GAME_PKG meta-data there is nothing to show, so a toast appears and no
        // store intent is sent.
        GameTaskHandler.getInstance().openMoreGameToAppStore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无推荐游戏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        metaData(app).putString("NEXT_GAME_PKG", "com.example.nextgame");
        metaData(app).putString("APP_STORE_PKG", "com.example.store");
        // With both keys set, the intent is a market details URI for the next game, addressed to
        // the store package.
        GameTaskHandler.getInstance().openMoreGameToAppStore();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.nextgame", store.getDataString());
        assertEquals("com.example.store", store.getPackage());
    }

    @Test
    public void shareAndFeedbackReachTheirExtensions() {
        startGame();
        // result[0] stays 0 until a callback runs, which is what the until loops wait for.
        final int[] result = new int[2];
        GameTaskHandler.getInstance().setShareCallBack(new rentebex.ipk.share.ShareCallBack() {
            public void onCancel(int number) { result[0] = 'c'; result[1] = number; }
            public void onFailure(int number) { result[0] = 'f'; result[1] = number; }
            public void onSuccessful(int number) { result[0] = 's'; result[1] = number; }
        });
        com.umeng.socialize.ShareAction.reset();
        com.umeng.socialize.ShareAction.pick(com.umeng.socialize.SHARE_MEDIA.SINA, com.umeng.socialize.ShareAction.SUCCESS);
        GameTaskHandler.getInstance().share("微博的话", "标题", "正文", "http://sdk.example/game/exit.png", "http://sdk.example/game/next.html");
        until(() -> result[0] != 0);
        assertEquals('s', result[0]);
        assertEquals(4, result[1]);
        assertEquals("微博的话", com.umeng.socialize.ShareAction.shared().get(0).text);

        com.umeng.socialize.ShareAction.reset();
        // Cleared so the second wait needs a callback from the second share.
        result[0] = 0;
        GameTaskHandler.getInstance().share("微博的话", "标题", "正文", "", "");
        until(() -> result[0] != 0);
        assertEquals('c', result[0]);
        assertEquals(-1, result[1]);

        int opened = com.umeng.fb.FeedbackAgent.opened();
        GameTaskHandler.getInstance().feedback();
        assertEquals(opened + 1, com.umeng.fb.FeedbackAgent.opened());
    }

    /** A pay channel with its own exit and more-games page (none in the build offers them). */
    public static class ChannelPay extends Pay implements PayExtraFeatures {
        /**
         * Static because the tests never hold the instance that PayTaskHandler creates, so its
         * calls are counted on the class.
         */
        static int exits, moreGames;

        public ChannelPay(Context context, OnPayListener listener) {
            super(context, listener);
        }

        @SuppressWarnings("unchecked")
        static void install(Context game) throws Exception {
            exits = moreGames = 0;
            Field map = PayClassMapControler.class.getDeclaredField("mPayFullClassName");
            map.setAccessible(true);
            ((Map<String, String>) map.get(null)).put("Channel", ChannelPay.class.getName());
            PayTaskHandler.getInstance().initPay(null, new String[] {"Channel"});
            PayManager.getInstance().setMandatoryPayString("Channel");
        }

        @SuppressWarnings("unchecked")
        static void uninstall() throws Exception {
            Field map = PayClassMapControler.class.getDeclaredField("mPayFullClassName");
            map.setAccessible(true);
            ((Map<String, String>) map.get(null)).remove("Channel");
        }

        protected void onInit() {}
        public int getPayChannel() { return 0; }
        public void pay(int payId) {}
        public void query(int payId) {}
        public void destroy() {}
        /**
         * Returning true makes moreGame skip the recommendation page, as
         * moreGamesUsesTheDefaultChannelsOwnPage checks.
         */
        public Boolean openMoreGame() { moreGames++; return true; }
        /**
         * Returning true makes back skip both the exit screen and the tip, as the exit test
         * checks.
         */
        public Boolean exit() { exits++; return true; }
        public Boolean login() { return false; }
    }
}
