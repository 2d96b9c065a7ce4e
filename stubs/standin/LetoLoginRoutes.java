/*
 * Stand-in for the mini-game platform's sign-in and billing service (the platform's server, not rebuilt): the SMS
 * code, the phone login, the quick login of a remembered account and the web pay page. Requests come packed as
 * HttpParamsBuild packs them ("data" and "key" Des3-encoded with the shared key, "sign" checked with HttpEncrypt
 * under the request's auth key); a request that does not check out is refused (403). Replies are {code, msg, data}
 * with data Des3-encoded with the request's auth key. Accounts: stubs/data/mgclogin/users.json (phone -> its SMS
 * code, member id, token, agent game); the quick login takes a phone with its token as password. The pay page
 * (pay/web) offers a pay link for the order; the link's page sends the browser to pay/result with the result
 * encoded with the order's auth key: unpaid unless a test sets `pays`.
 */
package standin;

import com.welvivex.security.HttpEncrypt;
import com.welvivex.security.des3.Des3;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LetoLoginRoutes {
    /** Whether the pay page's payments go through; only a test's own call sets it. */
    public static volatile boolean pays;
    /** Orders the pay page opened: id -> {auth key, money}. */
    private static final Map<String, String[]> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger nextOrder = new AtomicInteger(1);

    public static void register(final StandInServer s) {
        s.route("/mgc/sms/send", r -> {
            Packed p = unpack(r.form());
            if (p == null) return answer(403, "签名错误", null, null);
            if (!p.json.optString("mobile").matches("1\\d{10}")) return answer(400, "手机号码格式不正确", null, null);
            return answer(200, "发送成功", "{}", p.authkey);
        });
        s.route("/mgc/user/login", r -> {
            Packed p = unpack(r.form());
            if (p == null) return answer(403, "签名错误", null, null);
            JSONObject user = user(s, p.json.optString("mobile"));
            if (user == null || !user.optString("smscode").equals(p.json.optString("smscode"))) {
                return answer(400, "验证码错误", null, null);
            }
            return answer(200, "登录成功", session(user), p.authkey);
        });
        s.route("/mgc/user/quick_login", r -> {
            Packed p = unpack(r.form());
            if (p == null) return answer(403, "签名错误", null, null);
            JSONObject user = user(s, p.json.optString("username"));
            if (user == null || !user.optString("user_token").equals(p.json.optString("password"))) {
                return answer(401, "登录已失效，请重新登录", null, null);
            }
            return answer(200, "登录成功", session(user), p.authkey);
        });
        s.route("/mgc/pay/web", r -> {
            Packed p = unpack(r.query);
            if (p == null) return html("<p>订单签名错误</p>");
            JSONObject order = p.json.optJSONObject("orderinfo");
            String id = "MGC" + nextOrder.getAndIncrement();
            double money = order.optDouble("product_price");
            orders.put(id, new String[]{p.authkey, String.valueOf(money)});
            return html(String.format(Locale.US, "<p>%s ¥%.2f</p><a href=\"/mgc/pay/submit?order_id=%s\">确认支付</a>",
                    order.optString("product_name"), money, id));
        });
        s.route("/mgc/pay/submit", r -> {
            String id = r.query.get("order_id");
            String[] order = id == null ? null : orders.remove(id);
            if (order == null) return null;
            JSONObject result = new JSONObject();
            try {
                if (pays) {
                    result.put("status", 1).put("orderId", id).put("money", Double.parseDouble(order[1])).put("msg", "支付成功");
                } else {
                    result.put("status", 0).put("code", -1).put("msg", "支付未完成");
                }
                String back = "http://" + r.host + "/mgc/pay/result?data="
                        + URLEncoder.encode(Des3.encode(result.toString(), order[0]), "UTF-8");
                return html("<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\">");
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    static class Packed {
        final String authkey;
        final JSONObject json;

        Packed(String authkey, JSONObject json) {
            this.authkey = authkey;
            this.json = json;
        }
    }

    /** The request's JSON and auth key, or null when it does not decode or its sign is wrong (MinigameRoutes' too). */
    static Packed unpack(Map<String, String> fields) {
        try {
            String authkey = Des3.decode(fields.get("key"));
            Map<String, String[]> params = new HashMap<>();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                params.put(e.getKey(), new String[]{e.getValue()});
            }
            return HttpEncrypt.decode(params, authkey) ? new Packed(authkey, new JSONObject(Des3.decode(fields.get("data")))) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject user(StandInServer s, String phone) throws IOException {
        try {
            return new JSONObject(new String(s.file("mgclogin/users.json"), StandardCharsets.UTF_8)).optJSONObject(phone);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String session(JSONObject user) {
        JSONObject session = new JSONObject();
        try {
            session.put("user_token", user.getString("user_token")).put("mem_id", user.getString("mem_id"))
                    .put("agentgame", user.getString("agentgame"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return session.toString();
    }

    static byte[] answer(int code, String msg, String data, String authkey) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", code).put("msg", msg);
            if (data != null) {
                reply.put("data", Des3.encode(data, authkey));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] html(String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
