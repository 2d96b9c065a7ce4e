/*
 * Reports the outcome of a native operation: success, or failure with a numeric code and a
 * message.
 */
package com.vallavan.lib.leto.so;

public interface NativeListener {

    void onSuccess();

    void onFail(int code, String msg);

}
