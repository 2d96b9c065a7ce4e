package com.vallavan.lib.leto.api;

import android.app.Application;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.LetoTestSupport;
import com.vallavan.lib.leto.interfaces.IBridgeHandler;
import com.vallavan.lib.leto.main.Leto;
import com.vallavan.lib.leto.main.LetoActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rentebex.ipk.Waits;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The page of a game launched into LetoActivity as the platform launches it: calls the bridge
 * object as the page's script would, and reads the answers and events the screen sends it (the
 * web view's scripts, recorded by the shadow below; the script engine is a renderer).
 */
final class GamePage {
    /**
     * Group 1 is the callback id and group 2 the answer's JSON. DOTALL lets the JSON span lines,
     * and the $ leaves the last ")" outside the JSON.
     */
    private static final Pattern CALLBACK = Pattern.compile("LetoJSBridge\\.invokeCallbackHandler\\(\"([^\"]*)\",(.*)\\)$", Pattern.DOTALL);
    /**
     * Like CALLBACK, but a trailing number after the data is kept out of group 2.
     */
    private static final Pattern EVENT = Pattern.compile("LetoJSBridge\\.subscribeHandler\\(\"([^\"]*)\",(.*),\\d+\\)$", Pattern.DOTALL);

    /** The web view's scripts, all of them. */
    @Implements(WebView.class)
    public static class ShadowPageWebView extends ShadowWebView {
        /**
         * Static and shared by every page. Scripts may be added from other threads while a test
         * iterates over the list.
         */
        static final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
            super.evaluateJavascript(script, resultCallback);
        }
    }

    final StandInServer server;
    final Application app;
    final ActivityController<LetoActivity> controller;
    final LetoActivity screen;
    private final IBridgeHandler bridge;
    private int nextId;
    private int eventsRead;

    private GamePage(StandInServer server, Application app, ActivityController<LetoActivity> controller) {
        this.server = server;
        this.app = app;
        this.controller = controller;
        this.screen = controller.get();
        WebView webView = screen.findViewById(air.com.dorletor.trouble3.R.id.webView);
        this.bridge = (IBridgeHandler) shadowOf(webView).getJavascriptInterface(LetoActivity.BRIDGE_NAME);
    }

    /** Unpacks game 1001 and launches it with startGame into LetoActivity. */
    static GamePage launch() throws Exception {
        // Clears the last test's scripts, so their callbacks and events cannot match here.
        ShadowPageWebView.scripts.clear();
        Application app = LetoTestSupport.startPlatform();
        AtomicReference<Boolean> synced = new AtomicReference<>();
        Leto.syncMiniApp(app, "1001", new File("stubs/data/mgc/game/1001.zip").getAbsolutePath(), synced::set);
        // Waits for the unpacking to report, whatever its result.
        Waits.until(() -> synced.get() != null);
        // startGame only starts the screen's intent. The intent is caught here and built with
        // Robolectric.
        LetoManager.getInstance().startGame(app, "1001", "", false, 0);
        Intent launch = shadowOf(app).getNextStartedActivity();
        return new GamePage(StandInServer.start(), app, Robolectric.buildActivity(LetoActivity.class, launch).setup());
    }

    /** Calls the API as the page does and returns its answer (given at once or sent later). */
    JSONObject call(String name, String params) throws Exception {
        // Ids cb1, cb2 and so on are unique per page, so an answer is matched by id alone.
        String id = "cb" + (++nextId);
        String answer = bridge.handleInvoke(name, params, id, true);
        // A non-empty return is the answer itself. An empty one means it comes later as an
        // invokeCallbackHandler script.
        if (!answer.isEmpty()) {
            return new JSONObject(answer);
        }
        AtomicReference<String> sent = new AtomicReference<>();
        Waits.until(() -> {
            // All scripts are searched, since only one answer can carry this id.
            for (String script : ShadowPageWebView.scripts) {
                Matcher m = CALLBACK.matcher(script);
                if (m.find() && m.group(1).equals(id)) {
                    sent.set(m.group(2));
                    return true;
                }
            }
            return false;
        });
        return new JSONObject(sent.get());
    }

    /** Calls the API whose answer may never come (the calls that only send events). */
    void send(String name, String params) {
        // A fresh id is still used, so later calls never match an answer meant for this one.
        bridge.handleInvoke(name, params, "cb" + (++nextId), true);
    }

    /** The data of the next event of that name sent to the page after the last one read. */
    JSONObject event(String name) throws Exception {
        AtomicReference<String> data = new AtomicReference<>();
        Waits.until(() -> {
            // Reading an event moves past every earlier script, including events of other names,
            // so events must be read in the order they were sent.
            for (int i = eventsRead; i < ShadowPageWebView.scripts.size(); i++) {
                Matcher m = EVENT.matcher(ShadowPageWebView.scripts.get(i));
                if (m.find() && m.group(1).equals(name)) {
                    eventsRead = i + 1;
                    data.set(m.group(2));
                    return true;
                }
            }
            return false;
        });
        return new JSONObject(data.get());
    }

    /** Whether an event of that name was sent (at all). */
    static boolean sent(String name) {
        // Searches every script regardless of which events were read. The quoted name has to match
        // in full.
        return ShadowPageWebView.scripts.stream().anyMatch(s -> s.startsWith("LetoJSBridge.subscribeHandler(\"" + name + "\""));
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
