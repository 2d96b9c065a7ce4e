/*
 * Wraps two order calls to the SDK server. Each call builds its URL through API.getClientURL, then
 * appends its own URL-encoded query. The reply or error goes to an optional IPayApiCallBack, and a
 * null callback silently drops the result.
 */
package rentebex.ipk.pay;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONObject;

import rentebex.ipk.general.API;

/**
 * Order calls to the SDK server: "verifyOrder" checks an order, "payClient" reports one paid on
 * the device. Replies are {"state":N,"msg":text}.
 */
public class PayApi {

    public static void verify(String orderId, IPayApiCallBack callBack) {
        request("verifyOrder", "&orderId=" + encode(orderId), callBack);
    }

    /** Reports an order: its pay id, the count bought and whether it is paid. */
    public static void client(String orderId, int payId, int num, boolean paid, IPayApiCallBack callBack) {
        // For example, orderId "a b", payId 3, num 2 and paid true give
        // "&orderId=a+b&payId=3&num=2&paid=1".
        request("payClient", "&orderId=" + encode(orderId) + "&payId=" + payId + "&num=" + num + "&paid=" + (paid ? 1 : 0), callBack);
    }

    private static void request(String method, String query, final IPayApiCallBack callBack) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = API.getClientURL(client, method);
        // An incomplete configuration reports code 505 and sends no request.
        if (url.equals("error")) {
            if (callBack != null) callBack.onError(505, "AndroidManfest配置信息不完整");
            return;
        }
        client.get(url + query, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                // A reply without "state" counts as NOT_EXIST (404), and a missing "msg" gives "".
                if (callBack != null) callBack.onCallBack(json.optInt("state", OrderState.NOT_EXIST), json.optString("msg"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                // String.valueOf sends "null" rather than throwing when the failure has no body.
                if (callBack != null) callBack.onError(statusCode, String.valueOf(text));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
                if (callBack != null) callBack.onError(statusCode, String.valueOf(error));
            }
        });
    }

    private static String encode(String text) {
        try {
            // String.valueOf makes a null orderId travel as "null". The catch only returns the raw
            // text when UTF-8 is not available.
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(text);
        }
    }
}
