package com.pelnefen.game.base.util;

import java.io.File;

/**
 * Small text files of the games' folders (the unpacked game's version), through the mini-game API's
 * file helpers (com.vallavan.lib.leto.utils.FileUtil).
 */
public class FileUtil {

    /** The file's text (UTF-8), trimmed, or "" when it can't be read. */
    public static String readContent(File file) {
        String text = com.vallavan.lib.leto.utils.FileUtil.readContent(file);
        // A null result is turned into "", so callers never get null.
        return text == null ? "" : text.trim();
    }

    /** Writes the content (nothing for null) as the file's whole text; false when it can't. */
    public static boolean write(File file, String content, String charset) {
        // A null content writes an empty file.
        return com.vallavan.lib.leto.utils.FileUtil.write(file.getPath(), content == null ? "" : content, charset, false);
    }
}
