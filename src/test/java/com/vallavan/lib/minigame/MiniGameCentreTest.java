/*
 * Checks how MiniGameActivity fills its list. On create it shows the JSON cached by
 * GameUtil.saveJson under MORE_GAME_LIST; once shown it shows the server's list and writes that
 * list back to the cache. MinigameRoutes.listUp decides whether the server answers the list
 * request, and tearDown restores it to true after closing the screens. Further tests cover
 * clearing the cache, the banner targets, a classify-10 web page and a game without a package.
 */
package com.vallavan.lib.minigame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnefen.game.base.bean.MinigameResultBean;
import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.login.MgcLoginActivity;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.main.WebViewActivity;
import com.vallavan.lib.minigame.utils.GameUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import rentebex.ipk.Waits;
import standin.MinigameRoutes;

import static air.com.dorletor.trouble3.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The centre's game list: cached and server lists, its rows and links, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameCentreTest {
    /**
     * One category, 缓存分类, with the single game 9001 and no banners. Its names appear in no server
     * list, so a test can tell which list is shown.
     */
    private static final String CACHED = "{\"games\":[{\"id\":\"9\",\"name\":\"缓存分类\",\"count\":1,\"gameList\":[{\"id\":9001,"
            + "\"name\":\"缓存游戏\",\"icon\":\"http://img.mgc.example/minigame/icon/red.png\"}]}],\"banners\":[]}";
    private CentreSupport centre;

    @Before
    public void setUp() throws Exception {
        centre = new CentreSupport();
    }

    @After
    public void tearDown() {
        centre.closeAll();
        MinigameRoutes.listUp = true;
    }

    /**
     * Adapter rows from 1 on are categories. The banner pager sits in the view of row 0.
     */
    private static String group(ListView list, int row) {
        return ((MinigameResultBean.GamesModel) list.getAdapter().getItem(row)).getName();
    }

    /** The centre as a game opens it: created, its list from the cache (if any), then shown. */
    private ListView openCentre() {
        LetoManager.getInstance().startMoreMiniGame(centre.app, "portrait", "1000", "");
        // Created only, so the next assertion sees the cached list before start and resume trigger
        // the server request. Every test must therefore save CACHED first.
        ActivityController<MiniGameActivity> screen = centre.create(MiniGameActivity.class);
        ListView list = screen.get().findViewById(id.list_view);
        assertEquals("缓存分类", group(list, 1));
        screen.start().postCreate(null).resume().visible();
        return list;
    }

    @Test
    public void theCachedListShowsFirstThenTheServersListWhichIsCached() throws Exception {
        GameUtil.saveJson(centre.app, CACHED, GameUtil.MORE_GAME_LIST);
        ListView list = openCentre();

        // The server's list replaces the cached one in place, and its first category is also what
        // loadGameList now reads from the cache.
        Waits.until(() -> "热门推荐".equals(group(list, 1)));
        assertEquals("休闲益智", group(list, 2));
        assertEquals("热门推荐", GameUtil.loadGameList(centre.app).getGames().get(0).getName());
        // the "more" link only over 8 games: 12 and 4 here
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(id.more_textview).getVisibility());
        // The hidden link is INVISIBLE rather than GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(id.more_textview).getVisibility());
        // Opening the centre is reported as a more_game dot.
        assertTrue(centre.asked("/mgc/dot/more_game"));
    }

    @Test
    public void aFailedListRequestKeepsTheCachedList() throws Exception {
        GameUtil.saveJson(centre.app, CACHED, GameUtil.MORE_GAME_LIST);
        // With the list request failing, the toast "服务器维护中" appears, and both the shown list and
        // the cache keep 缓存分类.
        MinigameRoutes.listUp = false;
        ListView list = openCentre();

        Waits.until(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缓存分类", group(list, 1));
        assertEquals("缓存分类", GameUtil.loadGameList(centre.app).getGames().get(0).getName());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        GameUtil.saveJson(centre.app, CACHED, GameUtil.MORE_GAME_LIST);
        // Any file placed in getCacheDir must be gone after clear cache.
        File zip = new File(centre.app.getCacheDir(), "0123456789abcdef");
        assertTrue(zip.createNewFile());
        ListView list = openCentre();

        ((View) list.getParent()).findViewById(id.ll_clear_cache).performClick();

        // The test waits for the confirmation toast before it checks the file.
        Waits.until(() -> "缓存已清除！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(zip.exists());
    }

    @Test
    public void theBannersGameAndLoginAPageEntryAndAGameNotYetOnline() throws Exception {
        GameUtil.saveJson(centre.app, CACHED, GameUtil.MORE_GAME_LIST);
        ListView list = openCentre();
        // 小说阅读 is only in the server's list, so this wait means the server's list is shown.
        Waits.until(() -> CentreSupport.item(list, "小说阅读") != null);

        // banner 1 names a game, downloaded and launched; banner 2 is of type 5: the login
        ViewGroup pages = list.getChildAt(0).findViewById(id.bannerViewPager);
        // Banner 1 launches game 2001 after fetching its 1.1 archive.
        pages.getChildAt(0).performClick();
        assertEquals("2001", centre.started(LetoActivity.class).getStringExtra(LetoActivity.APP_ID));
        assertTrue(centre.asked("/minigame/game/sample-1.1.zip"));
        // The login screen gets the int extra "type" set to 1.
        pages.getChildAt(1).performClick();
        assertEquals(1, centre.started(MgcLoginActivity.class).getIntExtra("type", 0));

        // classify 10: its page, in the web view screen
        CentreSupport.item(list, "小说阅读").findViewById(id.image_view).performClick();
        // The web page's URL goes into the WebViewActivity.URL extra. The opened screen shows the
        // title 小说 and loads exactly that URL.
        Intent page = centre.started(WebViewActivity.class);
        assertEquals("http://h5.mgc.example/minigame/novel.html", page.getStringExtra(WebViewActivity.URL));
        WebViewActivity web = centre.open(WebViewActivity.class, page);
        assertEquals("小说", ((TextView) web.findViewById(id.tv_title)).getText().toString());
        assertEquals("http://h5.mgc.example/minigame/novel.html", shadowOf((android.webkit.WebView) web.findViewById(id.webView)).getLastLoadedUrl());

        // a game without a package: a notice, nothing downloaded or opened
        CentreSupport.item(list, "星际射击").findViewById(id.image_view).performClick();
        // A null next activity confirms that the tap started nothing.
        assertEquals("该游戏暂未上线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre.app).getNextStartedActivity());
    }
}
