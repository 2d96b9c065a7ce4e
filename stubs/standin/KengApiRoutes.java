/*
 * Stand-in for the SDK's server (a game's server, not rebuilt): answers the calls of the SDK's start from the data
 * files under stubs/data/keng/ for the app key the manifest names (KENG_APP_KEY); other keys get 404.
 */
package standin;

import java.nio.charset.StandardCharsets;

public class KengApiRoutes {
    public static final String APP_KEY = "trouble3key";

    public static void register(final StandInServer s) {
        file(s, "/api/getProvince", "keng/province.json");
        file(s, "/api/getParameters", "keng/parameters.json");
        file(s, "/api/getAuditSwitch", "keng/auditSwitch.json");
        file(s, "/api/getExitAd", "keng/exitAd.json");
        ok(s, "/api/active");
        ok(s, "/sdkAd/monitor");
    }

    private static void file(final StandInServer s, String path, final String file) {
        s.route(path, r -> APP_KEY.equals(r.query.get("appKey")) ? s.file(file) : null);
    }

    private static void ok(StandInServer s, String path) {
        s.route(path, r -> APP_KEY.equals(r.query.get("appKey"))
                ? "{\"code\":200}".getBytes(StandardCharsets.UTF_8) : null);
    }
}
