/*
 * Declares the handler method the registry calls with name, params and result callback.
 */
package com.vallavan.lib.leto.link;

import com.vallavan.lib.leto.remote.IHostApiCallback;

public interface IHostApi {
    void invoke(String module, String params, IHostApiCallback callback);
}
