package com.vallavan.lib.leto.api;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.vallavan.lib.leto.api.ad.AdViewBuild;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.main.LetoPayTest;
import com.vallavan.lib.leto.main.WebPayActivity;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.minigame.utils.GameUtil;

import air.com.dorletor.trouble3.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rentebex.ipk.Waits;
import standin.LetoLoginRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-game API through the game screen's bridge, as a launched game's page calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.ShadowPageWebView.class)
public class GameApiBridgeTest extends GamePageBase {

    @Test
    public void unknownNameFailsAndHostApiOpensALink() throws Exception {
        // A name the bridge does not know is answered with a fail, not ignored.
        assertEquals("noSuchApi:fail not supported", page.call("noSuchApi", "{}").getString("errMsg"));

        assertEquals("openLink:ok", page.call("openLink", "{\"url\":\"http://example.org/news\"}").getString("errMsg"));
        // The link is opened through the application context, so its intent is on the
        // application's shadow.
        Intent link = shadowOf(page.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.org/news", link.getDataString());
        assertEquals("openLink:fail invalid params", page.call("openLink", "{}").getString("errMsg"));
    }

    @Test
    public void fileWrittenAndReadBackThroughWdfile() throws Exception {
        JSONObject written = page.call("FileSystemManager_writeFile",
                "{\"filePath\":\"wdfile://save.txt\",\"data\":\"level 3\",\"encoding\":\"utf8\"}");
        assertEquals("FileSystemManager_writeFile:ok", written.getString("errMsg"));

        JSONObject read = page.call("FileSystemManager_readFileSync", "{\"filePath\":\"wdfile://save.txt\",\"encoding\":\"utf8\"}");
        assertEquals("level 3", read.getString("data"));
        JSONObject list = page.call("FileSystemManager_getSavedFileList", "{}");
        assertEquals("wdfile://save.txt", list.getJSONArray("fileList").getJSONObject(0).getString("filePath"));

        JSONObject missing = page.call("FileSystemManager_readFile", "{\"filePath\":\"wdfile://none.txt\"}");
        // The error for a missing file repeats the path that was asked for.
        assertEquals("FileSystemManager_readFile:fail no such file or directory, open wdfile://none.txt", missing.getString("errMsg"));
    }

    @Test
    public void keyboardSendsTheInputEvents() throws Exception {
        assertEquals("showKeyboard:ok", page.call("showKeyboard", "{\"defaultValue\":\"ab\",\"maxLength\":5}").getString("errMsg"));
        EditText input = page.screen.getWindow().getDecorView().findViewById(air.com.dorletor.trouble3.R.id.input);
        assertEquals(View.VISIBLE, ((View) input.getParent()).getVisibility());
        assertEquals("ab", input.getText().toString());

        // "ab" plus "cdefg" would be 7 characters, but maxLength 5 cuts the input to "abcde".
        input.append("cdefg");
        assertEquals("abcde", page.event("onKeyboardInput").getString("value"));
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("abcde", page.event("onKeyboardConfirm").getString("value"));
        // without confirmHold the confirm also ends the input
        assertEquals("abcde", page.event("onKeyboardComplete").getString("value"));
        // The input view is hidden once completion is sent; hideKeyboard still answers ok
        // afterwards.
        assertFalse(input.isShown());
        assertEquals("hideKeyboard:ok", page.call("hideKeyboard", "{}").getString("errMsg"));
    }

    @Test
    public void subpackageLoadsWithProgress() throws Exception {
        JSONObject loaded = page.call("loadSubpackage", "{\"name\":\"stage2\"}");
        assertEquals("loadSubpackage:ok", loaded.getString("errMsg"));
        assertEquals(Arrays.asList("stage2/game.js", "stage2/lib/util.js"), sorted(loaded.getJSONArray("scripts")));
        assertTrue(new File(loaded.getString("appSourceDir"), "stage2/map.json").isFile());
        assertTrue(page.server.requests().stream().anyMatch(r -> r.path.equals("/sdkgame/wxgame/1001/stage2.zip")));

        JSONObject progress = page.event("onLoadSubpackageProgressUpdate");
        assertEquals("stage2", progress.getString("name"));
        // The expected total is the stub zip's size on disk. The loop skips intermediate events
        // until the written count reaches it, and that last event reports 100.
        long total = new File("stubs/data/letoapi/stage2.zip").length();
        assertEquals(total, progress.getLong("totalBytesExpectedToWrite"));
        while (progress.getLong("totalBytesWritten") < total) {
            progress = page.event("onLoadSubpackageProgressUpdate");
        }
        assertEquals(100, progress.getInt("progress"));

        assertEquals("loadSubpackage:fail", page.call("loadSubpackage", "{}").getString("errMsg"));

        // With no newer version, only the check event arrives; onAppUpdateReady is never sent.
        page.send("checkVersion", "{}");
        assertFalse(page.event("onAppCheckForUpdate").getBoolean("hasUpdate"));
        assertFalse("no update to apply", GamePage.sent("onAppUpdateReady"));
    }

    @Test
    public void loginGivesACodeForTheUsersInfo() throws Exception {
        JSONObject login = page.call("login", "{}");
        assertEquals("login:ok", login.getString("errMsg"));
        // The login code begins with the game's id, 1001.
        assertTrue(login.getString("code").startsWith("code-1001-"));

        JSONObject info = page.call("getUserInfo", "{}");
        assertEquals("getUserInfo:ok", info.getString("errMsg"));
        assertTrue(info.getString("nickName").startsWith("player "));

        assertEquals("code2Session:ok", page.call("code2Session", "{}").getString("errMsg"));
        assertEquals("checkSession:ok", page.call("checkSession", "{}").getString("errMsg"));
        // webapi_getuserinfo answers with the same user as getUserInfo.
        assertEquals(info.getString("nickName"), page.call("webapi_getuserinfo", "{}").getString("nickName"));
    }

    @Test
    public void uploadSendsASavedFileWithProgress() throws Exception {
        // Aborting with no upload running answers cancel.
        assertEquals("UploadTask_abort:cancel", page.call("UploadTask_abort", "{}").getString("errMsg"));
        // The escaped data writes the file content {"best":42}.
        page.call("FileSystemManager_writeFile", "{\"filePath\":\"wdfile://score.json\",\"data\":\"{\\\"best\\\":42}\"}");
        JSONObject done = page.call("uploadFile", "{\"url\":\"http://upload.example/letoapi/upload\","
                + "\"filePath\":\"wdfile://score.json\",\"name\":\"score\",\"formData\":{\"player\":\"p1\"}}");
        assertEquals("uploadFile:ok", done.getString("errMsg"));
        assertEquals(200, done.getInt("statusCode"));
        assertEquals(200, done.getJSONObject("data").getInt("code"));
        // The multipart body must carry the file's name, its content and the formData field.
        String body = new String(page.server.requests().stream().filter(r -> r.path.equals("/letoapi/upload"))
                .findFirst().get().body, "UTF-8");
        assertTrue(body.contains("filename=\"score.json\"") && body.contains("{\"best\":42}") && body.contains("p1"));
        JSONObject progress = page.event("onUploadProgressUpdate");
        // Progress events repeat until one reports 100; in that one, bytes written equal bytes
        // expected.
        while (progress.getInt("progress") < 100) {
            progress = page.event("onUploadProgressUpdate");
        }
        assertEquals(progress.getLong("totalBytesExpectedToWrite"), progress.getLong("totalBytesWritten"));

        assertEquals("uploadFile:fail", page.call("uploadFile", "{\"url\":\"http://upload.example/letoapi/upload\"}").getString("errMsg"));
    }

    @Test
    public void socketOpensToALocalServerWithAMessageEachWay() throws Exception {
        // A copy-on-write list, because the server's listener adds to it on MockWebServer's thread
        // while the test reads it.
        List<String> received = new CopyOnWriteArrayList<>();
        MockWebServer socketServer = new MockWebServer();
        // The server side greets on open, records each text it gets and answers a close with the
        // same code.
        socketServer.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send("welcome");
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                received.add(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, reason);
            }
        }));
        socketServer.start();
        // the stand-in server is every host's proxy; the socket server is on this machine
        System.setProperty("http.nonProxyHosts", socketServer.getHostName());
        try {
            assertEquals("connectSocket:fail", page.call("connectSocket", "{}").getString("errMsg"));
            assertEquals("connectSocket:ok", page.call("connectSocket",
                    "{\"url\":\"ws://" + socketServer.getHostName() + ":" + socketServer.getPort() + "/game\",\"header\":{\"X-Player\":\"p1\"}}").getString("errMsg"));
            // A field of the request's JSON header arrives as an HTTP header.
            assertEquals("p1", socketServer.takeRequest().getHeader("X-Player"));
            // The open event must arrive before the server's greeting is read.
            page.event("onAppSocketOpen");
            assertEquals("welcome", page.event("onAppSocketMessage").getString("data"));
            assertEquals("SocketTask_send:ok", page.call("SocketTask_send", "{\"data\":\"ready\"}").getString("errMsg"));
            // The message reaches the server on another thread, so the test waits rather than
            // checking at once.
            Waits.until(() -> received.contains("ready"));
            assertEquals("closeSocket:ok", page.call("closeSocket", "{}").getString("errMsg"));
            JSONObject closed = page.event("onAppSocketClose");
            // A closeSocket without a code is reported to the page with close code 1001.
            assertEquals(1001, closed.getInt("code"));
            assertTrue(GamePage.sent("onAppSocketTaskClose"));
        } finally {
            // Cleared even on failure, so later tests go through the proxy again.
            System.setProperty("http.nonProxyHosts", "");
            socketServer.shutdown();
        }
    }

    @Test
    public void bannerAdShowsWithItsLoadEventAndClosesFromItsButton() throws Exception {
        page.send("createAppBannerAd", "{\"adUnitId\":\"banner-1\",\"style\":{\"left\":0,\"top\":0,\"width\":320}}");
        page.send("showAppBannerAd", "{}");
        page.event("onAppBannerAdLoad");
        // The ad request goes to the ad host with platform 0 and the game's id; the show tracker
        // follows asynchronously.
        StandInServer.Request request = page.server.requests().stream()
                .filter(r -> r.path.equals("/agent/openRequest.do")).findFirst().get();
        assertEquals("open.adview.example", request.host);
        assertEquals("0", request.query.get("pt"));
        assertEquals("1001", request.query.get("gameid"));
        Waits.until(() -> page.server.requests().stream().anyMatch(r -> "show".equals(r.query.get("e"))));

        View banner = page.screen.findViewById(AdViewBuild.ID_IMAGE);
        assertTrue(banner.isShown());
        page.screen.findViewById(AdViewBuild.ID_CLOSE).performClick();
        // The close button removes the banner's image view from the screen.
        Waits.until(() -> page.screen.findViewById(AdViewBuild.ID_IMAGE) == null);
    }

    @Test
    public void rewardedVideoPlaysWithItsEventsAndTrackers() throws Exception {
        page.send("createRewardedVideoAd", "{\"adUnitId\":\"video-1\"}");
        // The video must be cached under AD_VIDEO and its ad view loadable before the show call
        // can succeed.
        Waits.until(() -> new File(page.app.getFilesDir(), "AD_VIDEO").exists() && GameUtil.loadVideoAdView(page.app) != null);
        assertEquals("showAppRewardedVideoAd:ok", page.call("showAppRewardedVideoAd", "{}").getString("errMsg"));
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog player = ShadowDialog.getLatestDialog();
        VideoView video = player.findViewById(AdViewBuild.ID_VIDEOVIEW);
        assertEquals("http://ad.example/letoapi/video.mp4", shadowOf(video).getVideoPath());

        // the device's player: the video is ready, then plays to its end
        MediaPlayer mp = new MediaPlayer();
        DataSource source = DataSource.toDataSource("http://ad.example/letoapi/video.mp4");
        // ShadowMediaPlayer needs media info for a data source before prepare(); here the clip is
        // 15000 ms long.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(15000, 0));
        mp.setDataSource("http://ad.example/letoapi/video.mp4");
        mp.prepare();
        // The prepared callback is called by hand with the prepared player, as the device would
        // call it.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        page.event("onAppRewardedVideoAdLoad");
        // the card's button opens the app's end card
        player.findViewById(AdViewBuild.ID_AD_VIDEO_BUTTON).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Stand-in app", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("8.6", ((TextView) card.findViewById(R.id.tv_rating)).getText().toString());
        assertEquals("120个评论", ((TextView) card.findViewById(R.id.tv_comment)).getText().toString());
        card.findViewById(R.id.iv_close).performClick();
        assertFalse(card.isShowing());
        // Completion makes the ad send its trackers; each one is waited for in turn.
        shadowOf(mp).invokeCompletionListener();
        for (String tracker : new String[]{"video_show", "start", "complete"}) {
            Waits.until(() -> page.server.requests().stream().anyMatch(r -> tracker.equals(r.query.get("e"))));
        }
        // Showing, playing and closing the end card must not send video_show twice.
        assertEquals("one show for one view", 1, page.server.requests().stream().filter(r -> "video_show".equals(r.query.get("e"))).count());

        // Sixteen seconds of main-looper time pass, more than the 15000 ms clip, after which the
        // close button is shown.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        View close = player.findViewById(AdViewBuild.ID_CLOSE);
        assertTrue(close.isShown());
        close.performClick();
        assertFalse(player.isShowing());
    }

    @Test
    public void navigateToAnotherMiniGameDownloadsAndLaunchesIt() throws Exception {
        assertEquals("navigateToMiniProgram:ok", page.call("navigateToMiniProgram", "{\"appId\":\"1002\"}").getString("errMsg"));
        AtomicReference<ShadowActivity.IntentForResult> launched = new AtomicReference<>();
        // Started activities are taken off one at a time until the one started for request code 2
        // appears.
        Waits.until(() -> {
            ShadowActivity.IntentForResult started = shadowOf(page.screen).getNextStartedActivityForResult();
            if (started != null && started.requestCode == 2) {
                launched.set(started);
            }
            return launched.get() != null;
        });
        Intent next = launched.get().intent;
        assertEquals(LetoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("app_id"));
        assertEquals("1001", next.getStringExtra("src_app_id"));
        // The other game's files are downloaded into its own source directory before it is
        // launched.
        assertTrue(new File(StorageUtil.getMiniAppSourceDir(page.app, "1002"), "service.html").isFile());

        assertEquals("navigateToMiniProgram:fail", page.call("navigateToMiniProgram", "{\"appId\":\"1009\"}").getString("errMsg"));
    }

    @Test
    public void paymentRequestPaysOnThePayPageAndAnswersItsResult() throws Exception {
        LoginControl.saveUserToken("user-token-1");
        try {
            assertEquals("requestMidasPayment:fail 缺少参数mode", page.call("requestMidasPayment", "{\"offerId\":\"o1\"}").getString("errMsg"));
            assertEquals("requestMidasPayment:fail 支付未完成", pay().getString("errMsg"));
            LetoLoginRoutes.pays = true;
            assertEquals("requestMidasPayment:ok", pay().getString("errMsg"));
        } finally {
            LetoLoginRoutes.pays = false;
            LoginControl.clearLogin();
        }
    }

    /** A game's order through the pay page it opens, as a browser pays it; the answer the page gets. */
    private JSONObject pay() throws Exception {
        // The call is left open while the pay screen runs; its answer comes only after the page
        // sends its result.
        PendingCall call = new PendingCall(page, "requestMidasPayment", "{\"mode\":\"game\",\"offerId\":\"o1\",\"buyQuantity\":6,\"env\":0}");
        Intent start = shadowOf(page.app).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1001", start.getStringExtra("app_id"));
        assertEquals("元宝", start.getStringExtra("product_name"));
        // setup() takes the screen through create, start and resume, so its WebView has loaded the
        // pay page.
        ActivityController<WebPayActivity> screen = Robolectric.buildActivity(WebPayActivity.class, start).setup();
        LetoPayTest.payOnThePage(screen.get());
        JSONObject answer = call.answer();
        // The screen is destroyed only after the answer, as a browser would leave the finished
        // page.
        screen.pause().stop().destroy();
        return answer;
    }

    private static List<String> sorted(JSONArray array) throws Exception {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getString(i));
        }
        Collections.sort(items);
        return items;
    }
}
