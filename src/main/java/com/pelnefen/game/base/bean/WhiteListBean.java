package com.pelnefen.game.base.bean;

import java.util.List;

/**
 * The platform's channel and area black list, as the server's list file holds it.
 */
public class WhiteListBean {
    private String version;
    private BlacktimeBean blacktime;
    private List<BlacklistBean> blacklist;

    public String getVersion() {
        return version;
    }

    public BlacktimeBean getBlacktime() {
        return blacktime;
    }

    public List<BlacklistBean> getBlacklist() {
        return blacklist;
    }

    /** A window in which every channel is black-listed: week days (1 = Monday ... 7 = Sunday) and "H:mm" times. */
    public static class BlacktimeBean {
        /**
         * 1 is Monday here, while java.util.Calendar counts Sunday as 1 and Monday as 2, so
         * convert before comparing.
         */
        private List<Integer> week;
        /**
         * "H:mm" allows one-digit hours such as "9:05". Compare these as times, since "9:05" sorts
         * after "10:00" as text.
         */
        private String starttime;
        private String endtime;

        public List<Integer> getWeek() {
            return week;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }

    /** A channel and the cities where it is black-listed. */
    public static class BlacklistBean {
        /**
         * Channel and city lists are matched as given. Either may be null when the file omits it.
         */
        private String channel;
        private List<String> area;

        public String getChannel() {
            return channel;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
