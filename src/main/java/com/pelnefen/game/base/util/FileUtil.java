package com.pelnefen.game.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files of the games' folders (the unpacked game's version).
 */
public class FileUtil {

    /** The file's text (UTF-8), or "" when it can't be read. */
    public static String readContent(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            return new String(data, 0, read, "utf-8").trim();
        } catch (IOException e) {
            return "";
        } finally {
            com.vallavan.lib.leto.utils.IOUtil.closeAll(in);
        }
    }

    /** Writes the content (nothing for null) as the file's whole text; false when it can't. */
    public static boolean write(File file, String content, String charset) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (content != null) {
                out.write(content.getBytes(charset));
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            com.vallavan.lib.leto.utils.IOUtil.closeAll(out);
        }
    }
}
