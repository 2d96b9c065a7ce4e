package com.pelnefen.game.base.bean;

import java.util.List;

/**
 * The mini-game list of the platform's server: the category groups with their games, and the
 * banners of the list's top row.
 */
public class MinigameResultBean {
    /**
     * Either list stays null when the reply omits it, so check it before iterating.
     */
    private List<GamesModel> games;
    private List<BannerModel> banners;

    public List<GamesModel> getGames() {
        return games;
    }

    public List<BannerModel> getBanners() {
        return banners;
    }

    /** One category: its id (the "more" screen's type_id), its name, how many games it has and the ones listed. */
    public static class GamesModel {
        /**
         * Text here, while MiniMoreRequestBean.type_id is an int.
         */
        private String id;
        private String name;
        /**
         * count can exceed gameList's size. The rest come through the minigame/more call.
         */
        private int count;
        private List<GameListModel> gameList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public List<GameListModel> getGameList() {
            return gameList;
        }
    }

    /**
     * One game of the list: packageurl is its zip (or, for classify 10, the page it opens), version
     * the zip's version; a big game (is_big_game 1) is an app at apkurl.
     */
    public static class GameListModel {
        private int id;
        private String name;
        private String icon;
        /**
         * Text, not a number; it is the only field with a setter, so it can be rewritten after
         * parsing.
         */
        private String play_num;
        private int is_keynote;
        private String packageurl;
        private String version;
        /**
         * With 10, packageurl is a page rather than a zip and version does not apply.
         */
        private int classify;
        private int is_big_game;
        private String apkurl;
        private String apkpackagename;
        private int is_cps;
        private String splash_pic;
        /**
         * An int field the reply leaves out stays 0.
         */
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

        public String getPlay_num() {
            return play_num;
        }

        public void setPlay_num(String play_num) {
            this.play_num = play_num;
        }

        /** 2 marks a featured game. */
        public int getIs_keynote() {
            return is_keynote;
        }

        public String getPackageurl() {
            return packageurl;
        }

        public String getVersion() {
            return version;
        }

        public int getClassify() {
            return classify;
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

    /** One banner: its picture and type (5 = the login), and the game it opens, with that game's fields. */
    public static class BannerModel extends GameListModel {
        /**
         * A banner also inherits every GameListModel field. gameid is kept apart from the
         * inherited id.
         */
        private String pic;
        private int banner_type;
        private int gameid;

        public String getPic() {
            return pic;
        }

        public int getBanner_type() {
            return banner_type;
        }

        public int getGameid() {
            return gameid;
        }
    }
}
