/*
 * Delivers a remote image as a local file path, caching one file per address in the app's cache
 * folder; a non-empty file there answers without a network request.
 */
package rentebex.ipk.general;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvivex.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 * Fetches an image into the app's cache folder and hands back the file's path; a file already
 * fetched for the same address is handed back without a new request.
 */
public class BitmapDataHandler {

    public static void loadImage(final String url, final LoadedCallBack callBack) {
        // Falls back to the application, so it works before any activity is set.
        Context c = RUtils.getContext() != null ? RUtils.getContext() : BaseApplication.getInstance();
        // The name comes from the address's hash in hex, so the same address always maps to the
        // same file.
        final File file = new File(c.getCacheDir(), "keng_img_" + Integer.toHexString(url.hashCode()));
        // A zero-length file counts as absent and is fetched again.
        if (file.isFile() && file.length() > 0) {
            callBack.onComplete(file.getPath());
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        API.updateClient(client);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    // Reported only after the stream is closed, so the path holds the whole image.
                    callBack.onComplete(file.getPath());
                } catch (IOException e) {
                    callBack.onError(e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
                callBack.onError("image " + url + ": " + statusCode);
            }
        });
    }
}
