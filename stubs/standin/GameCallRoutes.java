/*
 * Stand-in for the SDK server's pages behind the game's calls (a game's server, not rebuilt): the recommendation
 * (more games) and research-room pages for the manifest's app key, from stubs/data/game/; the announcement page, the
 * exit promotion's picture and its target are plain data files there. The exit promotion itself (/api/getExitAd)
 * is the SDK core's (none); exit(s, kind) serves game/exit-<kind>.json in its place ("text" or "image"), as the
 * start command does with -Dstandin.exit=<kind>.
 */
package standin;

public class GameCallRoutes {

    public static void register(final StandInServer s) {
        page(s, "/sdkPage/moreGame", "game/moreGame.html");
        page(s, "/sdkPage/research", "game/research.html");
        if (System.getProperty("standin.exit") != null) {
            exit(s, System.getProperty("standin.exit"));
        }
    }

    /** Serves the exit promotion of this kind ("text", "image"). */
    public static void exit(final StandInServer s, String kind) {
        final String file = "game/exit-" + kind + ".json";
        s.route("/api/getExitAd", r -> KengApiRoutes.APP_KEY.equals(r.query.get("appKey")) ? s.file(file) : null);
    }

    private static void page(final StandInServer s, String path, final String file) {
        s.route(path, r -> KengApiRoutes.APP_KEY.equals(r.query.get("appKey")) ? s.file(file) : null);
    }
}
