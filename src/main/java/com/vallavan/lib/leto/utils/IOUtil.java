package com.vallavan.lib.leto.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes each one given, skipping nulls and ignoring close failures. */
    public static void closeAll(Closeable... closeables) {
        // A null array is accepted and closes nothing.
        if (closeables == null) {
            return;
        }
        // Each one is tried in the given order, even after an earlier close failed.
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    // closing is best effort
                }
            }
        }
    }
}
