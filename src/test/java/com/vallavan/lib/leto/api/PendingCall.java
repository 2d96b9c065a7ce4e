package com.vallavan.lib.leto.api;

import android.webkit.WebView;

import com.vallavan.lib.leto.interfaces.IBridgeHandler;
import com.vallavan.lib.leto.main.LetoActivity;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

import air.com.dorletor.trouble3.R;
import rentebex.ipk.Waits;

import static org.robolectric.Shadows.shadowOf;

/**
 * A call of the page whose answer comes later, after the user or the device acts (a dialog, another
 * screen, a sensor fix): made at once through the bridge, its answer read when the screen sends it.
 */
final class PendingCall {
    /**
     * Shared by all instances, so each pending call in a run gets its own callback id.
     */
    private static int count;
    private final String prefix;

    PendingCall(GamePage page, String name, String params) {
        String id = "pending" + (++count);
        // The screen answers by running invokeCallbackHandler(id, result); the prefix picks out
        // this call's answer only.
        prefix = "LetoJSBridge.invokeCallbackHandler(\"" + id + "\",";
        WebView webView = page.screen.findViewById(R.id.webView);
        ((IBridgeHandler) shadowOf(webView).getJavascriptInterface(LetoActivity.BRIDGE_NAME)).handleInvoke(name, params, id, true);
    }

    JSONObject answer() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        Waits.until(() -> {
            for (String script : GamePage.ShadowPageWebView.scripts) {
                if (script.startsWith(prefix)) {
                    // Cuts the prefix and the closing parenthesis, leaving the JSON result.
                    sent.set(script.substring(prefix.length(), script.length() - 1));
                    return true;
                }
            }
            return false;
        });
        return new JSONObject(sent.get());
    }
}
