/*
 * Implements the host dispatcher by forwarding each api name, parameter string and callback
 * unchanged to one HostApis registry built from the given context.
 */
package com.vallavan.lib.leto.link;

import android.content.Context;

import com.vallavan.lib.leto.remote.IHostApiCallback;
import com.vallavan.lib.leto.remote.IHostApiDispatcher;

public class HostApiDispatcher implements IHostApiDispatcher {
    private HostApis hostApis;

    public HostApiDispatcher(Context context) {
        hostApis = new HostApis(context);
    }

    @Override
    public void dispatch(String api, String params, IHostApiCallback callback) {
        hostApis.invoke(api, params, callback);
    }
}
