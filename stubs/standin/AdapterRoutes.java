/*
 * Stand-in for the SDK's server (a game's server, not rebuilt), the calls of the ad network adapters' side: the
 * install report of com.obsadex.a.b.InstallReport (POST sdkAd/install), accepted for the manifest's app key.
 */
package standin;

import java.nio.charset.StandardCharsets;

public class AdapterRoutes {
    public static void register(final StandInServer s) {
        s.route("/sdkAd/install", r -> KengApiRoutes.APP_KEY.equals(r.query.get("appKey")) && "POST".equals(r.method)
                ? "{\"code\":200}".getBytes(StandardCharsets.UTF_8) : null);
    }
}
