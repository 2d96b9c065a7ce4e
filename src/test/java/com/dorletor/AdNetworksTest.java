package com.dorletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import air.com.dorletor.trouble3.R;
import rentebex.ipk.Waits;
import rentebex.ipk.ad.AdTests;
import rentebex.ipk.ad.BannerAd;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.service.VideoAdService;
import standin.AdScreenActivity;
import standin.AdStandIn;
import standin.GameActivity;

/**
 * The ad network adapters' jobs, reached as the app joins them: the ad positions come with the online parameters
 * (AdTests.positions), the game starts (KengSDK.init: AdTaskHandler runs the ad config's inits and hands the
 * positions to WeightAdManger / VideoAdManager) and shows ads at them; the start ad is the launcher page's. The
 * vendor SDKs are the stand-ins of stubs/, loading or set to fail.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /** What VideoAdService told the game: "reward" or "error". */
    private final List<String> results = new ArrayList<>();
    private GameActivity game;
    private List<View> splash;

    @Before
    public void setUp() throws Exception {
        // Resetting both before and after keeps one test's positions, load failures and shown ads
        // out of the next.
        AdTests.reset();
        AdStandIn.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdStandIn.reset();
        AdTests.reset();
    }

    /** The shipped positions name every network: each module's init runs once, with the manifest's ids. */
    @Test
    public void eachNetworkIsInitialisedOnceWithTheManifestIds() {
        AdTests.game();
        // The trailing space keeps a longer app id from matching.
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
        start(2, "banner", name);
        WeightAdManger.getInstance().show("banner", false, null);
        idle();
        View ad = shownView();
        assertTrue(showing());
        // The ad view sits in a strip whose layout params carry the gravity; only the vertical
        // part is checked.
        FrameLayout.LayoutParams strip = (FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM, strip.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // The banner belongs to the game's own window, not a window of its own.
        assertSame(game.getWindow().getDecorView(), ad.getRootView());

        ((BannerAd) WeightAdManger.getInstance().getAdAtName(name)).close();
        assertFalse(showing());
        assertNull(ad.getParent());
        // After a close, showing the position again brings a banner back.
        WeightAdManger.getInstance().show("banner", false, null);
        assertTrue(showing());
    }

    @Test
    public void aBannerThatFailsToLoadShowsNothing() {
        // Both networks fail to load, so neither can fill the position.
        AdStandIn.setLoadFails(AdStandIn.PANGLE, true);
        AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true);
        start(2, "banner", "pangolinBanner", "uniplayBanner");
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
        start(1, "insert", name);
        assertTrue(showInsert());
        AdStandIn.close();
        // The loaded ad was used by the first show. This miss starts a new load, which finishes on
        // the following idle.
        assertFalse(showInsert());
        idle();
        assertTrue(showInsert());
        AdStandIn.close();
        // With loads failing, the reload started by the miss fails too, so even after idle nothing
        // shows.
        AdStandIn.setLoadFails(network, true);
        assertFalse(showInsert());
        idle();
        assertFalse(showInsert());
    }

    /** Uniplay loads the next ad as soon as one shows. */
    @Test
    public void uniplayInsertScreenReloadsAfterEachShow() {
        start(1, "insert", "uniplay");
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
        // next is null when the position had no ad to show.
        boolean opened = next != null && next.getComponent().getClassName().equals(AdScreenActivity.class.getName());
        assertEquals(opened, showing());
        return opened;
    }

    /** The start ad as the launcher page shows it: a Pangle splash, after Pangle's SDKInit, skipped. */
    @Test
    public void pangleSplashShowsOnTheStartAfterItsInit() {
        StartActivity start = launchWithStartAd("pangolin");
        Waits.until(() -> Waits.logged("[pangolin]广告展示"));
        List<String> log = ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.toList());
        int init = log.indexOf("穿山甲广告开始初始化！！！");
        // Pangle's init line must come before the splash's own init line; a missing splash line
        // gives -1 and fails the check.
        assertTrue(init >= 0 && init < log.indexOf("穿山甲开屏广告开始初始化"));
        splashEndsIntoTheGame("pangolin", start, true);
    }

    @Test
    public void uniplaySplashShowsOnTheStartAndCountsDown() {
        StartActivity start = launchWithStartAd("uniplay");
        Waits.until(() -> Waits.logged("[uniplay]广告展示"));
        splashEndsIntoTheGame("uniplay", start, false);
    }

    @Test
    public void aSplashThatFailsGoesOnToTheGame() throws Exception {
        AdStandIn.setLoadFails(AdStandIn.PANGLE, true);
        AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true);
        for (String name : new String[]{"pangolin", "uniplay"}) {
            AdTests.reset(); // a start of its own: the last one's parameters (its positions) dropped
            launchWithStartAd(name);
            Waits.until(() -> Waits.logged("[" + name + "]广告错误"));
            // The start page goes on into the game even when its ad fails.
            assertEquals(GameActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
            assertTrue(splash.isEmpty());
            assertFalse(showing());
        }
    }

    /**
     * The launcher page with the start position "begin" of this one ad. The "AD" views put into its splash_container
     * (or into a view in it) go to splash as they come, whether or not the start has ended since.
     */
    private StartActivity launchWithStartAd(String name) {
        // The start position "begin" has adType 3.
        AdTests.positions("[" + position("begin", 3, name) + "]");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        splash = new ArrayList<>();
        // The listener is put on every ViewGroup that gets added, so AD views nested at any depth
        // are recorded.
        ViewGroup.OnHierarchyChangeListener record = new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (isAd(child)) splash.add(child);
                if (child instanceof ViewGroup) ((ViewGroup) child).setOnHierarchyChangeListener(this);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        };
        ViewGroup container = start.findViewById(R.id.splash_container);
        container.setOnHierarchyChangeListener(record);
        // Children already in the container before the listener was set are passed through it by
        // hand.
        for (int i = 0; i < container.getChildCount(); i++) record.onChildViewAdded(container, container.getChildAt(i));
        return start;
    }

    /** The splash skipped or counted down reaches the start ad's listener; the start goes on into the game. */
    private void splashEndsIntoTheGame(String name, StartActivity start, boolean skip) {
        // Exactly one AD view reached the container.
        assertEquals(1, splash.size());
        assertTrue(skip ? AdStandIn.close() : AdStandIn.complete());
        assertTrue(Waits.logged("[" + name + "]广告关闭"));
        Intent next = Waits.nextStarted();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The start page empties its splash container on the way out.
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.splash_container)).getChildCount());
    }

    /** Pangle rewards on close, played to the end or not. */
    @Test
    public void pangleVideoRewardsOnClose() {
        start(6, "video", "pangolin");
        VideoAdManager.getInstance().show("video");
        idle();
        assertTrue(showing());
        AdStandIn.close();
        idle();
        // The reward arrives through VideoAdService's broadcast and is recorded by the receiver
        // that start registers.
        assertEquals("[reward]", results.toString());
    }

    @Test
    public void mintegralVideoRewardsOnlyACompleteView() {
        start(6, "video", "mintegral");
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
        start(6, "video", "uniplay");
        closedEarlyThenCompleted(() -> {
        });
    }

    @Test
    public void lanmeiVideoRewardsOnlyOnCompletion() {
        start(6, "video", "lanmei");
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
        // An early close sends nothing at all, not even "error".
        assertEquals("[]", results.toString());
        between.run();
        VideoAdManager.getInstance().show("video");
        idle();
        assertTrue(showing());
        // complete comes before close: a reward needs playback to reach its end.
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
        // All four networks share one position, and each fails to load.
        start(6, "video", "pangolin", "mintegral", "uniplay", "lanmei");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        results.clear(); // Uniplay tells the game of its failed first load
        VideoAdManager.getInstance().show("video");
        idle();
        assertFalse(showing());
        // contains rather than an exact list, because more than one network may report the error.
        assertTrue(results.contains("error"));
        assertFalse(results.contains("reward"));
    }

    /** Starts the game with one ad position (adType 1 insert, 2 banner, 6 video) of these ad names. */
    private void start(int adType, String pos, String... names) {
        AdTests.positions("[" + position(pos, adType, names) + "]");
        game = AdTests.game();
        // The receiver is not exported; VideoAdService sends with setPackage, so the in-app
        // broadcast still reaches it. Each start registers a new receiver on its new game.
        game.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("result"));
            }
        }, new IntentFilter(VideoAdService.ACTION), Context.RECEIVER_NOT_EXPORTED);
        // Video positions (adType 6) live in VideoAdManager and the others in WeightAdManger; a
        // non-null config shows the position was taken in.
        assertNotNull(adType == 6 ? VideoAdManager.getInstance().getWeightConfigAtName(pos)
                : WeightAdManger.getInstance().getWeightConfigAtName(pos));
    }

    private static String position(String pos, int adType, String... names) {
        StringBuilder ads = new StringBuilder();
        for (String name : names) {
            // position("banner", 2, "a", "b") gives
            // {"adPos":"banner","adType":2,"ads":[{"name":"a","weight":1},{"name":"b","weight":1}]}.
            ads.append(ads.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append("\",\"weight\":1}");
        }
        return "{\"adPos\":\"" + pos + "\",\"adType\":" + adType + ",\"ads\":[" + ads + "]}";
    }

    private static boolean showing() {
        // An ad is showing when AdStandIn has one at its top.
        return AdStandIn.top() != null;
    }

    /** The placeholder view of the ad that shows last ("AD"). */
    private View shownView() {
        List<View> found = new ArrayList<>();
        // Without an Activity context, findAds gets null, nothing is found, and the size assertion
        // fails.
        findAds(RUtils.getContext() instanceof Activity
                ? ((Activity) RUtils.getContext()).getWindow().getDecorView() : null, found);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void findAds(View v, List<View> found) {
        if (isAd(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAds(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static boolean isAd(View v) {
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        return v instanceof TextView && "AD".contentEquals(((TextView) v).getText());
    }

    private static long logs(String tag, String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.equals(tag) && l.msg.contains(text)).count();
    }

    private static void idle() {
        // Runs only the tasks due now without moving the clock; delayed work needs idleFor, as in
        // the Lanmei test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
