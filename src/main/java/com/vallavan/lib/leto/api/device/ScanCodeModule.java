/*
 * Runs a scan in two steps. scanCode stores the event and callback and starts ScanCodeActivity for
 * a result. onActivityResult, reached for the request code that isResultReceiver accepts, answers
 * that stored callback once. Only one pending scan is held, so a second scanCode before the first
 * returns replaces the first's event and callback.
 */
package com.vallavan.lib.leto.api.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.OnActivityResultListener;
import com.vallavan.lib.leto.scancode.ui.ScanCodeActivity;

import org.json.JSONObject;

/**
 * scanCode -> {result, scanType, charSet, rawData}: opens the app's scanner screen
 * (ScanCodeActivity) and answers with the code it read; closing it answers fail cancel.
 */
@LetoApi(names = {
        "scanCode"
})
public class ScanCodeModule extends AbsModule implements OnActivityResultListener {
    // Request code that ties the returned result to this module; isResultReceiver compares against
    // it.
    private static final int REQUEST_SCAN_CODE = 0x4c02;
    private String mEvent;
    private IApiCallback mCallback;

    public ScanCodeModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void scanCode(String event, String params, IApiCallback callback) {
        // The params are only checked to be JSON; nothing in them is read.
        if (ApiParams.of(params) == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("invalid params")));
            return;
        }
        mEvent = event;
        mCallback = callback;
        ((Activity) mContext).startActivityForResult(new Intent(mContext, ScanCodeActivity.class), REQUEST_SCAN_CODE);
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        return requestCode == REQUEST_SCAN_CODE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The callback is taken and cleared first, so a repeated result finds null and answers
        // nothing.
        IApiCallback callback = mCallback;
        mCallback = null;
        if (callback == null) {
            return;
        }
        // Any result other than OK, or a result with no data, reads as the user leaving the
        // scanner.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            callback.onResult(packageResultData(mEvent, 1, ApiParams.errMsg("cancel")));
            return;
        }
        JSONObject data = new JSONObject();
        // Each of the four extras is copied under its own key name, so the reply's keys are the
        // ScanCodeActivity extra names.
        for (String key : new String[]{ScanCodeActivity.EXTRA_RESULT, ScanCodeActivity.EXTRA_SCAN_TYPE,
                ScanCodeActivity.EXTRA_CHAR_SET, ScanCodeActivity.EXTRA_RAW_DATA}) {
            ApiParams.put(data, key, intent.getStringExtra(key));
        }
        callback.onResult(packageResultData(mEvent, 0, data));
    }
}
