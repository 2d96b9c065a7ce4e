/*
 * Stand-in for the servers the mini-game API reaches (data under stubs/data/letoapi/): the ad
 * network (the manifest's LETO_AD_URL points its ad requests here: banner, splash and video
 * answers, the video as VAST or as JSON, the ad images and trackers), the platform's user calls
 * (login code, user info, session key, session check), a game's entry and package for a jump to
 * another game, the package server's subpackages, and an upload receiver.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LetoApiRoutes {
    /** The kind of the video ads answered: VAST (default) or a JSON video; a test may switch it. */
    public static volatile boolean vastVideo = true;

    /** Login codes given out, by code: the mobile they were given for; session keys likewise. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    public static void register(final StandInServer s) {
        s.route("/agent/openRequest.do", r -> {
            String pt = r.query.get("pt");
            if ("0".equals(pt)) return s.file("letoapi/ad_banner.json");
            if ("4".equals(pt)) return s.file("letoapi/ad_splash.json");
            if ("5".equals(pt)) return s.file(vastVideo ? "letoapi/ad_video_vast.json" : "letoapi/ad_video.json");
            return bytes("{\"res\":0,\"mg\":\"no ad for this position\"}");
        });
        s.route("/letoapi/track", r -> bytes("{}"));
        // Sixteen zero bytes serve as the ad video. They are not a valid MP4 file, whereas a real
        // ad server's video URL returns a playable video.
        s.route("/letoapi/video.mp4", r -> new byte[16]);
        s.route("/letoapi/upload", r -> bytes("{\"code\":200,\"size\":" + r.body.length + "}"));
        s.route("/sdkgame/wxgame/1001/stage2.zip", r -> s.file("letoapi/stage2.zip"));
        s.route("/mgc/user/code", r -> {
            JSONObject req = data(r);
            if (req.optString("mobile").isEmpty() || req.optString("app_id").isEmpty()) {
                return bytes("{\"code\":400,\"msg\":\"mobile and app_id required\"}");
            }
            String code = "code-" + req.optString("app_id") + "-" + Math.abs((req.optString("mobile") + System.nanoTime()).hashCode());
            codes.put(code, req.optString("mobile"));
            return bytes("{\"code\":200,\"data\":{\"code\":\"" + code + "\"}}");
        });
        s.route("/mgc/user/info", r -> {
            String mobile = codes.get(data(r).optString("code"));
            return bytes(mobile == null ? "{\"code\":401,\"msg\":\"unknown code\"}"
                    : "{\"code\":200,\"data\":{\"nickName\":\"player " + mobile + "\",\"avatarUrl\":\"http://ad.example/letoapi/banner.png\",\"gender\":0}}");
        });
        s.route("/mgc/user/code2session", r -> {
            String code = data(r).optString("js_code");
            if (!codes.containsKey(code)) return bytes("{\"code\":401,\"msg\":\"unknown code\"}");
            String key = "session-" + Math.abs(code.hashCode());
            sessions.put(key, code);
            return bytes("{\"code\":200,\"data\":{\"session_key\":\"" + key + "\"}}");
        });
        s.route("/mgc/user/check_session", r ->
                bytes("{\"code\":200,\"status\":" + (sessions.containsKey(data(r).optString("user_token")) ? 1 : 0) + "}"));
        s.route("/mgc/game/info", r -> MinigameRoutes.signed(r, json -> s.file("letoapi/game_" + json.optString("game_id") + ".json")));
    }

    /** The JSON of a GET's "data" parameter. */
    private static JSONObject data(StandInServer.Request r) {
        try {
            return new JSONObject(r.query.getOrDefault("data", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
