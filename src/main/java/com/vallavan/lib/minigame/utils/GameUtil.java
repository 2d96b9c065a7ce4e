/*
 * Stores JSON strings as files in the app's private internal storage and reads them back as
 * Gson-parsed beans. saveJson writes a string under a given name. Each load method reads the file
 * named by one of the key constants through readFileContent and parses it into its bean type, so a
 * loader finds data only after saveJson was called with the matching constant as the file name.
 * compareVersion is a separate helper that orders dotted version strings.
 */
package com.vallavan.lib.minigame.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vallavan.lib.leto.api.bean.AdViewBean;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.bean.WhiteListBean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class GameUtil {

    /**
     * Each key constant serves as a file name in the app's private files directory and is passed
     * both to saveJson and to the matching loader.
     */
    public static final String MINI_GAME_BOX_COLLECTION_10 = "MINI_GAME_BOX_COLLECTION_10";
    public static final String DEFAULT_GAME_DETAIL = "DEFAULT_GAME_DETAIL";
    public static final String MORE_GAME_LIST = "MORE_MINI_GAME_LIST";
    public static final String WHITE_LIST = "WHITE_LIST";

    public static final String SPLASH_AD = "SPLASH_AD";
    public static final String AD_BANNER = "AD_BANNER";
    public static final String AD_VIDEO = "AD_VIDEO";


    public static void saveJson(Context ctx, String json, String fileName){
        FileOutputStream os = null;
        Writer writer = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name rather than appending, so each
            // file holds only the latest JSON.
            os = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(os);
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the writer flushes its buffered characters and closes the wrapped
                // FileOutputStream; without this the written text may never reach the file.
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the file's whole text, or null when the file doesn't exist or reading fails; lines
     * are joined with no separator, so line breaks are dropped.
     */
    private static String readFileContent(Context ctx, String fileName){
        FileInputStream is = null;
        BufferedReader reader = null;
        String content = null;
        try {
            is = ctx.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String temp = "";
            while ((temp = reader.readLine()) != null) {
                builder.append(temp);
            }
            content = builder.toString();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static MinigameResultBean.GameListModel getGameDetail(Context ctx) {
        MinigameResultBean.GameListModel game = null;
        // A null or empty read leaves game null, and malformed JSON is logged and also yields
        // null, so callers must handle a null result.
        String json = readFileContent(ctx, DEFAULT_GAME_DETAIL);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                game = gson.fromJson(json, new TypeToken<MinigameResultBean.GameListModel>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return game;
    }

    public static MinigameResultBean loadGameList(Context ctx) {
        MinigameResultBean bean = null;
        // Follows the same pattern as getGameDetail: the result is null when the file is missing,
        // empty or not valid JSON for the bean.
        String json = readFileContent(ctx, MORE_GAME_LIST);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<MinigameResultBean>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    public static WhiteListBean loadWhiteList(Context ctx) {
        WhiteListBean bean = null;
        String json = readFileContent(ctx, WHITE_LIST);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<WhiteListBean>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public static AdViewBean loadSplashAdView(Context ctx) {
        AdViewBean bean = null;
        // The three ad loaders share AdViewBean as their type and differ only in which saved file
        // they read.
        String json = readFileContent(ctx, SPLASH_AD);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<AdViewBean>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    public static AdViewBean loadBannerAdView(Context ctx) {
        AdViewBean bean = null;
        String json = readFileContent(ctx, AD_BANNER);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<AdViewBean>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    public static AdViewBean loadVideoAdView(Context ctx) {
        AdViewBean bean = null;
        String json = readFileContent(ctx, AD_VIDEO);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, new TypeToken<AdViewBean>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    /** Compares dotted versions part by part, as numbers where both parts are (so 1.10 is after 1.9). */
    public static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A missing part counts as 0, so "1.0" and "1" compare equal.
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Both parts are parsed as longs, so "2.05" and "2.5" give 5 versus 5 in the
                // second part and compare equal.
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                // If either part isn't a whole number, for example "2a", both parts are compared
                // as strings, lexicographically.
                c = x.compareTo(y);
            }
            // The first part that differs decides the result, and later parts are not examined.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
