package com.dorletor.ad.libadipeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.ipk.Waits.logged;
import static rentebex.ipk.Waits.nextStarted;
import static rentebex.ipk.Waits.until;
import static rentebex.ipk.ad.AdTests.requests;
import static rentebex.ipk.ad.AdTests.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentebex.ipk.ad.ADNativeData;
import rentebex.ipk.ad.BannerAd;
import rentebex.ipk.ad.AdTests;
import rentebex.ipk.ad.NativeDataListener;
import rentebex.ipk.ad.NativeGetAd;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.activity.VectorWebActivity;
import standin.GameActivity;
import standin.StandInServer;

/** The self-served ads from the stand-in's data: each kind shown at a position and clicked, the banner, the reports. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdTest {
    /**
     * Prefix shared by the page and bitmap addresses the tests assert on.
     */
    private static final String AD = "http://sdk.example/ad/";
    private static final WeightAdManger ADS = WeightAdManger.getInstance();
    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own server.
     */
    private final StandInServer s = StandInServer.start();

    @Before
    public void setUp() throws Exception {
        AdTests.reset();
        // "pause" gives no adType, yet its shows open the insert-screen activities; "banner" is
        // adType 2.
        AdTests.positions("[{\"adPos\":\"pause\",\"ads\":[{\"name\":\"ipeak\",\"weight\":1}]},"
                + "{\"adPos\":\"banner\",\"adType\":2,\"ads\":[{\"name\":\"ipeakBanner\",\"weight\":1}]}]");
    }

    @After
    public void tearDown() throws Exception {
        AdTests.reset();
    }

    /**
     * A later call points the route at another file, so only loads made after it get that ad.
     */
    private void insert(String file) {
        s.route("/api/getInsertScreenAd", r -> s.file("ad/" + file + ".json"));
    }

    /** Shows the position "pause" and opens the ad's screen as the system would. */
    private <T extends Activity> T show(Class<T> screen) {
        // Not native, no listener: the ad opens its own screen.
        ADS.show("pause", false, null);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the started intent so the screen gets its extras; setup drives it up to
        // resumed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static long reports(String type, String action) {
        // Counts monitor requests that carry all these query parts, e.g. adPlatformKey=ipeak,
        // adType=insertScreen, action=click for a screen's click.
        return requests("/sdkAd/monitor", "adPlatformKey=ipeak", "adType=" + type, "action=" + action);
    }

    @Test
    public void theTextAdShowsAndItsClickOpensThePage() {
        insert("insertText");
        AdTests.game();
        // Showing before the data has arrived would find no ad.
        until(() -> SelfAdTaskHandler.getTaskData() != null);
        IpeakTextAdActivty ad = show(IpeakTextAdActivty.class);
        assertEquals("Stand-in text ad", text(ad.findViewById(R.id.textView1)));
        // One show is reported twice: to the ad's own monitor, and to the SDK monitor under the
        // position name "pause".
        until(() -> requests("/ad/monitor", "kind=show", "ad=text") == 1
                && requests("/sdkAd/monitor", "adPlatformKey=pause", "action=show") == 1);
        ad.findViewById(R.id.imageButton1).performClick();
        Intent page = nextStarted();
        assertEquals(VectorWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AD + "page.html", page.getStringExtra("url"));
        assertTrue(ad.isFinishing());
        until(() -> reports("insertScreen", "click") == 1 && requests("/ad/monitor", "kind=click", "ad=text") == 1);
    }

    @Test
    public void thePictureAdShowsWithItsIconsAndItsClickTellsOfTheGame() {
        insert("insertPicture");
        AdTests.game();
        // The picture screen uses three cached bitmaps, so all three must have downloaded before
        // it opens.
        until(() -> SelfAdTaskHandler.getBitmap(AD + "picture.png") != null && SelfAdTaskHandler.getBitmap(AD + "left.png") != null
                && SelfAdTaskHandler.getBitmap(AD + "right.png") != null);
        IpeakAdActivty ad = show(IpeakAdActivty.class);
        // Runs the view updates the screen posted.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView picture = (ImageView) ad.findViewById(R.id.ad_view_1);
        assertEquals(300, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.leftIcon).getVisibility());
        assertNotNull(((ImageView) ad.findViewById(R.id.rightIcon)).getDrawable());
        // the close button waits the online parameter's time (none here: shown at once)
        assertEquals(View.VISIBLE, ad.findViewById(R.id.imageButton1).getVisibility());

        // A real down/up touch pair rather than performClick.
        tap(picture);
        assertTrue(ad.isFinishing());
        // the page opens, the tip over it (the most recent comes first)
        Intent tip = nextStarted();
        assertEquals(TispActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("com.example.picturegame", tip.getStringExtra("pkg"));
        assertEquals(VectorWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        until(() -> reports("insertScreen", "click") == 1 && requests("/ad/monitor", "kind=click", "ad=picture") == 1);
        // The tip screen's button opens the store page for the package in its "pkg" extra.
        TispActivity tips = Robolectric.buildActivity(TispActivity.class, tip).setup().get();
        tips.findViewById(R.id.imageButton1).performClick();
        assertEquals("market://details?id=com.example.picturegame", nextStarted().getDataString());
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The centre of the view, in its own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theWebAdsShowTheirAddressAndTheirContent() {
        insert("insertUrl");
        AdTests.game();
        until(() -> SelfAdTaskHandler.getTaskData() != null);
        // Switched after the first load, so the reload triggered by the coming show fetches the
        // HTML ad.
        insert("insertHtml");
        IpeakWebAdActivty page = show(IpeakWebAdActivty.class);
        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertEquals(AD + "page.html", shadowOf(web).getLastLoadedUrl());
        // False: links inside the page load in the same WebView.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AD + "page.html?next"));
        until(() -> reports("insertScreen", "click") == 1 && requests("/ad/monitor", "kind=show", "ad=url") == 1);

        // the show loaded the next ad: web content
        until(() -> SelfAdTaskHandler.getTaskData().getData().has("htmlCode"));
        page = show(IpeakWebAdActivty.class);
        web = (WebView) page.findViewById(R.id.webView1);
        // The HTML ad is loaded as data with a base URL, not from an address.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Stand-in web ad"));
        page.findViewById(R.id.imageButton1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFullScreenPictureShowsWithItsOwnData() {
        insert("insertText");
        GameActivity game = AdTests.game();
        until(() -> SelfAdTaskHandler.getTaskData() != null);
        // The full-screen ad is loaded on its own call, apart from the insert data; the next
        // "pause" show uses full.png.
        SelfAdTaskHandler.loadFullAd(game);
        until(() -> SelfAdTaskHandler.getBitmap(AD + "full.png") != null);
        IpeakAdActivty ad = show(IpeakAdActivty.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The full-screen layout has no side icons.
        assertNull(ad.findViewById(R.id.leftIcon));
        until(() -> requests("/ad/monitor", "kind=show", "ad=full") == 1);
        tap(ad.findViewById(R.id.ad_view_1));
        assertEquals("com.example.fullgame", nextStarted().getStringExtra("pkg"));
        until(() -> reports("fullScreen", "click") == 1);
    }

    @Test
    public void theTestChannelGetsTheNativeTestAd() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest meta-data is changed before the game starts, which is when the channel is
        // read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("KENG_CHANNEL", "test");
        AdTests.game();
        // Slots: the ad, its data, an error.
        final Object[] got = new Object[3];
        NativeDataListener listener = new NativeDataListener() {
            public void onData(NativeGetAd ad, ADNativeData data) {
                got[0] = ad;
                got[1] = data;
            }

            public void onError(String error) {
                got[2] = error;
            }
        };
        ADS.show("pause", true, listener);
        // Nothing is loaded yet, so the first native show errors.
        assertNotNull(got[2]);
        // The show is repeated on each poll until a load has completed and the listener gets data.
        until(() -> {
            ADS.show("pause", true, listener);
            return got[1] != null;
        });
        ADNativeData data = (ADNativeData) got[1];
        assertEquals("超级好玩的游戏", data.title);
        assertEquals(145, new File(data.imagePath).length());
        assertEquals("sdk.example", s.requests().stream().filter(r -> r.path.equals("/icon/kengmi/icon.png")).findFirst().get().host);
        ((NativeGetAd) got[0]).clickNativeAd();
        assertEquals("market://details?id=com.dorletor.pitDadGame", nextStarted().getDataString());
    }

    @Test
    public void theBannerShowsRefreshesAndCloses() {
        GameActivity game = AdTests.game();
        ADS.show("banner", false, null);
        ImageView banner = (ImageView) game.findViewById(R.id.banner_view);
        until(() -> banner.getDrawable() != null && requests("/ad/monitor", "kind=show", "ad=banner1") == 1);
        assertEquals(50, ((BitmapDrawable) banner.getDrawable()).getBitmap().getHeight());

        // Thirty seconds on the main looper triggers the banner's refresh, which fetches a second
        // banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> requests("/ad/monitor", "kind=show", "ad=banner2") == 1);
        // The first load plus one refresh.
        assertEquals(2, requests("/api/getBannerAd"));
        banner.performClick();
        assertEquals(AD + "page.html", nextStarted().getStringExtra("url"));
        until(() -> reports("banner", "click") == 1);

        ((BannerAd) ADS.getAdAtName("ipeakBanner")).close();
        // Closing removes the banner view from the game's layout.
        assertNull(game.findViewById(R.id.banner_view));
    }

    /** A failed load (here a 404 without a body) is tried again at the next show, which reports the error. */
    @Test
    public void aFailedLoadIsTriedAgain() {
        // A null response gives a 404 with no body.
        s.route("/api/getInsertScreenAd", r -> null);
        AdTests.game();
        // Waiting for the failure log before rerouting makes sure the first load got the 404.
        until(() -> logged("IK广告加载失败"));
        insert("insertText");
        ADS.show("pause", false, null);
        // The show after the failure reports an error for "pause" and starts a new load, which now
        // gets insertText.
        until(() -> requests("/sdkAd/monitor", "adPlatformKey=pause", "action=error") == 1);
        until(() -> SelfAdTaskHandler.getTaskData() != null);
        show(IpeakTextAdActivty.class);
    }
}
