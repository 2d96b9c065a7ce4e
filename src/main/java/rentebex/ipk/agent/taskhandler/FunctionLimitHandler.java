package rentebex.ipk.agent.taskhandler;

import org.json.JSONArray;
import org.json.JSONException;

import rentebex.ipk.ad.manager.AdPosManager;
import rentebex.ipk.general.ShareManager;
import rentebex.utils.KSDK;

/**
 * Closes, at the start, the functions and ad positions that the stored online parameter
 * "function_limit" (a JSON array of names, from the last reply) lists.
 */
public class FunctionLimitHandler {

    public static void init() {
        String limits = ShareManager.getString("function_limit");
        // With nothing stored, nothing is closed.
        if (limits == null) {
            return;
        }
        try {
            JSONArray names = new JSONArray(limits);
            for (int i = 0; i < names.length(); i++) {
                // Names are only ever added to disable here, never removed.
                AdPosManager.disable.put(names.getString(i), true);
                KSDK.log("功能限制[" + names.getString(i) + "]");
            }
        } catch (JSONException e) {
            KSDK.waring("function_limit格式错误:" + limits);
        }
    }
}
