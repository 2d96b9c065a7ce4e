/*
 * Drives a launched game's network and picture calls through GamePage, then checks two things:
 * what the page is answered and what reached page.server, whose recorded requests are cleared
 * before each test. Answers are read either at once or from the callback scripts that the shadowed
 * web view records. The picker and viewer screens are answered through the activity's Robolectric
 * shadow. Pictures are decoded natively (GraphicsMode NATIVE), and getImageInfo is expected to
 * report the badge file's own size of 24 by 16.
 */
package com.vallavan.lib.leto.api;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests, downloads and pictures of a launched game, its server being the stand-in server (real picture decoding). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.ShadowPageWebView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkMediaModulesTest extends GamePageBase {
    /**
     * The picture served at the badge URL and picked from the album; its bytes and length are the
     * expected values in the download and chooseImage tests.
     */
    private static final String BADGE = "stubs/data/letomodules/badge.png";

    @Before
    public void clearRequests() {
        page.server.clearRequests();
    }

    /**
     * The newest recorded request; if none was made since clearRequests, the size is 0 and get(-1)
     * throws IndexOutOfBoundsException.
     */
    private StandInServer.Request lastRequest() {
        List<StandInServer.Request> requests = page.server.requests();
        return requests.get(requests.size() - 1);
    }

    @Test
    public void requestSendsTheGamesDataAndParsesTheReply() throws Exception {
        // A GET whose data object is expected to arrive as the query string, so week=3 is read
        // back from the recorded request's query.
        JSONObject reply = page.call("request", "{\"url\":\"http://game.example/letomodules/rank.json\",\"data\":{\"week\":\"3\"}}");
        assertEquals("request:ok", reply.getString("errMsg"));
        assertEquals(200, reply.getInt("statusCode"));
        assertEquals(9, reply.getJSONObject("data").getJSONArray("top").getJSONObject(0).getInt("score"));
        assertEquals("game.example", lastRequest().host);
        assertEquals("3", lastRequest().query.get("week"));

        // With dataType text the reply data stays the raw string instead of parsed JSON, hence
        // startsWith. The form content type makes the data arrive as a form field, "10 pts" read
        // back unchanged.
        reply = page.call("request", "{\"url\":\"http://game.example/letomodules/rank.json\",\"method\":\"post\","
                + "\"header\":{\"content-type\":\"application/x-www-form-urlencoded\"},\"data\":{\"score\":\"10 pts\"},\"dataType\":\"text\"}");
        // The lower-case "post" given by the page is expected upper-cased in the request.
        assertEquals("POST", lastRequest().method);
        assertEquals("10 pts", lastRequest().form().get("score"));
        assertTrue(reply.getString("data").startsWith("{\"top\""));

        // A 404 still answers request:ok with the status code, so a missing resource is not a call
        // failure; without a form content type the data object goes as its JSON text in the body.
        reply = page.call("request", "{\"url\":\"http://game.example/letomodules/none\",\"method\":\"PUT\",\"data\":{\"a\":1}}");
        assertEquals("request:ok", reply.getString("errMsg"));
        assertEquals(404, reply.getInt("statusCode"));
        assertEquals("{\"a\":1}", new String(lastRequest().body, "UTF-8"));

        // A missing url and an unknown method such as FETCH share one fail message.
        assertEquals("request:fail invalid url or method", page.call("request", "{\"data\":{}}").getString("errMsg"));
        assertEquals("request:fail invalid url or method",
                page.call("request", "{\"url\":\"http://game.example/x\",\"method\":\"FETCH\"}").getString("errMsg"));
    }

    @Test
    public void downloadFileWritesIntoTheGamesTempFolder() throws Exception {
        // The file is expected in cache/leto/temp/1001, named by the game id GamePage launches,
        // and its bytes must match the served picture.
        JSONObject reply = page.call("downloadFile", "{\"url\":\"http://game.example/letomodules/badge.png\"}");
        assertEquals("downloadFile:ok", reply.getString("errMsg"));
        assertEquals(200, reply.getInt("statusCode"));
        File temp = new File(reply.getString("tempFilePath"));
        assertEquals(new File(page.app.getCacheDir(), "leto/temp/1001"), temp.getParentFile());
        assertArrayEquals(Files.readAllBytes(new File(BADGE).toPath()), Files.readAllBytes(temp.toPath()));
        // event() scans from the last event read, and none was read yet, so the first
        // onDownloadProgressUpdate sent must already report 100.
        assertEquals(100, page.event("onDownloadProgressUpdate").getInt("progress"));

        JSONObject info = page.call("getImageInfo", "{\"src\":\"" + temp + "\"}");
        assertEquals("getImageInfo:ok", info.getString("errMsg"));
        assertEquals(24, info.getInt("width"));
        assertEquals(16, info.getInt("height"));
        assertEquals("png", info.getString("type"));
        // An http src gives the same height as the local copy, so getImageInfo also accepts a
        // remote picture.
        info = page.call("getImageInfo", "{\"src\":\"http://game.example/letomodules/badge.png\"}");
        assertEquals(16, info.getInt("height"));

        // A 404 download still returns statusCode but no tempFilePath, so the page gets no file to
        // use.
        reply = page.call("downloadFile", "{\"url\":\"http://game.example/letomodules/none.png\"}");
        assertEquals(404, reply.getInt("statusCode"));
        assertFalse(reply.has("tempFilePath"));
        assertEquals("downloadFile:fail invalid url", page.call("downloadFile", "{}").getString("errMsg"));
        assertEquals("getImageInfo:fail src is not set", page.call("getImageInfo", "{}").getString("errMsg"));
        // A path in the temp folder that was never written fails with a message that ends with
        // that full path.
        assertEquals("getImageInfo:fail not a picture: " + new File(temp.getParentFile(), "x.png"),
                page.call("getImageInfo", "{\"src\":\"" + new File(temp.getParentFile(), "x.png") + "\"}").getString("errMsg"));
    }

    @Test
    public void chooseImageCopiesThePickedPictureAndPreviewShowsIt() throws Exception {
        // PendingCall makes the call at once; its answer only comes after the picker result below,
        // so it must exist before the started activity is read.
        PendingCall call = new PendingCall(page, "chooseImage", "{\"count\":1,\"sourceType\":[\"album\"]}");
        ShadowActivity.IntentForResult picker = shadowOf(page.screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The pick comes back as a file Uri to the absolute badge path, and the answer is read
        // only after this result.
        shadowOf(page.screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(BADGE).getAbsoluteFile())));
        JSONObject chosen = call.answer();
        assertEquals("chooseImage:ok", chosen.getString("errMsg"));
        // The returned temp path must hold the same bytes, and tempFiles reports the same size.
        String path = chosen.getJSONArray("tempFilePaths").getString(0);
        assertArrayEquals(Files.readAllBytes(new File(BADGE).toPath()), Files.readAllBytes(new File(path).toPath()));
        assertEquals(new File(BADGE).length(), chosen.getJSONArray("tempFiles").getJSONObject(0).getLong("size"));

        // previewImage hands the picture to a viewer through a content Uri instead of a file path;
        // the resolver must give its type and, through OpenableColumns.SIZE, the same byte count.
        assertEquals("previewImage:ok", page.call("previewImage", "{\"urls\":[\"" + path + "\"]}").getString("errMsg"));
        Intent view = shadowOf(page.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("image/png", page.app.getContentResolver().getType(view.getData()));
        try (Cursor shown = page.app.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(shown.moveToFirst());
            assertEquals(new File(BADGE).length(), shown.getLong(shown.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("previewImage:fail urls is not set", page.call("previewImage", "{\"urls\":[]}").getString("errMsg"));

        // Cancelling the picker (RESULT_CANCELED, no data) must still answer, with
        // chooseImage:fail cancel, so the page's callback is not left waiting.
        PendingCall closed = new PendingCall(page, "chooseImage", "{}");
        picker = shadowOf(page.screen).getNextStartedActivityForResult();
        shadowOf(page.screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("chooseImage:fail cancel", closed.answer().getString("errMsg"));
    }
}
