/*
 * Follows a tap on a game in the centre's screens through to its launch in LetoActivity. It checks
 * when the game archive is fetched from the server and what ends up in the game's source folder.
 * setUp builds a CentreSupport, which gives a fresh platform and an empty request log, and
 * tearDown closes every screen it opened. centre.started waits for the next started activity and
 * checks its class, and centre.asked checks the request log by path. Unzipping V10 or V11 into the
 * source folder beforehand sets up an already installed version of game "2001".
 */
package com.vallavan.lib.minigame;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnefen.game.base.bean.Game;
import com.pelnefen.game.base.event.GameBox10Event;
import com.pelnefen.game.base.util.FileUtil;
import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.utils.ZipUtil;
import com.vallavan.lib.minigame.view.GameBoxView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import rentebex.ipk.Waits;
import standin.StandInServer;

import static air.com.dorletor.trouble3.R.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a game of the centre's screens: a download when needed, the unpacked game, its launch. */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {
    /**
     * Archive files read relative to the working directory, used only to pre-install a version.
     */
    private static final String V10 = "stubs/data/minigame/game/sample-1.0.zip";
    private static final String V11 = "stubs/data/minigame/game/sample-1.1.zip";
    /**
     * A new CentreSupport per test, so the request log checked by asked holds only this test's
     * requests.
     */
    private CentreSupport centre;

    @Before
    public void setUp() throws Exception {
        centre = new CentreSupport();
    }

    @After
    public void tearDown() {
        centre.closeAll();
    }

    /** The centre as a game opens it, with the server's list shown. */
    private MiniGameActivity openCentre() {
        // Opened as game "1000" in portrait. "1000" is the source app id that later appears in the
        // launch intent and in the dot reports.
        LetoManager.getInstance().startMoreMiniGame(centre.app, "portrait", "1000", "");
        MiniGameActivity list = centre.open(MiniGameActivity.class);
        // Waits until a row titled 方块消除 is shown, so that taps act on a filled list.
        Waits.until(() -> CentreSupport.item(list.getWindow().getDecorView(), "方块消除") != null);
        return list;
    }

    private void tap(MiniGameActivity list, String game) {
        // item returns the cell that holds the title text; clicking that cell's image_view is the
        // tap.
        CentreSupport.item(list.getWindow().getDecorView(), game).findViewById(id.image_view).performClick();
    }

    /**
     * The folder the game is unpacked into. Its "version" file holds the unpacked version, which
     * the tests read back.
     */
    private File sourceDir(String gameId) {
        return StorageUtil.getMiniAppSourceDir(centre.app, gameId);
    }

    @Test
    public void aTapDownloadsUnpacksAndLaunchesTheGame() throws Exception {
        tap(openCentre(), "方块消除");

        // The file checks right after this read the unpacked game without waiting again, so they
        // rely on the unpack finishing before LetoActivity is started.
        Intent launch = centre.started(LetoActivity.class);
        assertTrue(centre.asked("/minigame/game/sample-1.1.zip"));
        assertEquals("1.1", FileUtil.readContent(new File(sourceDir("2001"), "version")));
        assertEquals("2001", launch.getStringExtra(LetoActivity.APP_ID));
        assertEquals("1000", launch.getStringExtra(LetoActivity.SRC_APP_ID));
        // The share message is "来玩" followed by the game's name.
        assertEquals("来玩方块消除", launch.getStringExtra(LetoActivity.SHARE_MSG));
        LetoActivity game = Robolectric.buildActivity(LetoActivity.class, launch).setup().get();
        // The web view loads service.html from the game's folder, here under /leto/source/2001.
        assertTrue(shadowOf((WebView) game.findViewById(id.webView)).getLastLoadedUrl().endsWith("/leto/source/2001/service.html"));
        game.finish();

        // the download and the jump are counted, from the source game to this one
        Waits.until(() -> centre.server.requests().stream().filter(r -> r.path.startsWith("/mgc/dot/")
                && r.query.get("data").contains("\"app_from\":\"1000\",\"app_to\":\"2001\"")).count() == 2);
        // Exactly two /mgc/dot/ requests carry app_from 1000 and app_to 2001: one for the download
        // and one for the jump.
        assertTrue(centre.asked("/mgc/dot/download_game") && centre.asked("/mgc/dot/jump_game"));
    }

    @Test
    public void aGameSentWithoutItsLengthIsUnpackedAndLaunchedToo() throws Exception {
        MiniGameActivity list = openCentre();
        // Set only after the list has loaded, so only the archive response goes out without a
        // length. closeAll resets it.
        StandInServer.withoutLength = true;
        tap(list, "方块消除");

        assertEquals("2001", centre.started(LetoActivity.class).getStringExtra(LetoActivity.APP_ID));
        assertEquals("1.1", FileUtil.readContent(new File(sourceDir("2001"), "version")));
    }

    @Test
    public void anUnpackedGameAtItsVersionLaunchesWithoutADownload() throws Exception {
        // With version 1.1 already unpacked, the tap launches at once and the archive is never
        // requested.
        assertTrue(ZipUtil.unzipFile(new File(V11).getAbsolutePath(), sourceDir("2001").getPath()));

        tap(openCentre(), "方块消除");

        assertEquals("2001", centre.started(LetoActivity.class).getStringExtra(LetoActivity.APP_ID));
        assertFalse(centre.asked("/minigame/game/sample-1.1.zip"));
    }

    @Test
    public void anOlderUnpackedVersionIsDownloadedAgain() throws Exception {
        // An unpacked 1.0 makes the tap fetch 1.1. Checking that service.html contains "Sample
        // game 1.1" proves the files were replaced, not just the version file.
        assertTrue(ZipUtil.unzipFile(new File(V10).getAbsolutePath(), sourceDir("2001").getPath()));

        tap(openCentre(), "方块消除");

        assertEquals("2001", centre.started(LetoActivity.class).getStringExtra(LetoActivity.APP_ID));
        assertTrue(centre.asked("/minigame/game/sample-1.1.zip"));
        assertEquals("1.1", FileUtil.readContent(new File(sourceDir("2001"), "version")));
        assertTrue(FileUtil.readContent(new File(sourceDir("2001"), "service.html")).contains("Sample game 1.1"));
    }

    @Test
    public void moreGamesOfACategoryListAllItsGamesAndLaunchOne() throws Exception {
        MiniGameActivity list = openCentre();
        // The more link of the 热门推荐 row opens MiniMoreActivity with GameType "1".
        CentreSupport.item(list.getWindow().getDecorView(), "热门推荐").findViewById(id.more_textview).performClick();

        Intent moreIntent = centre.started(MiniMoreActivity.class);
        assertEquals("1", moreIntent.getStringExtra("GameType"));
        MiniMoreActivity more = centre.open(MiniMoreActivity.class, moreIntent);
        ListView games = more.findViewById(id.list_view);
        Waits.until(() -> games.getAdapter() != null);
        // All 12 games of that category are listed here, unlike the centre row.
        assertEquals(12, games.getAdapter().getCount());
        assertEquals("热门推荐", ((TextView) more.findViewById(id.tv_title)).getText().toString());

        // The open_btn sits one level above the cell that holds the title text, hence getParent.
        Waits.until(() -> CentreSupport.item(more.getWindow().getDecorView(), "跳一跳") != null);
        ((View) CentreSupport.item(more.getWindow().getDecorView(), "跳一跳").getParent()).findViewById(id.open_btn).performClick();

        assertEquals("2002", centre.started(LetoActivity.class).getStringExtra(LetoActivity.APP_ID));
        assertTrue(centre.asked("/minigame/game/sample-1.0.zip"));
        // The more screen finishes itself once it has launched the game.
        assertTrue(more.isFinishing());
    }

    @Test
    public void theTenGameBoxOpensFromItsBroadcastAndEventAndLaunchesAGame() throws Exception {
        // The action is the package name plus "_com.mgc.leto.gamebox_10". Both this broadcast and
        // GameBox10Event start GameboxCollect10Activity, and each start is consumed by
        // centre.started so the next one can be checked.
        centre.app.sendBroadcast(new Intent(centre.app.getPackageName() + "_com.mgc.leto.gamebox_10").putExtra("src_app_id", "1000"));
        assertEquals("1000", centre.started(GameboxCollect10Activity.class).getStringExtra("src_app_id"));
        GameBox10Event event = new GameBox10Event("1000", "");
        event.setOrientation("portrait");
        EventBus.getDefault().post(event);
        centre.started(GameboxCollect10Activity.class);

        // A third start, through LetoManager.startGameBox. Only this one is opened.
        LetoManager.getInstance().startGameBox(centre.app, "portrait", "1000", "");
        GameboxCollect10Activity box = centre.open(GameboxCollect10Activity.class);
        GameBoxView slot10 = box.findViewById(id.game_10);
        // Waits for the tenth slot to get its game, then reads the private file
        // MINI_GAME_BOX_COLLECTION_10 as a JSON list of Game and expects ten entries.
        Waits.until(() -> slot10.getGameBean() != null);
        List<Game> stored = new Gson().fromJson(new InputStreamReader(centre.app.openFileInput("MINI_GAME_BOX_COLLECTION_10")),
                new TypeToken<List<Game>>() { }.getType());
        assertEquals(10, stored.size());

        // The icon in slot 2 launches game 2002, fetches the 1.0 archive, and finishes the box.
        box.findViewById(id.game_2).findViewById(id.iv_game).performClick();

        assertEquals("2002", centre.started(LetoActivity.class).getStringExtra(LetoActivity.APP_ID));
        assertTrue(centre.asked("/minigame/game/sample-1.0.zip"));
        assertTrue(box.isFinishing());
    }
}
