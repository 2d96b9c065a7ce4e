package com.vallavan.lib.leto.api.ad.vast;

/**
 * A video file of a VAST ad: its address.
 */
public class MediaFile {
    public String value;
}
