/*
 * Keeps a name-to-handler map filled at construction with the openLink and openPageForResult
 * handlers, each registered under the names in its LetoApi annotation.
 */
package com.vallavan.lib.leto.link;

import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.remote.IHostApiCallback;

import java.util.HashMap;
import java.util.Map;

public class HostApis {
    private Map<String, IHostApi> apis = new HashMap<>();

    public HostApis(Context context) {
        register(new ApiOpenLink(context));
        register(new ApiOpenPageForResult());
    }

    /**
     * Lookup is an exact, case-sensitive match of the api name against the registered keys.
     */
    public void invoke(String api, String params, IHostApiCallback callback) {
        IHostApi hostApi = apis.get(api);
        if (hostApi != null) {
            hostApi.invoke(api, params, callback);
        } else {
            // 2: api not found
            callback.onResult(2, null);
        }
    }

    private void register(IHostApi hostApi) {
        if (hostApi == null) return;
        // Classes without the annotation are skipped, empty names are ignored, and a name
        // registered twice keeps the handler put in last.
        LetoApi letoApi = hostApi.getClass().getAnnotation(LetoApi.class);
        if (letoApi != null) {
            String[] names = letoApi.names();
            if (names.length == 0) return;
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    apis.put(name, hostApi);
                }
            }
        }
    }
}
