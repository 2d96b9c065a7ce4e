package com.vallavan.lib.leto.api.ad.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * A VAST document (video ad serving template): its ads.
 */
public class VAST {
    /**
     * Every Ad element is here, even one without an InLine.
     */
    private final List<Ad> ad = new ArrayList<>();

    public List<Ad> getAd() {
        return ad;
    }
}
