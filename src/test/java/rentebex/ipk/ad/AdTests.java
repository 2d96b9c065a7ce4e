package rentebex.ipk.ad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorletor.ad.libadipeak.SelfAdTaskHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentebex.ipk.ad.factory.AdClassMapControler;
import rentebex.ipk.ad.manager.AdPosManager;
import rentebex.ipk.ad.manager.VideoAdManager;
import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.taskhandler.AdTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.service.VideoAdService;
import standin.AdRoutes;
import standin.GameActivity;
import standin.KengApiRoutes;
import standin.StandInServer;

/**
 * Helpers of the ad tests (waits: rentebex.ipk.Waits): the ad positions fed as the parameters bring them, the game
 * started as the app starts it, the test ad classes (named in the class map under test names) and the reset of the
 * ad singletons between tests.
 */
public class AdTests {
    /** What the test ads did, in order: "show testA", "destroy testB", "reward", ... */
    public static final List<String> EVENTS = new ArrayList<>();
    /**
     * These are the names of test ads whose show returns false, as if not loaded.
     */
    public static final List<String> NOT_READY = new ArrayList<>();

    /** Requests to the stand-in's path whose query holds every k=v given. */
    public static long requests(String path, String... query) {
        return StandInServer.start().requests().stream().filter(r -> r.path.equals(path))
                .filter(r -> {
                    for (String kv : query) {
                        // The limit of 2 keeps any "=" inside a value. Every argument must hold an
                        // "=".
                        String[] p = kv.split("=", 2);
                        // A key missing from the query counts as no match.
                        if (!p[1].equals(r.query.get(p[0]))) return false;
                    }
                    return true;
                }).count();
    }

    /** The ad positions as the parameters bring them (an earlier reply's, stored, and the stand-in's next). */
    public static void positions(String json) {
        ShareManager.updateKey(AdTaskHandler.PARAMETER, json);
        // JSONObject.quote embeds the positions as a string value inside the reply.
        StandInServer.start().route("/api/getParameters", r -> ("{\"data\":[{\"name\":\"ad_positions\",\"value\":"
                + JSONObject.quote(json) + "}]}").getBytes("UTF-8"));
    }

    /** The game's activity as the start opens it: KengSDK.init sets the ads up. */
    public static GameActivity game() {
        StandInServer.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Idling lets the set-up that KengSDK.init posted finish before the test looks at the ads.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static void mapAd(String map, String name, Class<?> cls) throws Exception {
        // The class map is initialised before the name is written into the chosen private map by
        // reflection.
        AdClassMapControler.init(RuntimeEnvironment.getApplication());
        ((Map<String, String>) field(AdClassMapControler.class, map).get(null)).put(name, cls.getName());
    }

    /** Clears what a test left in the ad singletons, the stand-in's routes and the switches. */
    public static void reset() throws Exception {
        // Destroy comes first, so the ads the last test made are ended before the lists are
        // emptied.
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        OnlineTaskHandler.destroy();
        ShareManager.init(RuntimeEnvironment.getApplication());
        StandInServer s = StandInServer.start();
        KengApiRoutes.register(s);
        AdRoutes.register(s);
        s.clearRequests();
        for (Object m : new Object[] {WeightAdManger.getInstance(), VideoAdManager.getInstance()}) {
            ((List<?>) field(m.getClass(), "mAdList").get(m)).clear();
            ((List<?>) field(m.getClass(), "adConfigs").get(m)).clear();
        }
        // SelfAdTaskHandler keeps static state; resetting it makes the next game fetch its data
        // again.
        for (String f : new String[] {"_isOk", "isLoading"}) field(SelfAdTaskHandler.class, f).set(null, false);
        field(SelfAdTaskHandler.class, "_data").set(null, null);
        // Setting mInitAdDone to false lets the next init set the ads up again.
        field(AdTaskHandler.class, "mInitAdDone").set(null, false);
        ShareManager.updateKey(AdTaskHandler.PARAMETER, null);
        AdPosManager.disable.clear();
        AdClassMapControler.adTarget = null;
        // The rule is set back to false, since it is a shared setting.
        RuleHandler.addRule("ignoreAdReview", false);
        EVENTS.clear();
        NOT_READY.clear();
    }

    static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** An interstitial of a test network: shows unless its name is in NOT_READY. */
    public static class TestAd extends Ad {
        public TestAd(Context context, AdListener listener) {
            super(context, listener);
        }

        protected void onInit() {
            // This is the request report that the shipped-positions test counts on /sdkAd/monitor.
            mAdListener.onDataResuest();
        }

        public boolean show() {
            if (NOT_READY.contains(adName)) return false;
            EVENTS.add("show " + adName);
            mAdListener.onShow();
            return true;
        }

        public void destroy() {
            EVENTS.add("destroy " + adName);
        }
    }

    /** A rewarded video of a test network: plays to its end at once and rewards, unless its name is in NOT_READY. */
    public static class TestVideo extends VideoAd {
        public TestVideo(Context context, AdListener listener) {
            super(context, listener);
        }

        protected void onInit() {
            // The video service is started when the ad is made, so show can reward straight away.
            VideoAdService.start();
        }

        public boolean show() {
            if (NOT_READY.contains(adName)) return false;
            EVENTS.add("show " + adName);
            mAdListener.onShow();
            // The reward is given during show, but the game receives it only once it is resumed.
            VideoAdService.reward();
            return true;
        }

        public void destroy() {
        }
    }

    /** A start ad of a test network: a view in the container it is given. */
    public static class TestStart extends StartFullAd {
        public Boolean start(AdListener listener) {
            super.start(listener);
            TextView view = new TextView(mContainer.getContext());
            view.setText("start ad");
            mContainer.addView(view);
            // The show counted on /sdkAd/monitor for the start ad follows this call.
            listener.onShow();
            return true;
        }
    }

    /** The modules' one-time set-up. */
    public static class TestInit extends InitAd {
        public void onInit() {
            EVENTS.add("init");
        }
    }
}
