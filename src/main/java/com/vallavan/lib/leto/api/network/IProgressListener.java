/*
 * Receives upload byte-count progress updates and an abort signal.
 */
package com.vallavan.lib.leto.api.network;

public interface IProgressListener {
    public void onProgressUpdate(long progress, long totalBytesWritten, long totalBytesExpectedToWrite);
    public void abort();
}
