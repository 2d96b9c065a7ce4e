/*
 * Stand-in for the SDK server's order calls (a game's server, not rebuilt) and for the train Wi-Fi's access check
 * that the telecom pay asks before paying (an outside host named by fixed address). Orders: the server knows those
 * the app reported paid and those a test's own call to known(orderId, state) sets (200 paid, not yet delivered;
 * 403 bad signature); /api/verifyOrder answers an order's state (404 unknown), and a paid order once answered
 * "deliver" (200) counts as delivered (201) afterwards. /api/payClient records a reported order. The Wi-Fi check
 * answers status 0 (allowed) to a request {"ip":...,"pass":"1"}, else 1.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRoutes {
    private static final int DELIVER = 200, DELIVERED = 201, NOT_EXIST = 404;
    private static final Map<String, Integer> orders = new ConcurrentHashMap<>();

    public static void register(final StandInServer s) {
        s.route("/api/verifyOrder", r -> {
            if (!KengApiRoutes.APP_KEY.equals(r.query.get("appKey"))) return null;
            Integer state = orders.get(r.query.get("orderId"));
            if (state == null) state = NOT_EXIST;
            if (state == DELIVER) orders.put(r.query.get("orderId"), DELIVERED);
            return answer("state", state, "msg", "order " + r.query.get("orderId"));
        });
        s.route("/api/payClient", r -> {
            if (!KengApiRoutes.APP_KEY.equals(r.query.get("appKey"))) return null;
            if ("1".equals(r.query.get("paid"))) orders.put(r.query.get("orderId"), DELIVERED);
            return answer("state", DELIVERED, "msg", "order " + r.query.get("orderId") + " recorded");
        });
        s.route("/rw/service/accesswan.html", r -> {
            JSONObject app;
            try {
                app = new JSONObject(String.valueOf(r.query.get("requestapp")));
            } catch (JSONException e) {
                app = new JSONObject();
            }
            boolean allowed = !app.optString("ip").isEmpty() && "1".equals(app.optString("pass"));
            return answer("status", allowed ? 0 : 1, "msg", allowed ? "ok" : "refused");
        });
    }

    /** For a test: the server knows the order in that state. */
    public static void known(String orderId, int state) {
        orders.put(orderId, state);
    }

    private static byte[] answer(String key, int value, String msgKey, String msg) throws IOException {
        try {
            return new JSONObject().put(key, value).put(msgKey, msg).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
