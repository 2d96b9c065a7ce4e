package com.pelnefen.game.base.bean;

/**
 * One game of the ten-game box: path is its picture, packageurl its zip and version the zip's
 * version; a big game (is_big_game 1) is an app at apkurl.
 */
public class Game {
    /**
     * Fields the reply leaves out stay 0 or null.
     */
    private int id;
    private String name;
    private String path;
    private String packageurl;
    private String version;
    /**
     * Any value other than 1 means a zip game at packageurl; 0 when the reply omits it.
     */
    private int is_big_game;
    private String apkurl;
    private String apkpackagename;
    private int is_cps;
    private String splash_pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPackageurl() {
        return packageurl;
    }

    public String getVersion() {
        return version;
    }

    public int getIs_big_game() {
        return is_big_game;
    }

    public String getApkurl() {
        return apkurl;
    }

    public String getApkpackagename() {
        return apkpackagename;
    }

    public int getIs_cps() {
        return is_cps;
    }

    public String getSplash_pic() {
        return splash_pic;
    }
}
