/*
 * Stand-in for the mini-game platform server's game centre calls (a game server, not rebuilt): the
 * signed list and category requests (checked and answered as HttpParamsBuild / HttpCallbackDecode
 * pack them), the ten-game box, and the files the answers name (icons, two versions of a sample
 * game's zip, a page), all from stubs/data/minigame/.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class MinigameRoutes {
    /** The key the platform's server shares with the app (the app's Des3 one-argument forms). */
    static final String SHARED_KEY = "mgc.leto.platform.sdkkey";
    /** Whether the list's server answers; a test may set it false to see the list call fail. */
    public static volatile boolean listUp = true;

    public static void register(final StandInServer s) {
        s.route("/mgc/minigame/list", r -> listUp ? signed(r, json -> s.file("minigame/list.json"))
                : reply(500, "服务器维护中", null, null));
        s.route("/mgc/minigame/more", r -> signed(r, json -> s.file("minigame/more_" + json.get("type_id").getAsInt() + ".json")));
        s.route("/mgc/minigame/box", r -> s.file("minigame/box.json"));
        // The icons, zips and page the answers name are served from their data files by path.
    }

    interface Answer {
        byte[] answer(JsonObject request) throws Exception;
    }

    /**
     * A request packed by HttpParamsBuild: data and key Des3-encoded with the shared key, sign over
     * both. A good one is answered {code:200, data: the answer Des3-encoded with the request's key}.
     */
    static byte[] signed(StandInServer.Request r, Answer answer) throws IOException {
        try {
            Map<String, String> form = r.form();
            String authkey = des3(Cipher.DECRYPT_MODE, form.get("key"), SHARED_KEY);
            TreeSet<String> fields = new TreeSet<>();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (!"sign".equals(e.getKey())) {
                    fields.add(e.getKey() + e.getValue());
                }
            }
            StringBuilder text = new StringBuilder();
            for (String field : fields) {
                text.append(field).append('|');
            }
            text.append(authkey.substring(8, 24));
            if (!md5(des3(Cipher.ENCRYPT_MODE, text.toString(), SHARED_KEY)).equals(form.get("sign"))) {
                return reply(401, "签名错误", null, null);
            }
            JsonObject json = new Gson().fromJson(des3(Cipher.DECRYPT_MODE, form.get("data"), SHARED_KEY), JsonObject.class);
            byte[] data = answer.answer(json);
            return data == null ? reply(404, "没有数据", null, null) : reply(200, "ok", new String(data, StandardCharsets.UTF_8), authkey);
        } catch (Exception e) {
            return reply(400, "请求错误", null, null);
        }
    }

    static byte[] reply(int code, String msg, String data, String authkey) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) {
            try {
                out.addProperty("data", des3(Cipher.ENCRYPT_MODE, data, authkey));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** DESede/CBC/PKCS5Padding with the key's first 24 characters, Base64 text. */
    static String des3(int mode, String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.substring(0, 24).getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec("01234567".getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
