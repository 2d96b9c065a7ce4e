package com.vallavan.lib.leto.api.ad.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a VAST document: its inline part with the creatives.
 */
public class Ad {
    /**
     * Null when the Ad element has no InLine child.
     */
    InLine inLine;

    public InLine getInLine() {
        return inLine;
    }

    public static class InLine {
        /**
         * Each InLine replaces the creatives object, so with several InLine children the last one
         * wins.
         */
        Creatives creatives;

        public Creatives getCreatives() {
            return creatives;
        }
    }

    public static class Creatives {
        /**
         * Null when no creative has a Linear part.
         */
        Creative creative;

        /** The first creative that holds a linear (video) part. */
        public Creative getCreative() {
            return creative;
        }
    }

    public static class Creative {
        final List<Linear> linear = new ArrayList<>();

        public List<Linear> getLinear() {
            return linear;
        }
    }
}
