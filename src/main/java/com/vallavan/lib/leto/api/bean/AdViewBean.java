package com.vallavan.lib.leto.api.bean;

import java.util.List;
import java.util.Map;

/**
 * One ad of the ad service's answer ({res:1, ad:[...]}), as stored JSON (GameUtil): the image
 * urls or HTML, the landing and deep link, the app to download, the trackers to ping on show,
 * click, download and install, and the video with its end card.
 */
public class AdViewBean {
    /**
     * The field names are the JSON keys of the stored ad, so renaming one stops it from being
     * read.
     */
    private List<String> api;
    private int width;
    private int height;
    private Map<String, List<String>> es;
    private List<String> ec;
    private String mgc_es;
    private String mgc_ec;
    private String xs;
    private String dl;
    private String al;
    /**
     * 0 when the answer has no act.
     */
    private int act;
    private String dpn;
    private String dan;
    private List<String> surl;
    private List<String> furl;
    private List<String> iurl;
    private List<String> ourl;
    private VideoBean video;

    public List<String> getApi() {
        return api;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Show trackers, by group. */
    public Map<String, List<String>> getEs() {
        return es;
    }

    /** Click trackers. */
    public List<String> getEc() {
        return ec;
    }

    public String getMgc_es() {
        return mgc_es;
    }

    public String getMgc_ec() {
        return mgc_ec;
    }

    /** The ad as HTML, for an HTML banner. */
    public String getXs() {
        return xs;
    }

    /** Deep link into an installed app. */
    public String getDl() {
        return dl;
    }

    /** Landing page or APK address. */
    public String getAl() {
        return al;
    }

    /** 2: al is an app to download. */
    public int getAct() {
        return act;
    }

    /** Package name of the advertised app. */
    public String getDpn() {
        return dpn;
    }

    /** Name of the advertised app (the download's title). */
    public String getDan() {
        return dan;
    }

    public List<String> getSurl() {
        return surl;
    }

    public List<String> getFurl() {
        return furl;
    }

    public List<String> getIurl() {
        return iurl;
    }

    public List<String> getOurl() {
        return ourl;
    }

    public VideoBean getVideo() {
        return video;
    }

    /** The video of a video ad: a VAST document (xmltype 1) or a video url with its trackers. */
    public static class VideoBean {
        /**
         * 1: vastxml holds the VAST text. Otherwise videourl and the tracker lists are used.
         */
        private int xmltype;
        private String vastxml;
        private String videourl;
        private List<String> playmonurls;
        private List<String> sptrackers;
        private List<String> mptrackers;
        private List<String> cptrackers;
        /**
         * Whole seconds, as the ad service sends them.
         */
        private long duration;
        private String preimgurl;
        private String endimgurl;
        private String title;
        private String desc;
        private String iconurl;
        private ExtBean ext;

        public int getXmltype() {
            return xmltype;
        }

        public String getVastxml() {
            return vastxml;
        }

        public String getVideourl() {
            return videourl;
        }

        public List<String> getPlaymonurls() {
            return playmonurls;
        }

        public List<String> getSptrackers() {
            return sptrackers;
        }

        public List<String> getMptrackers() {
            return mptrackers;
        }

        public List<String> getCptrackers() {
            return cptrackers;
        }

        /** Seconds. */
        public long getDuration() {
            return duration;
        }

        public String getPreimgurl() {
            return preimgurl;
        }

        public String getEndimgurl() {
            return endimgurl;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIconurl() {
            return iconurl;
        }

        public ExtBean getExt() {
            return ext;
        }
    }

    /** The video's end card: the app's picture, icon, name, text, button, rating and comments. */
    public static class ExtBean {
        private String endimgurl;
        private String endiconurl;
        private String endtitle;
        private String enddesc;
        private String endbutton;
        /**
         * Fractional, unlike the count of comments below.
         */
        private float endrating;
        private int endcomments;

        public String getEndimgurl() {
            return endimgurl;
        }

        public String getEndiconurl() {
            return endiconurl;
        }

        public String getEndtitle() {
            return endtitle;
        }

        public String getEnddesc() {
            return enddesc;
        }

        public String getEndbutton() {
            return endbutton;
        }

        public float getEndrating() {
            return endrating;
        }

        public int getEndcomments() {
            return endcomments;
        }
    }
}
