/*
 * Stand-in for the SDK server's ad calls (a game's server, not rebuilt): the self-served ads (insert screen, full
 * screen, banner) from the data files under stubs/data/ad/ for the manifest's app key, their pictures (files under
 * stubs/data/ad/, served by path), the show and click monitor addresses, and the test channel's native ad icon that
 * the code fetches from a fixed address. The insert-screen ad answers its kinds in turn (text, picture with icons,
 * web address, web content), the banner its two pictures in turn, so each new load shows the next.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class AdRoutes {
    private static final String[] INSERT = {"ad/insertText.json", "ad/insertPicture.json", "ad/insertUrl.json",
            "ad/insertHtml.json"};
    private static final String[] BANNER = {"ad/banner1.json", "ad/banner2.json"};

    public static void register(final StandInServer s) {
        turns(s, "/api/getInsertScreenAd", INSERT);
        turns(s, "/api/getBannerAd", BANNER);
        turns(s, "/api/getFullScreenAd", new String[] {"ad/fullScreen.json"});
        s.route("/icon/kengmi/icon.png", r -> s.file("ad/icon.png"));
        s.route("/ad/monitor", r -> "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
    }

    private static void turns(final StandInServer s, String path, final String[] files) {
        final AtomicInteger next = new AtomicInteger();
        s.route(path, r -> KengApiRoutes.APP_KEY.equals(r.query.get("appKey"))
                ? s.file(files[next.getAndIncrement() % files.length]) : null);
    }
}
