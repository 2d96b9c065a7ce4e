/*
 * Requests details for one mini game by id: the id is wrapped in a request bean, serialised to
 * JSON, built into HTTP params with an auth key, and posted asynchronously through RxVolley to the
 * game-info endpoint. Results reach the caller only through GetGameInfoListener: onSuccess gets a
 * non-null model, and onFail gets an error code and message from either the HTTP callback or a
 * local exception.
 */
package com.vallavan.lib.leto.interact;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.bean.MiniGameInfoRequestBean;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;

public class GetGameInfoInteract {
    public static void getGameInfo(Context context, String gameId, final GetGameInfoListener listener) {
        try {
            final MiniGameInfoRequestBean bean = new MiniGameInfoRequestBean();
            bean.setGame_id(gameId);
            HttpParamsBuild httpParamsBuild = new HttpParamsBuild(new Gson().toJson(bean));
            // The callback takes the auth key from the same httpParamsBuild as the posted params,
            // so the params must be built before the callback.
            HttpCallbackDecode<MinigameResultBean.GameListModel> httpCallback = new HttpCallbackDecode<MinigameResultBean.GameListModel>(context, httpParamsBuild.getAuthkey()) {
                @Override
                public void onDataSuccess(final MinigameResultBean.GameListModel data) {
                    notifySuccess(data);
                }

                public void notifySuccess(MinigameResultBean.GameListModel gameListModel) {
                    // A null model reaches neither onSuccess nor onFail, so in that case the
                    // listener hears nothing at all.
                    if (gameListModel != null) {
                        if (listener != null) {
                            listener.onSuccess(gameListModel);
                        }
                    }
                }

                @Override
                public void onFailure(String errorNo, String message) {
                    if (listener != null) {
                        listener.onFail(errorNo, message);
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            // Display options are switched off so the request shows no UI; the load message is set
            // even though loading is not shown.
            httpCallback.setShowTs(false);
            httpCallback.setLoadingCancel(false);
            httpCallback.setShowLoading(false);
            httpCallback.setLoadMsg("获取数据...");

            RxVolley.post(SdkApi.getGameInfo(), httpParamsBuild.getHttpParams(), httpCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or posting the request is reported as error code "-1"
            // with the exception's message, which may be null.
            if (listener != null) {
                listener.onFail("-1", e.getMessage());
            }
        }
    }

    public interface GetGameInfoListener {
        void onSuccess(MinigameResultBean.GameListModel model);

        void onFail(String errorNo, String msg);
    }
}
