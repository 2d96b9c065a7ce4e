package com.pelnefen.game.base.util;

import android.content.Context;

/**
 * Resource ids by name, for code that names its layouts, ids, styles and drawables as text.
 */
public class MResource {

    /** From "R.<type>.<name>", e.g. "R.layout.leto_main_menu"; 0 when there is none. */
    public static int getIdByName(Context context, String className) {
        // Needs at least two dots. "R.layout.leto_main_menu" gives type "layout" and name
        // "leto_main_menu"; fewer parts throw.
        String[] parts = className.split("\\.");
        return getIdByName(context, parts[1], parts[2]);
    }

    public static int getIdByName(Context context, String type, String name) {
        // Looks in this app's package. An unknown name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
