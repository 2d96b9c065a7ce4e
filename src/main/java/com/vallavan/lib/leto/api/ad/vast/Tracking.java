package com.vallavan.lib.leto.api.ad.vast;

/**
 * A play tracker of a VAST ad: the event it is pinged at ("start", "midpoint", "complete", ...)
 * and its address.
 */
public class Tracking {
    /**
     * "" when the Tracking element has no event attribute.
     */
    String event;
    /**
     * Trimmed text.
     */
    public String value;

    public String getEvent() {
        return event;
    }
}
