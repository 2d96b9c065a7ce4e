package com.welvivex.security;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.toolbox.HttpParamsEntry;
import com.pelnefen.game.base.bean.MiniGameRequestBean;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentebex.ipk.Waits;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The platform's signed requests (HttpParamsBuild, HttpEncrypt, Des3 with the shared key) against the stand-in's check. */
@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {

    @Test
    public void signedListRequestIsAnsweredAndAChangedParameterRefused() throws Exception {
        // The list request below is sent to this server.
        StandInServer.start();
        MiniGameRequestBean bean = new MiniGameRequestBean();
        bean.setType(1);
        // Each HttpParamsBuild carries its own authkey, which is needed to decode the answer to
        // its request.
        HttpParamsBuild build = new HttpParamsBuild(new Gson().toJson(bean));

        // As MiniGameActivity sends it: checked, answered and decoded with the request's key.
        Object[] got = post(build.getHttpParams(), build.getAuthkey());
        // The server checked the signature and answered, and the answer decoded with this key.
        assertEquals("ok", got[0]);
        assertFalse(((MinigameResultBean) got[1]).getGames().isEmpty());

        // One field taken from another well-made request (for the type 2 list): refused.
        bean.setType(2);
        // A second request, valid on its own, for the type 2 list.
        HttpParamsBuild other = new HttpParamsBuild(new Gson().toJson(bean));
        // One field at a time is swapped in from the other request. Each value is well made, but
        // mixing the two must break the signature.
        for (HttpParamsEntry change : other.getHttpParams().getUrlParamsMap()) {
            HttpParams params = new HttpParams();
            for (HttpParamsEntry e : build.getHttpParams().getUrlParamsMap()) {
                // The names and order of the first request's fields are kept; only the one value
                // changes.
                params.put(e.k, e.k.equals(change.k) ? change.v : e.v);
            }
            got = post(params, build.getAuthkey());
            // The field name is the message, to show which swap was not refused.
            assertEquals(change.k, "401", got[0]);
            assertEquals(change.k, "签名错误", got[1]);
        }
    }

    /** Posts to the game list as the app does; {"ok", data} or {error code, message}. */
    private static Object[] post(HttpParams params, String authkey) {
        // got[0] stays null until a callback runs, and the wait polls it.
        final Object[] got = new Object[2];
        // The answer is decoded with the given authkey before onDataSuccess.
        RxVolley.post(SdkApi.getMinigameList(), params, new HttpCallbackDecode<MinigameResultBean>(RuntimeEnvironment.getApplication(), authkey) {
            @Override
            public void onDataSuccess(MinigameResultBean data) {
                got[0] = "ok";
                got[1] = data;
            }

            @Override
            public void onFailure(String errorNo, String msg) {
                got[0] = errorNo;
                got[1] = msg;
            }
        });
        Waits.until(() -> got[0] != null);
        return got;
    }
}
