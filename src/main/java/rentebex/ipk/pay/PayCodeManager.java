package rentebex.ipk.pay;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.RUtils;

/**
 * The products' pay codes per table, from the asset kengpaycode.config (plain JSON):
 * {"Oppo":{"<payId>":{"productName","desc","amount" (fen, as text)}}, "Telecom":{"<payId>":{"alias"}}}.
 */
public class PayCodeManager {
    private static JSONObject mCodes;

    public static void init(Context context) {
        // Loads only once. A failed load leaves mCodes null, so a later init tries again.
        if (mCodes != null) {
            return;
        }
        try {
            mCodes = new JSONObject(RUtils.readConfig(context, "kengpaycode.config", "{"));
        } catch (Exception e) {
            // With the config missing or unreadable, every lookup returns null.
            Log.e("KengSDK", "计费代码配置不存在:" + e);
        }
    }

    /** The product's entry in the table, or null. */
    public static JSONObject getObjectPayCode(String table, int payId) {
        JSONObject codes = mCodes == null ? null : mCodes.optJSONObject(table);
        // payId is looked up as a text key: 5 becomes "5".
        return codes == null ? null : codes.optJSONObject(String.valueOf(payId));
    }

    /** The product's telecom entry ("alias"); throws when there is none. */
    public static JSONObject getTelecomPayCode(int payId) throws JSONException {
        JSONObject code = getObjectPayCode("Telecom", payId);
        if (code == null) {
            throw new JSONException("no Telecom pay code for " + payId);
        }
        return code;
    }
}
