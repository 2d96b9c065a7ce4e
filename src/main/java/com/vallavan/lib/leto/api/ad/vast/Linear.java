/*
 * Holds the video part of one VAST creative as VastUtil fills it. Its three lists are made once
 * and never replaced, so their getters never return null. duration stays null when there is no
 * Duration element.
 */
package com.vallavan.lib.leto.api.ad.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * The video part of a VAST creative: its length ("HH:MM:SS"), media files, play trackers and
 * click trackers.
 */
public class Linear {
    /**
     * The Duration element's trimmed text, e.g. "00:00:30"; if there are several, the last one is
     * kept.
     */
    String duration;
    /**
     * Package-private and final, so VastUtil adds to these lists in place.
     */
    final MediaFiles mediaFiles = new MediaFiles();
    final TrackingEvents trackingEvents = new TrackingEvents();
    final VideoClicks videoClicks = new VideoClicks();

    public String getDuration() {
        return duration;
    }

    public MediaFiles getMediaFiles() {
        return mediaFiles;
    }

    public TrackingEvents getTrackingEvents() {
        return trackingEvents;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    /**
     * Media file addresses in document order.
     */
    public static class MediaFiles {
        final List<MediaFile> mediaFile = new ArrayList<>();

        public List<MediaFile> getMediaFile() {
            return mediaFile;
        }
    }

    /**
     * Trackers in document order; one event may appear more than once.
     */
    public static class TrackingEvents {
        final List<Tracking> tracking = new ArrayList<>();

        public List<Tracking> getTracking() {
            return tracking;
        }
    }

    /**
     * Click tracker addresses, in document order.
     */
    public static class VideoClicks {
        final List<String> clickTracking = new ArrayList<>();

        public List<String> getClickTracking() {
            return clickTracking;
        }
    }
}
