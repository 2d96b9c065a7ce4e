package com.pelnefen.game.base.bean;

/**
 * The mini-game list of the platform's server. Its groups, banners and the game entries' fields
 * are read by the mini-game centre's screens and come with them.
 */
public class MinigameResultBean {

    /** One game of the list. */
    public static class GameListModel {
        private int id;
        private String name;
        private String icon;
        private String packageurl;
        private String version;
        private int is_big_game;
        private String apkurl;
        private String apkpackagename;
        private int is_cps;
        private String splash_pic;
        private int is_kp_ad;
        private int is_more;
        private String share_url;
        private String share_msg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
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

        public int getIs_kp_ad() {
            return is_kp_ad;
        }

        public int getIs_more() {
            return is_more;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_msg() {
            return share_msg;
        }
    }
}
