/*
 * Stand-in for the SDK server's redeem-code calls (a game's server, not rebuilt), for the app key the manifest names:
 * getProducts answers a code with its file stubs/data/products/<code>.json (the products it gives), any other code
 * with products/unknown.json (no products); exchange confirms a code that has a file (HTTP 200), others get 404.
 */
package standin;

import java.nio.charset.StandardCharsets;

public class ProductRoutes {

    public static void register(final StandInServer s) {
        s.route("/api/getProducts", r -> {
            if (!KengApiRoutes.APP_KEY.equals(r.query.get("appKey"))) return null;
            byte[] products = products(s, r.query.get("code"));
            return products != null ? products : s.file("products/unknown.json");
        });
        s.route("/api/exchange", r -> KengApiRoutes.APP_KEY.equals(r.query.get("appKey")) && products(s, r.query.get("code")) != null
                ? "{\"code\":200}".getBytes(StandardCharsets.UTF_8) : null);
    }

    /** The code's products file, or null (codes are letters and digits only). */
    private static byte[] products(StandInServer s, String code) throws java.io.IOException {
        return code != null && code.matches("[A-Za-z0-9]+") && !code.equals("unknown") ? s.file("products/" + code + ".json") : null;
    }
}
