package com.dorletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.BannerAd;
import rentebex.ipk.ad.StartFullAd;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.service.VideoAdService;
import standin.AdScreenActivity;
import standin.AdStandIn;
import standin.GameActivity;
import standin.KengApiRoutes;
import standin.StandInServer;

/**
 * The ad network adapters' jobs, reached as the app joins them: the game starts (KengSDK.init), the
 * SDK's server gives the ad positions, AdTaskHandler runs the ad config's inits and hands the
 * positions to WeightAdManger / VideoAdManager, and the game shows ads at them. The vendor SDKs
 * are the stand-ins of stubs/, loading or set to fail.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /** What VideoAdService told the game: "reward" or "error". */
    private static final List<String> results = new ArrayList<>();
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        AdStandIn.reset();
        results.clear();
        clearAdManagers();
    }

    @After
    public void tearDown() throws Exception {
        AdStandIn.reset();
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        OnlineTaskHandler.destroy();
        KengApiRoutes.register(StandInServer.start());
        clearAdManagers();
    }

    @Test
    public void eachNetworkIsInitialisedOnceWithTheManifestIds() {
        start("{\"data\":[" + position("insert", false, "pangolin", "mintegral", "uniplay") + ","
                + position("video", true, "pangolin", "mintegral", "uniplay") + "]}", "video", true);
        assertEquals(1, logs("TTAdSdk", "init appId=5000001 "));
        assertNotNull(com.bytedance.sdk.openadsdk.SDKInit.ttAdManager);
        assertEquals(1, logs("KengSDK", "Min广告SDK开始初始化"));
        assertEquals("100001", com.mintegral.msdk.base.controller.a_2.d().k());
        assertEquals("trouble3minkey", com.mintegral.msdk.base.controller.a_2.d().l());
        assertEquals(1, logs("KengSDK", "玩转SDK初始化"));
    }

    @Test
    public void pangleBannerShowsAtTheBottomAndCloses() {
        bannerShowsAtTheBottomAndCloses("pangolinBanner");
    }

    @Test
    public void uniplayBannerShowsAtTheBottomAndCloses() {
        bannerShowsAtTheBottomAndCloses("uniplayBanner");
    }

    private void bannerShowsAtTheBottomAndCloses(String name) {
        start(false, "banner", name);
        WeightAdManger.getInstance().show("banner", false, null);
        idle();
        View ad = shownView();
        assertTrue(showing());
        FrameLayout.LayoutParams strip = (FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM, strip.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertSame(game.getWindow().getDecorView(), ad.getRootView());

        ((BannerAd) WeightAdManger.getInstance().getAdAtName(name)).close();
        assertFalse(showing());
        assertNull(ad.getParent());
        WeightAdManger.getInstance().show("banner", false, null);
        assertTrue(showing());
    }

    @Test
    public void aBannerThatFailsToLoadShowsNothing() {
        AdStandIn.setLoadFails(AdStandIn.PANGLE, true);
        AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true);
        start(false, "banner", "pangolinBanner", "uniplayBanner");
        WeightAdManger.getInstance().show("banner", false, null);
        idle();
        assertFalse(showing());
    }

    /** Pangle and Mintegral: one show per load; the next show misses and loads again. */
    @Test
    public void pangleInsertScreenShowsOncePerLoad() {
        insertScreenShowsOncePerLoad("pangolin", AdStandIn.PANGLE);
    }

    @Test
    public void mintegralInsertScreenShowsOncePerLoad() {
        insertScreenShowsOncePerLoad("mintegral", AdStandIn.MINTEGRAL);
    }

    private void insertScreenShowsOncePerLoad(String name, String network) {
        start(false, "insert", name);
        assertTrue(showInsert());
        AdStandIn.close();
        assertFalse(showInsert());
        idle();
        assertTrue(showInsert());
        AdStandIn.close();
        AdStandIn.setLoadFails(network, true);
        assertFalse(showInsert());
        idle();
        assertFalse(showInsert());
    }

    /** Uniplay loads the next ad as soon as one shows. */
    @Test
    public void uniplayInsertScreenReloadsAfterEachShow() {
        start(false, "insert", "uniplay");
        assertTrue(showInsert());
        AdStandIn.close();
        idle();
        assertTrue(showInsert());
        AdStandIn.close();
        AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true);
        assertTrue(showInsert()); // loaded after the last show; its own reload fails
        AdStandIn.close();
        assertFalse(showInsert());
    }

    /** Shows the insert position; true when an ad screen opened and the ad told of its showing. */
    private boolean showInsert() {
        while (shadowOf(game).getNextStartedActivity() != null) ;
        WeightAdManger.getInstance().show("insert", false, null);
        Intent next = shadowOf(game).getNextStartedActivity();
        idle();
        boolean opened = next != null && next.getComponent().getClassName().equals(AdScreenActivity.class.getName());
        assertEquals(opened, showing());
        return opened;
    }

    @Test
    public void pangleSplashDismissedIntoTheGame() {
        new com.bytedance.sdk.openadsdk.SDKInit().onInit();
        splashDismissedIntoTheGame(new com.bytedance.sdk.openadsdk.SDKStart(), true);
    }

    @Test
    public void uniplaySplashCountsDownIntoTheGame() {
        splashDismissedIntoTheGame(new com.dorletor.libadwanzhuan.SDKStartAd(), false);
    }

    @Test
    public void aSplashThatFailsGoesOnToTheGame() {
        new com.bytedance.sdk.openadsdk.SDKInit().onInit();
        AdStandIn.setLoadFails(AdStandIn.PANGLE, true);
        AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true);
        for (StartFullAd ad : new StartFullAd[]{new com.bytedance.sdk.openadsdk.SDKStart(),
                new com.dorletor.libadwanzhuan.SDKStartAd()}) {
            StartActivity start = launchStart();
            List<String> events = startAd(start, ad);
            idle();
            assertFalse(showing());
            assertEquals("error", events.get(0));
            assertGameOpenedFrom(start);
        }
    }

    /** The start ad as the launcher page holds it: ended (into the game) when dismissed or failed. */
    private void splashDismissedIntoTheGame(StartFullAd ad, boolean skip) {
        StartActivity start = launchStart();
        List<String> events = startAd(start, ad);
        idle();
        assertTrue(showing());
        assertTrue(events.contains("show"));
        View splash = shownView();
        // the start ad's container, laid over the launcher page's layout
        ViewGroup container = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content))
                .getChildAt(1);
        assertTrue(splash.getParent() == container || splash.getParent().getParent() == container);
        assertNull(shadowOf(start).peekNextStartedActivity());
        if (skip) AdStandIn.close();
        else AdStandIn.complete();
        idle();
        assertEquals("dismissed", events.get(events.size() - 1));
        assertGameOpenedFrom(start);
    }

    private StartActivity launchStart() {
        StandInServer.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        OnlineTaskHandler.destroy(); // only the start ad ends this start
        RUtils.init(start);
        return start;
    }

    private static List<String> startAd(final StartActivity start, StartFullAd ad) {
        final List<String> events = new ArrayList<>();
        assertTrue(ad.start(new AdListener() {
            public void onDataResuest() {
            }

            public void onShow() {
                events.add("show");
            }

            public void onError(String error) {
                events.add("error");
                start.closeStartAd(true);
            }

            public void onDismissed() {
                events.add("dismissed");
                start.closeStartAd(true);
            }

            public void onClick() {
            }
        }));
        return events;
    }

    private static void assertGameOpenedFrom(Activity start) {
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** Pangle rewards on close, played to the end or not. */
    @Test
    public void pangleVideoRewardsOnClose() {
        start(true, "video", "pangolin");
        VideoAdManager.getInstance().show("video");
        idle();
        assertTrue(showing());
        AdStandIn.close();
        idle();
        assertEquals("[reward]", results.toString());
    }

    @Test
    public void mintegralVideoRewardsOnlyACompleteView() {
        start(true, "video", "mintegral");
        closedEarlyThenCompleted(() -> {
            // Mintegral loads the next video when a show finds none: the game hears of the miss
            VideoAdManager.getInstance().show("video");
            idle();
            assertFalse(showing());
            assertEquals("[error]", results.toString());
            results.clear();
        });
    }

    @Test
    public void uniplayVideoRewardsOnlyOnCompletion() {
        start(true, "video", "uniplay");
        closedEarlyThenCompleted(() -> {
        });
    }

    @Test
    public void lanmeiVideoRewardsOnlyOnCompletion() {
        start(true, "video", "lanmei");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // Lanmei starts 3 s late
        closedEarlyThenCompleted(() -> {
        });
    }

    /** A video closed early gives no reward; the next, played to its end, does. */
    private void closedEarlyThenCompleted(Runnable between) {
        VideoAdManager.getInstance().show("video");
        idle();
        assertTrue(showing());
        AdStandIn.close();
        idle();
        assertEquals("[]", results.toString());
        between.run();
        VideoAdManager.getInstance().show("video");
        idle();
        assertTrue(showing());
        AdStandIn.complete();
        AdStandIn.close();
        idle();
        assertEquals("[reward]", results.toString());
    }

    @Test
    public void aVideoThatFailsToLoadTellsTheGame() {
        for (String network : new String[]{AdStandIn.PANGLE, AdStandIn.MINTEGRAL, AdStandIn.UNIPLAY, AdStandIn.LANMEI}) {
            AdStandIn.setLoadFails(network, true);
        }
        start(true, "video", "pangolin", "mintegral", "uniplay", "lanmei");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        results.clear(); // Uniplay tells the game of its failed first load
        VideoAdManager.getInstance().show("video");
        idle();
        assertFalse(showing());
        assertTrue(results.contains("error"));
        assertFalse(results.contains("reward"));
    }

    /** Starts the game with one ad position of these ad names; returns once its ads were made. */
    private void start(boolean video, String pos, String... names) {
        start("{\"data\":[" + position(pos, video, names) + "]}", pos, video);
    }

    private void start(final String positions, final String pos, final boolean video) {
        game = startGame(positions);
        until(() -> (video ? VideoAdManager.getInstance().getWeightConfigAtName(pos)
                : WeightAdManger.getInstance().getWeightConfigAtName(pos)) != null);
        idle();
    }

    /** The game started as the app starts it, with the SDK's server giving these ad positions. */
    public static GameActivity startGame(final String positions) {
        StandInServer.start().route("/api/getAdPositions", r -> positions.getBytes(StandardCharsets.UTF_8));
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("result"));
            }
        }, new IntentFilter(VideoAdService.ACTION), Context.RECEIVER_NOT_EXPORTED);
        return game;
    }

    public static String position(String pos, boolean video, String... names) {
        StringBuilder ads = new StringBuilder();
        for (String name : names) {
            ads.append(ads.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append("\",\"weight\":1}");
        }
        return "{\"adPos\":\"" + pos + "\",\"video\":" + video + ",\"ads\":[" + ads + "]}";
    }

    /** The managers are kept for the process: each test starts them empty. */
    public static void clearAdManagers() throws Exception {
        for (Object manager : new Object[]{WeightAdManger.getInstance(), VideoAdManager.getInstance()}) {
            for (String name : new String[]{"mAdList", "adConfigs"}) {
                Field field = manager.getClass().getDeclaredField(name);
                field.setAccessible(true);
                ((List<?>) field.get(manager)).clear();
            }
        }
    }

    private static boolean showing() {
        return AdStandIn.top() != null;
    }

    /** The placeholder view of the ad that shows last ("AD"). */
    private View shownView() {
        List<View> found = new ArrayList<>();
        findAds(RUtils.getContext() instanceof Activity
                ? ((Activity) RUtils.getContext()).getWindow().getDecorView() : null, found);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void findAds(View v, List<View> found) {
        if (v instanceof TextView && "AD".contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAds(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static long logs(String tag, String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.equals(tag) && l.msg.contains(text)).count();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }
}
