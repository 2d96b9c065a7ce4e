/*
 * Extracts a zip archive into a target directory, reading it from a file path or from any input
 * stream. The path overload only opens the file and passes the stream to the stream overload. The
 * stream overload walks the entries in archive order. It creates directories for directory entries
 * and copies file entries in 4 KB chunks. Every entry path goes through resolveEntry first, so
 * nothing is written outside the target directory. Failures are logged and reported as false
 * instead of being thrown.
 */
package com.vallavan.lib.leto.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    private ZipUtil() {
    }

    public static boolean unzipFile(String zipFile, String targetDir) {
        if (TextUtils.isEmpty(zipFile) || TextUtils.isEmpty(targetDir)) {
            return false;
        }

        try {
            InputStream inputStream = new FileInputStream(zipFile);
            return unzipFile(inputStream, targetDir);
        } catch (FileNotFoundException e) {
            Log.e("Leto", "unzip from file exception, " + e.getMessage());
        }

        return false;
    }

	public static boolean unzipFile(InputStream inputStream, String targetDir) {
        if (inputStream == null || TextUtils.isEmpty(targetDir)) {
            return false;
        }

        InputStream is = inputStream;
        ZipInputStream zis = null;
        OutputStream os = null;
		try {
            zis = new ZipInputStream(is);
            ZipEntry zipEntry = zis.getNextEntry();
            while (zipEntry != null) {
                String name = zipEntry.getName();
                if (!zipEntry.isDirectory()) {
                    File file = resolveEntry(targetDir, name);
                    // Parent directories are made here, as archives need not list them.
                    file.getParentFile().mkdirs();
                    os = new FileOutputStream(file);
                    byte[] bytes = new byte[4096]; // 4k
                    int len;
                    // read returns -1 at the end of the current entry rather than of the whole
                    // archive, so this loop copies exactly one entry.
                    while ((len = zis.read(bytes)) > 0) {
                        os.write(bytes, 0, len);
                    }
                    os.flush();
                    // Each output file is closed before the next entry, so only one is open at a
                    // time.
                    os.close();
                } else {
                    File file = resolveEntry(targetDir, name);
                    file.mkdirs();
                }

                zipEntry = zis.getNextEntry();
            }

            Log.d("ZipUtil", "unzip done");
			// True only after every entry is written. An IOException partway, including a rejected
			// entry path, returns false and leaves files already extracted in place.
			return true;
		}catch (IOException e) {
            Log.e("Leto", "unzip from inputStream exception, " + e.getMessage());
		}finally {
            IOUtil.closeAll(zis, os);
		}

		return false;
	}

    /**
     * Canonical paths resolve ".." segments. With target /data/t, the entry ../x.txt becomes
     * /data/x.txt, fails the prefix test and throws.
     */
    private static File resolveEntry(String targetDir, String name) throws IOException {
        File base = new File(targetDir);
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/t2 from passing as inside /data/t.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("zip entry is outside of the target dir: " + name);
        }
        return file;
    }

}
