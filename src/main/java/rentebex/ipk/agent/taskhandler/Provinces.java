/*
 * Asks the SDK server once per init for the device's province and reports it through the listener:
 * status 0 with the name, or status 1 with null.
 */
package rentebex.ipk.agent.taskhandler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import rentebex.ipk.general.API;
import rentebex.ipk.listener.ProvincesCallListener;

/**
 * The user's province, as the SDK server places the device's address: {"data":{"province":name}}.
 * Any failure reports status 1 (unknown).
 */
public class Provinces {

    public static void init(final ProvincesCallListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = API.getClientURL(client, "getProvince");
        // With no server address or app key in the manifest, the province is reported as unknown
        // at once, without a request.
        if (url.equals("error")) {
            listener.call(1, null);
            return;
        }
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // A missing data object and a missing province both end as "", so for example
                // {"data":{}} reports status 1.
                String province = data == null ? "" : data.optString("province");
                if (province.equals("")) {
                    listener.call(1, null);
                } else {
                    listener.call(0, province);
                }
            }

            // Both failure forms, with a text body or a JSON body, report unknown.
            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                listener.call(1, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
                listener.call(1, null);
            }
        });
    }
}
