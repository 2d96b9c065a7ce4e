/*
 * Opens the dialler with a number from the page, leaving the user to place the call.
 */
package com.vallavan.lib.leto.api.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/** makePhoneCall {phoneNumber}: opens the dialler with the number (the user places the call). */
@LetoApi(names = {
        "makePhoneCall"
})
public class PhoneCallModule extends AbsModule {

    public PhoneCallModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void makePhoneCall(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // optString returns "" for a missing key, so null params, a missing number and an empty
        // number all fail the isEmpty check.
        String number = json == null ? null : json.optString("phoneNumber");
        if (TextUtils.isEmpty(number)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("phoneNumber is not set")));
            return;
        }
        try {
            // Uri.fromParts encodes the number, so characters such as # reach the dialler as part
            // of it instead of starting a URI fragment.
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
            callback.onResult(packageResultData(event, 0, null));
        } catch (ActivityNotFoundException e) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no dialler")));
        }
    }
}
