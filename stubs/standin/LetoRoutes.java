/*
 * Stand-in for the mini-game platform's server and the IP-lookup services BlackListUtil names
 * (outside hosts, reached here through the JVM's proxy setting): the city lookups, the white list
 * with its list file, the statistics dots and the games' zips (data under stubs/data/mgc/).
 */
package standin;

import java.nio.charset.StandardCharsets;

public class LetoRoutes {
    /** Whether the white list's server answers; a test may set it false to see the check fail. */
    public static volatile boolean whiteListUp = true;

    public static void register(final StandInServer s) {
        // The last IP lookup is https (no stand-in can answer it): pointed at this machine too, it
        // fails here instead of reaching the outside host.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(s.port()));
        s.route("/service/getIpInfo.php", r -> s.file("mgc/ip/taobao.json"));
        s.route("/ipquery", r -> s.file("mgc/ip/126.txt"));
        s.route("/cityjson", r -> s.file("mgc/ip/sohu.txt"));
        s.route("/mgc/white_list", r -> whiteListUp ? s.file("mgc/white_list.json")
                : "{\"code\":500,\"msg\":\"white list unavailable\"}".getBytes(StandardCharsets.UTF_8));
    }
}
