/*
 * Declares a callback taking Android's request code, result code and Intent, plus a boolean test
 * on a request code.
 */
package com.vallavan.lib.leto.interfaces;

import android.content.Intent;

public interface OnActivityResultListener {
    public void onActivityResult(int requestCode, int resultCode, Intent intent);

    public boolean isResultReceiver(int requestCode);
}
