/*
 * Holds one ad reply from the SDK server and drives what follows from it. load asks
 * API.getClientURL for the method's URL, GETs the JSON into mJson and calls onComplete, then
 * fetches the "image" URL with the same client and decodes it into mBitmap before calling
 * onImageComplete. open and doShowMonitorUrl read the stored data and fire the click or show
 * monitor URL as a GET whose reply is ignored, and open also shows the jump URL in a web view.
 * getProjectKey and getRefreshTime call getData() directly, so they need a reply that has loaded
 * with a data object.
 */
package rentebex.ipk.general;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.agent.util.Utils;
import rentebex.utils.KSDK;

/**
 * One self-served ad as the SDK server sends it: the envelope {"data":{...}} whose data holds
 * "image", "jumpUrl", "projectKey", "refreshTime" (seconds), "showMonitorUrl" and "clickMonitorUrl".
 */
public class TaskData {
    private JSONObject mJson;
    private Bitmap mBitmap;

    public TaskData(JSONObject json) {
        mJson = json;
    }

    /** The envelope's data object, or null before a load. */
    public JSONObject getData() {
        // optJSONObject yields null when "data" is absent or not an object, which is why every
        // reader below checks for null.
        return mJson == null ? null : mJson.optJSONObject("data");
    }

    public String getJSONString() {
        // String.valueOf turns a null mJson into the text "null" instead of throwing.
        return String.valueOf(mJson);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getProjectKey() throws JSONException {
        return getData().getString("projectKey");
    }

    public int getRefreshTime() throws JSONException {
        return getData().getInt("refreshTime");
    }

    public void doShowMonitorUrl() {
        monitor("showMonitorUrl", "");
    }

    public int open() {
        return open("");
    }

    /** A click at these points: reported with them, then the jump target opens; 200 when it did. */
    public int open(float downX, float downY, float upX, float upY) {
        // The casts truncate toward zero: a downX of 12.7 is sent as "&downX=12".
        return open("&downX=" + (int) downX + "&downY=" + (int) downY + "&upX=" + (int) upX + "&upY=" + (int) upY);
    }

    private int open(String clickQuery) {
        String jump = getData() == null ? "" : getData().optString("jumpUrl");
        // Without a jump URL nothing is reported or opened, and 404 comes back instead of 200.
        if (jump.equals("")) {
            return 404;
        }
        // The click is reported before the page opens, using the same stored data.
        monitor("clickMonitorUrl", clickQuery);
        Utils.openWebView(RUtils.getContext(), jump);
        return 200;
    }

    private void monitor(String key, String query) {
        String url = getData() == null ? "" : getData().optString(key);
        if (!url.equals("")) {
            AsyncHttpClient client = new AsyncHttpClient();
            API.updateClient(client);
            client.get(url + (url.contains("?") ? "" : "?") + query, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
                    // Monitor failures are only logged; the caller is never told.
                    KSDK.waringAd("监测地址请求失败:" + statusCode);
                }
            });
        }
    }

    /** Fetches the ad of an SDK method, then its image. */
    public void load(String apiMethod, final TaskDataCallBack callBack) {
        final AsyncHttpClient client = new AsyncHttpClient();
        String url = API.getClientURL(client, apiMethod);
        // "error" from getClientURL stops the load before any request, and onError runs at once on
        // the calling thread.
        if (url.equals("error")) {
            callBack.onError(this, "AndroidManfest配置信息不完整");
            return;
        }
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                // mJson is replaced before onComplete so the callback already sees the new data.
                mJson = json;
                callBack.onComplete(TaskData.this);
                // onComplete has already fired, so a reply without an image yields only that call
                // and never onImageComplete.
                String image = getData() == null ? "" : getData().optString("image");
                if (!image.equals("")) {
                    loadImage(client, image, callBack);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                // This overload handles a failure whose body is not JSON, and the one below
                // handles a failure with a JSON body; both go to onError.
                callBack.onError(TaskData.this, statusCode + ":" + text);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
                callBack.onError(TaskData.this, statusCode + ":" + error);
            }
        });
    }

    /**
     * Takes the client from load, so the image request uses the same client instance.
     */
    private void loadImage(AsyncHttpClient client, String image, final TaskDataCallBack callBack) {
        client.get(image, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                // decodeByteArray returns null for bytes it cannot decode, and onImageComplete
                // still fires with mBitmap null.
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                callBack.onImageComplete(TaskData.this);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
                callBack.onError(TaskData.this, "image " + statusCode);
            }
        });
    }
}
