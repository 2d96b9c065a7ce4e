/*
 * Fetches the exit screen's promotion once per init and holds it for the exit screen to read. init
 * replaces the single instance and starts load, whose reply sets mData. For image promotions, a
 * second request through the same client fills mBitmap. isLoaded turns true only once everything
 * the promotion's type needs has arrived, so callers check it before getData or getBitmap. open
 * uses the context given to init.
 */
package rentebex.ipk.agent.taskhandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.general.API;

/**
 * The exit screen's promotion, loaded from the SDK server at the start: {"data":{"showType",
 * "title", "content", "image", "jumpUrl"}}. showType 2 shows the image, which must be fetched
 * before the promotion counts as loaded; any other type shows the content text.
 */
public class ExitTaskHandler {
    /**
     * Replaced by each init and null until the first one, so getInstance can return null.
     */
    private static ExitTaskHandler mInstance;
    private final Context mContext;
    private JSONObject mData;
    private Bitmap mBitmap;
    /**
     * Stays false on every failure and when the server has no promotion.
     */
    private boolean mLoaded;

    /** Each start of the SDK loads the promotion again, for the game's activity it is given. */
    public static void init(Context context) {
        mInstance = new ExitTaskHandler(context);
        mInstance.load();
    }

    public static ExitTaskHandler getInstance() {
        return mInstance;
    }

    private ExitTaskHandler(Context context) {
        mContext = context;
    }

    private void load() {
        final AsyncHttpClient client = new AsyncHttpClient();
        String url = API.getClientURL(client, "getExitAd");
        // getAppAPI returns "error" when the manifest lacks the server address or the app key;
        // then nothing is requested and isLoaded stays false.
        if (url.equals("error")) {
            Log.e("KengSDK", "退出数据无法加载，AndroidManfest配置信息不完整");
            return;
        }
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                // Kept even for image promotions, so getData can be non-null while isLoaded is
                // still false.
                mData = json.optJSONObject("data");
                if (mData == null) {
                    Log.i("KengSDK", "没有退出推广");
                } else if (mData.optInt("showType") == 2) {
                    // Uses the same client, so the timeout getClientURL set applies to the image
                    // request too.
                    loadImage(client, mData.optString("image"));
                } else {
                    mLoaded = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                Log.i("KengSDK", "退出数据加载失败:" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
                Log.i("KengSDK", "退出数据加载失败:" + statusCode);
            }
        });
    }

    private void loadImage(AsyncHttpClient client, String image) {
        client.get(image, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                // decodeByteArray yields null for bytes it cannot decode, which leaves the
                // promotion unloaded.
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                mLoaded = mBitmap != null;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
                Log.i("KengSDK", "退出推广图片加载失败:" + statusCode);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public JSONObject getData() {
        return mData;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Opens the promotion's target in the SDK's web page. */
    public void open() {
        // optString gives "" for a missing jumpUrl, so with no data or no target nothing opens.
        String url = mData == null ? "" : mData.optString("jumpUrl");
        if (!url.equals("")) {
            Utils.openWebView(mContext, url);
        }
    }
}
