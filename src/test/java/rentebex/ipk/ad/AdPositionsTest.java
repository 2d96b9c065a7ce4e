/*
 * Tests how WeightAdManger and VideoAdManager build ad positions from the ad_positions parameter
 * and AdClassMapControler's class map. The positions use the test ad classes of AdTests, which
 * record what they do in EVENTS and refuse to show while their name is in NOT_READY. setUp resets
 * every ad singleton and maps the test names onto those classes. tearDown removes the test init
 * class and resets again, so no state leaks between tests. Each test feeds positions through
 * AdTests.positions, starts the game with AdTests.game so KengSDK.init sets the ads up, then
 * checks EVENTS, the log and the monitor requests counted by AdTests.requests.
 */
package rentebex.ipk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rentebex.ipk.Waits.logged;
import static rentebex.ipk.Waits.nextStarted;
import static rentebex.ipk.Waits.until;
import static rentebex.ipk.ad.AdTests.EVENTS;
import static rentebex.ipk.ad.AdTests.NOT_READY;
import static rentebex.ipk.ad.AdTests.requests;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorletor.ad.libadipeak.IpeakAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import air.com.dorletor.trouble3.R;
import rentebex.ipk.ad.entity.AdWeightConfig;
import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.manager.AdPosManager;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.taskhandler.AdTaskHandler;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import standin.GameActivity;

/** The ad positions from the config, the weighted choice, closed positions, the start ad, rewarded videos, review. */
@RunWith(RobolectricTestRunner.class)
public class AdPositionsTest {
    /**
     * Both managers are singletons; AdTests.reset empties their ad and config lists through
     * reflection before and after each test.
     */
    private static final WeightAdManger ADS = WeightAdManger.getInstance();
    private static final VideoAdManager VIDEOS = VideoAdManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // Resets before mapping, then puts each test name into the named map field, so a position
        // listing testA or videoB builds the test classes.
        AdTests.reset();
        AdTests.mapAd("mAdClassName", "testA", AdTests.TestAd.class);
        AdTests.mapAd("mAdClassName", "testB", AdTests.TestAd.class);
        AdTests.mapAd("mVideoClassName", "videoA", AdTests.TestVideo.class);
        AdTests.mapAd("mVideoClassName", "videoB", AdTests.TestVideo.class);
        AdTests.mapAd("mStartClassName", "testStart", AdTests.TestStart.class);
    }

    @After
    public void tearDown() throws Exception {
        // Only the start-ad test adds TestInit; removing it keeps the init list as shipped for the
        // next test.
        AdClassMapControler.getInitClassNames().remove(AdTests.TestInit.class.getName());
        AdTests.reset();
    }

    @Test
    public void thePositionsThatShipAreSetUpWithTheAdsOfTheClassMap() {
        // No positions are fed here, so the game sets up the shipped positions.
        AdTests.game();
        assertEquals(IpeakAd.class.getName(), AdClassMapControler.getAdFullClassName("ipeak"));
        assertTrue(ADS.getAdAtName("ipeak") instanceof IpeakAd);
        // each name of the shipped positions is a class of the build: the self-served ads and the networks'
        for (String name : new String[] {"mintegral", "uniplay", "pangolin", "uniplayBanner", "pangolinBanner"}) {
            assertEquals(AdClassMapControler.getAdFullClassName(name), ADS.getAdAtName(name).getClass().getName());
        }
        for (String name : new String[] {"lanmei", "mintegral", "uniplay", "pangolin"}) {
            assertEquals(AdClassMapControler.getVideoClassName(name), VIDEOS.getAdAtName(name).getClass().getName());
        }
        for (String pos : new String[] {"default", "pause", "banner"}) assertNotNull(pos, ADS.getWeightConfigAtName(pos));
        // begin and video are not positions of ADS; video is found only in VIDEOS.
        assertNull(ADS.getWeightConfigAtName("begin"));
        assertNull(ADS.getWeightConfigAtName("video"));
        assertNotNull(VIDEOS.getWeightConfigAtName("video"));
        // made with the position's listener, whose request report reached the server (ipeak's when made,
        // Mintegral's when loaded)
        until(() -> requests("/sdkAd/monitor", "adPlatformKey=default", "adType=insertScreen", "action=request") == 2);
    }

    @Test
    public void thePositionsThatComeWithTheParametersReplaceTheShippedOnesAndDestroyEndsTheirAds() throws Exception {
        // The reply's only position is level, so once it is loaded the shipped ones such as pause
        // are gone.
        String positions = "[{\"adPos\":\"level\",\"adType\":1,\"adConfig\":{},\"ads\":[{\"name\":\"testA\",\"weight\":1},"
                + "{\"name\":\"unknown\",\"weight\":5},{\"name\":\"testB\",\"weight\":0}]}]";
        AdTests.positions(positions);
        // The stored copy is removed so the positions can come only from the reply during the
        // start.
        ShareManager.updateKey(AdTaskHandler.PARAMETER, null);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        AdTests.game();
        assertNull(ADS.getWeightConfigAtName("pause"));
        // an adConfig without an interval keeps its ads; an unmapped name and a weight of 0 are left out
        assertNotNull(ADS.getWeightConfigAtName("level"));
        assertNull(ADS.getAdAtName("testB"));
        // Of level's three entries only testA is built, so the show must pick it.
        ADS.show("level", false, null);
        assertEquals(Arrays.asList("show testA"), EVENTS);
        // Destroying the SDK destroys each ad the managers still hold.
        KengSDK.getInstance().destroy();
        assertEquals(Arrays.asList("show testA", "destroy testA"), EVENTS);
    }

    @Test
    public void theWeightedChoiceFollowsTheWeightsFallsBackAndKeepsTheInterval() {
        // level weighs testA 1 and testB 3; timed's interval " 10 " acts as 10 seconds; loose's
        // interval is not a number.
        AdTests.positions("[{\"adPos\":\"level\",\"ads\":[{\"name\":\"testA\",\"weight\":1},{\"name\":\"testB\",\"weight\":3}]},"
                + "{\"adPos\":\"timed\",\"adConfig\":{\"interval\":\" 10 \"},\"ads\":[{\"name\":\"testA\",\"weight\":1}]},"
                + "{\"adPos\":\"loose\",\"adConfig\":{\"interval\":\"often\"},\"ads\":[{\"name\":\"testA\",\"weight\":1}]}]");
        AdTests.game();
        AdWeightConfig level = ADS.getWeightConfigAtName("level");
        ArrayList<Ad> ads = new ArrayList<>(Arrays.asList(ADS.getAdAtName("testA"), ADS.getAdAtName("testB")));
        Random random = new Random(42);
        // With weights 1 and 3, testB should get 3/4 of the draws, about 300 of 400; the seed 42
        // makes the run repeatable and 270 to 330 allows for spread.
        for (int i = 0; i < 400; i++) level.show(random, ads, false, null);
        int b = Collections.frequency(EVENTS, "show testB");
        assertEquals(400, b + Collections.frequency(EVENTS, "show testA"));
        assertTrue("testB " + b + " of 400", b > 270 && b < 330);

        EVENTS.clear();
        // A chosen ad that will not show falls back to the other, so all five shows go to testA.
        NOT_READY.add("testB");
        for (int i = 0; i < 5; i++) level.show(random, ads, false, null);
        assertEquals(Collections.nCopies(5, "show testA"), EVENTS);

        EVENTS.clear();
        ADS.show("timed", false, null);
        // The first show starts the interval, so this second show at once is skipped.
        ADS.show("timed", false, null);
        assertEquals(1, EVENTS.size());
        String[] nativeError = new String[1];
        // A native request inside the interval gets onError rather than no answer.
        ADS.show("timed", true, new NativeDataListener() {
            public void onData(NativeGetAd ad, ADNativeData data) {
            }

            public void onError(String error) {
                nativeError[0] = error;
            }
        });
        assertNotNull("a native request within the interval is answered", nativeError[0]);
        // ShadowSystemClock moves the clock 9 s, still inside the 10 s interval; one more second
        // reaches it and the show goes through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        ADS.show("timed", false, null);
        assertEquals(1, EVENTS.size());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ADS.show("timed", false, null);
        assertEquals(2, EVENTS.size());

        // an interval that is not a number sets none
        ADS.show("loose", false, null);
        // Both shows go through, taking EVENTS from 2 to 4.
        ADS.show("loose", false, null);
        assertEquals(4, EVENTS.size());
    }

    @Test
    public void aClosedPositionShowsNothing() {
        AdTests.positions("[{\"adPos\":\"level\",\"ads\":[{\"name\":\"testA\",\"weight\":1}]},"
                + "{\"adPos\":\"video\",\"adType\":6,\"ads\":[{\"name\":\"videoA\",\"weight\":1}]}]");
        AdTests.game();
        // disable is a static map keyed by position name; a true entry closes the position for ADS
        // and VIDEOS alike.
        AdPosManager.disable.put("level", true);
        AdPosManager.disable.put("video", true);
        String[] nativeError = new String[1];
        ADS.show("level", false, null);
        ADS.show("level", true, new NativeDataListener() {
            public void onData(NativeGetAd ad, ADNativeData data) {
            }

            public void onError(String error) {
                nativeError[0] = error;
            }
        });
        VIDEOS.show("video");
        // The closed video position reports an error in the log instead of playing.
        until(() -> logged("video ad: error"));
        assertTrue(EVENTS.isEmpty());
        assertNotNull(nativeError[0]);

        // Removing the entry reopens the position at once, with no reload.
        AdPosManager.disable.remove("level");
        ADS.show("level", false, null);
        assertEquals(Arrays.asList("show testA"), EVENTS);
    }

    @Test
    public void theStartAdShowsOnTheSplashAndClosesIntoTheGame() throws Exception {
        // TestInit joins the init class list so the one-time set-up shows as "init" in EVENTS.
        AdClassMapControler.getInitClassNames().add(AdTests.TestInit.class.getName());
        AdTests.positions("[{\"adPos\":\"begin\",\"adType\":3,\"ads\":[{\"name\":\"testStart\",\"weight\":1}]},"
                + "{\"adPos\":\"level\",\"ads\":[{\"name\":\"testA\",\"weight\":1}]}]");
        // Only create runs, and the start ad is already in the splash container.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create();
        ViewGroup container = (ViewGroup) start.get().findViewById(R.id.splash_container);
        assertEquals("start ad", AdTests.text(container.getChildAt(0)));
        assertEquals(Arrays.asList("init"), EVENTS);
        // The show report carries begin as adType and testStart as the platform key.
        until(() -> requests("/sdkAd/monitor", "adPlatformKey=testStart", "adType=begin", "action=show") == 1);

        Intent next = nextStarted();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // The start ad's view has left the container by the time the game opens.
        assertEquals(0, container.getChildCount());
        assertTrue(start.get().isFinishing());
        AdTests.game();
        ADS.show("level", false, null);
        // the modules' set-up ran once, for the start ad
        assertEquals(Arrays.asList("init", "show testA"), EVENTS);
    }

    @Test
    public void aRewardedVideosRewardReachesTheGameOnceItIsBack() {
        AdTests.positions("[{\"adPos\":\"video\",\"adType\":6,\"ads\":[{\"name\":\"videoA\",\"weight\":1}]}]");
        // The game is paused before the video plays, so the reward is held until it resumes.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause();
        VIDEOS.show("video");
        assertEquals(Arrays.asList("show videoA"), EVENTS);
        until(() -> requests("/sdkAd/monitor", "adPlatformKey=video", "adType=video", "action=show") == 1);
        // TestVideo rewards as soon as it shows, yet nothing is logged while the game is paused.
        assertFalse(logged("video ad: reward"));
        game.resume();
        // After resume the held reward reaches the game.
        until(() -> logged("video ad: reward"));
    }

    @Test
    public void inReviewTheTargetVideoComesFirstUnlessTheRuleIgnoresIt() {
        AdTests.positions("[{\"adPos\":\"video\",\"adType\":6,\"ads\":[{\"name\":\"videoA\",\"weight\":1}]},"
                + "{\"adPos\":\"other\",\"adType\":6,\"ads\":[{\"name\":\"videoB\",\"weight\":1}]}]");
        AdTests.game();
        RUtils.setIsReview(true);
        // In review, the target videoB from another position plays before the position's own
        // videoA.
        AdClassMapControler.adTarget = "videoB";
        VIDEOS.show("video");
        assertEquals(Arrays.asList("show videoB"), EVENTS);
        // a target not ready: the position's own videos
        NOT_READY.add("videoB");
        VIDEOS.show("video");
        assertEquals(Arrays.asList("show videoB", "show videoA"), EVENTS);
        NOT_READY.clear();
        // With the ignoreAdReview rule on, the position's own video plays despite review.
        RuleHandler.addRule("ignoreAdReview", true);
        VIDEOS.show("video");
        assertEquals(Arrays.asList("show videoB", "show videoA", "show videoA"), EVENTS);
        // Review is a static switch that reset does not clear, so it is turned off here.
        RUtils.setIsReview(false);
    }
}
