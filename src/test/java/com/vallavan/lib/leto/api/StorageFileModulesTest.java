package com.vallavan.lib.leto.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A launched game's key-value storage and saved files. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.ShadowPageWebView.class)
public class StorageFileModulesTest extends GamePageBase {

    @Test
    public void storageKeepsValuesWithTheirTypesPerGame() throws Exception {
        // The object and the number stored here come back with their JSON types; coins is compared
        // with get, so a string "12" would fail.
        assertEquals("setStorage:ok", errMsg("setStorage", "{\"key\":\"best\",\"data\":{\"score\":9,\"name\":\"ann\"}}"));
        assertEquals("setStorageSync:ok", errMsg("setStorageSync", "{\"key\":\"coins\",\"data\":12}"));
        assertEquals(9, page.call("getStorage", "{\"key\":\"best\"}").getJSONObject("data").getInt("score"));
        assertEquals(12, page.call("getStorageSync", "{\"key\":\"coins\"}").get("data"));
        // The key lives in preferences named after game id 1001, which keeps one game's storage
        // apart from another's.
        assertTrue(page.app.getSharedPreferences("leto_storage_1001", Context.MODE_PRIVATE).contains("best"));

        // Empty params are accepted by the sync info call; keys counts the entries from both
        // setters.
        JSONObject info = page.call("getStorageInfoSync", "");
        assertEquals(2, info.getJSONArray("keys").length());
        assertEquals(1, info.getInt("currentSize"));
        assertEquals(10240, info.getInt("limitSize"));

        // A removed key makes getStorage fail instead of answering null data; clearStorageSync is
        // then checked through the async getStorageInfo with "{}".
        assertEquals("removeStorage:ok", errMsg("removeStorage", "{\"key\":\"coins\"}"));
        assertEquals("getStorage:fail data not found", errMsg("getStorage", "{\"key\":\"coins\"}"));
        assertEquals("clearStorageSync:ok", errMsg("clearStorageSync", ""));
        assertEquals(0, page.call("getStorageInfo", "{}").getJSONArray("keys").length());

        // Data is required even when a key is given, and params that are a JSON array, such as
        // "[1]", are answered as having no key.
        assertEquals("setStorage:fail key and data must be set", errMsg("setStorage", "{\"key\":\"best\"}"));
        assertEquals("getStorage:fail key is not set", errMsg("getStorage", "{}"));
        assertEquals("removeStorageSync:fail key is not set", errMsg("removeStorageSync", "[1]"));
    }

    @Test
    public void savedFilesLiveInTheGamesStoreFolder() throws Exception {
        // The temp file is made by hand in the folder downloads use; "score 9" is 7 bytes in
        // UTF-8, the size checked below.
        File temp = new File(page.app.getCacheDir(), "leto/temp/1001/score.txt");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), "score 9".getBytes(StandardCharsets.UTF_8));
        // An empty params object is answered as a file that does not exist.
        assertEquals("saveFile:fail tempFilePath file not exist", errMsg("saveFile", "{}"));

        JSONObject saved = page.call("saveFile", "{\"tempFilePath\":\"" + temp + "\"}");
        assertEquals("wdfile://score.txt", saved.getString("savedFilePath"));
        assertFalse(temp.exists());
        assertTrue(new File(page.app.getFilesDir(), "leto/store/1001/score.txt").isFile());

        JSONObject listed = page.call("getSavedFileList", "{}").getJSONArray("fileList").getJSONObject(0);
        assertEquals("wdfile://score.txt", listed.getString("filePath"));
        assertEquals(7, listed.getLong("size"));
        assertEquals(7, page.call("getSavedFileInfo", "{\"filePath\":\"wdfile://score.txt\"}").getLong("size"));

        // The expected digest is SHA-1 of the same text as 40 lower-case hex digits; %040x keeps
        // leading zeros that BigInteger's hex would drop, so the answer must be in that form.
        JSONObject fileInfo = page.call("getFileInfo", "{\"filePath\":\"wdfile://score.txt\",\"digestAlgorithm\":\"sha1\"}");
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest("score 9".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), fileInfo.getString("digest"));
        assertEquals("getFileInfo:fail digestAlgorithm must be md5 or sha1",
                errMsg("getFileInfo", "{\"filePath\":\"wdfile://score.txt\",\"digestAlgorithm\":\"crc\"}"));

        // The second removal fails, so removing a missing file is reported, not silently accepted.
        assertEquals("removeSavedFile:ok", errMsg("removeSavedFile", "{\"filePath\":\"wdfile://score.txt\"}"));
        assertEquals("removeSavedFile:fail file not exist", errMsg("removeSavedFile", "{\"filePath\":\"wdfile://score.txt\"}"));
        assertEquals(0, page.call("getSavedFileList", "{}").getJSONArray("fileList").length());
    }

    @Test
    public void theFileSystemWritesDecodedBytesAsTheyAreAndListsAFolder() throws Exception {
        // The bytes the page's base64 data must be written as; 0x89 and 0xff lie above 0x7f, so
        // they only survive if the decoded bytes are written raw instead of as text.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', (byte) 0xff, 0};
        assertEquals("FileSystemManager_writeFile:ok", errMsg("FileSystemManager_writeFile",
                "{\"filePath\":\"wdfile://icon.png\",\"encoding\":\"base64\",\"data\":\"iVBOR/8A\"}"));
        assertEquals("FileSystemManager_appendFile:ok", errMsg("FileSystemManager_appendFile",
                "{\"filePath\":\"wdfile://icon.png\",\"encoding\":\"base64\",\"data\":\"iVBOR/8A\"}"));
        // appendFile with the same data after writeFile must leave those six bytes twice, 12 in
        // all, so it adds at the end instead of overwriting.
        byte[] twice = new byte[12];
        System.arraycopy(png, 0, twice, 0, 6);
        System.arraycopy(png, 0, twice, 6, 6);
        assertArrayEquals(twice, Files.readAllBytes(new File(page.app.getFilesDir(), "leto/store/1001/icon.png").toPath()));

        JSONArray files = page.call("FileSystemManager_readdir", "{\"dirPath\":\"wdfile://\"}").getJSONArray("files");
        assertEquals("wdfile://icon.png", files.getString(0));
    }
}
