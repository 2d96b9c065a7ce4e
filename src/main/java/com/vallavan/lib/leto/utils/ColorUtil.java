/*
 * Parses color strings into color ints with Color.parseColor, expanding three-digit "#rgb"
 * shorthand. Empty or unparsable input returns a default.
 */
package com.vallavan.lib.leto.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    private ColorUtil() {
    }

    public static int parseColor(String colorStr) {
        // The default here is fully transparent.
        return parseColor(colorStr, Color.TRANSPARENT);
    }

    public static int parseColor(String colorStr, int defaultColor) {
        int color = defaultColor;
        if (!TextUtils.isEmpty(colorStr)) {
            // Each shorthand digit is doubled, so "#f0c" becomes "#ff00cc". Other forms go
            // straight to Color.parseColor, and any parse failure leaves the default unchanged.
            if (colorStr.charAt(0) == '#' && colorStr.length() == 4) {
                char r = colorStr.charAt(1);
                char g = colorStr.charAt(2);
                char b = colorStr.charAt(3);
                colorStr = "#" + r + r + g + g + b + b;
                // An invalid shorthand such as "#xyz" falls back to the default.
                try {
                    color = Color.parseColor(colorStr);
                } catch (Exception e) {
                }
            } else {
                try {
                    color = Color.parseColor(colorStr);
                } catch (Exception e) {
                }
            }
        }
        return color;
    }

}
