/*
 * Stand-in for the mini-game platform server's game centre calls (a game server, not rebuilt): the
 * signed list and category requests (checked and answered as HttpParamsBuild / HttpCallbackDecode
 * pack them, through LetoLoginRoutes' check), the ten-game box, and the files the answers name
 * (icons, two versions of a sample game's zip, a page), all from stubs/data/minigame/.
 */
package standin;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MinigameRoutes {
    /** Whether the list's server answers; a test may set it false to see the list call fail. */
    public static volatile boolean listUp = true;

    public static void register(final StandInServer s) {
        s.route("/mgc/minigame/list", r -> listUp ? signed(r, json -> s.file("minigame/list.json"))
                : LetoLoginRoutes.answer(500, "服务器维护中", null, null));
        s.route("/mgc/minigame/more", r -> signed(r, json -> s.file("minigame/more_" + json.getInt("type_id") + ".json")));
        s.route("/mgc/minigame/box", r -> s.file("minigame/box.json"));
        // The icons, zips and page the answers name are served from their data files by path.
    }

    interface Answer {
        byte[] answer(JSONObject request) throws Exception;
    }

    /**
     * A request packed by HttpParamsBuild: one that does not check out is refused (401); a good one is
     * answered {code:200, data: the answer Des3-encoded with the request's key}.
     */
    static byte[] signed(StandInServer.Request r, Answer answer) throws IOException {
        LetoLoginRoutes.Packed p = LetoLoginRoutes.unpack(r.form());
        if (p == null) {
            return LetoLoginRoutes.answer(401, "签名错误", null, null);
        }
        try {
            byte[] data = answer.answer(p.json);
            return data == null ? LetoLoginRoutes.answer(404, "没有数据", null, null)
                    : LetoLoginRoutes.answer(200, "ok", new String(data, StandardCharsets.UTF_8), p.authkey);
        } catch (Exception e) {
            return LetoLoginRoutes.answer(400, "请求错误", null, null);
        }
    }
}
