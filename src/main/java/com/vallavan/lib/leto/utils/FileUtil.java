package com.vallavan.lib.leto.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * File helpers of the mini-game API's file calls. Paths listed are relative to a root folder.
 */
public class FileUtil {

    /** One saved file as the page sees it: its path under the store folder, size and time (s). */
    public static class FileItem {
        public String filePath;
        public long size;
        public long createTime;
    }

    /**
     * Writes the text in the named encoding (utf8, ascii, latin1, utf-16le; binary as latin1);
     * base64 and hex data don't come here: their decoded bytes are written as they are.
     */
    public static boolean write(String path, String data, String enc, boolean append) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path, append);
            // The encoding name picks the bytes; a name charset doesn't know writes UTF-8.
            out.write(data.getBytes(charset(enc)));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeAll(out);
        }
    }

    private static Charset charset(String enc) {
        // Names match in any case. A null or unknown name gives UTF-8, so "UTF16LE" becomes
        // UTF-16LE and "hex" becomes UTF-8.
        String name = enc == null ? "" : enc.toLowerCase();
        switch (name) {
            case "ascii":
                return Charset.forName("US-ASCII");
            case "latin1":
            case "binary":
                // Each char below 256 becomes one byte, so binary strings round-trip byte for
                // byte.
                return Charset.forName("ISO-8859-1");
            case "ucs2":
            case "ucs-2":
            case "utf16le":
            case "utf-16le":
                // ucs2 is treated as UTF-16LE: "A" becomes the bytes 41 00.
                return Charset.forName("UTF-16LE");
            default:
                return Charset.forName("UTF-8");
        }
    }

    public static boolean copyFile(String src, String dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // dest is replaced, not appended to, and its folder must already exist.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeAll(in, out);
        }
    }

    /** The files under dir (all levels), with paths relative to root. */
    public static ArrayList<FileItem> getAllFiles(File dir, String root) {
        ArrayList<FileItem> items = new ArrayList<>();
        for (String path : readdir(dir, root)) {
            File file = new File(root, path);
            // readdir also lists folders; they are left out here.
            if (file.isFile()) {
                FileItem item = new FileItem();
                item.filePath = path;
                item.size = file.length();
                // lastModified is in ms and the time is kept in whole seconds: 5500 ms gives 5. A
                // file that can't be read gives 0.
                item.createTime = file.lastModified() / 1000;
                items.add(item);
            }
        }
        return items;
    }

    public static long getFileSize(String path) {
        // A missing file gives 0.
        return new File(path).length();
    }

    public static boolean createDir(File dir) {
        // This is also false when the folder already exists.
        return dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readRawContent(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The size is taken once. A file that grows meanwhile is cut at that size, and one
            // that shrinks leaves zeros at the end.
            byte[] raw = new byte[(int) file.length()];
            int n = 0;
            // read may return fewer bytes than asked, so the loop runs until the array is full or
            // the stream ends.
            for (int r; n < raw.length && (r = in.read(raw, n, raw.length - n)) > 0; ) {
                n += r;
            }
            return raw;
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeAll(in);
        }
    }

    /** The file's text (utf8), or null. */
    public static String readContent(File file) {
        byte[] raw = readRawContent(file);
        // Invalid UTF-8 bytes become U+FFFD instead of failing.
        return raw == null ? null : new String(raw, Charset.forName("UTF-8"));
    }

    /** The entries (files and folders) under dir, all levels, as paths relative to root. */
    public static ArrayList<String> readdir(File dir, String root) {
        ArrayList<String> paths = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            // The trailing separator keeps root "/a/b" from matching "/a/bc/x". An entry outside
            // root keeps only its name.
            String prefix = new File(root).getAbsolutePath() + File.separator;
            for (File child : children) {
                String path = child.getAbsolutePath();
                // Each folder comes before its contents, in listFiles order, which is unsorted.
                paths.add(path.startsWith(prefix) ? path.substring(prefix.length()) : child.getName());
                if (child.isDirectory()) {
                    paths.addAll(readdir(child, root));
                }
            }
        }
        return paths;
    }

    public static boolean renameFile(String src, String dest) {
        return new File(src).renameTo(new File(dest));
    }

    /** Removes the folder; a recursive removal takes its contents first. */
    public static boolean rmdir(File dir, boolean recursive) {
        File[] children = dir.listFiles();
        // Without recursive, only an empty folder can be removed; dir.delete fails on any other.
        if (recursive && children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    rmdir(child, true);
                } else {
                    // A child that can't be deleted is passed over; the final delete reports
                    // whether the folder went.
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** The name's extension with its dot (".zip"), or "" without one. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name: "a.b/c" gives "", and "c.tar.gz"
        // gives ".gz".
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot);
    }
}
