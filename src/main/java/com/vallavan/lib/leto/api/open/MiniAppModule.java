/*
 * Handles mini program navigation: jumping to another game, returning to the game that launched
 * this one, and opening the more games screen. navigateToMiniProgram looks up the target through
 * GetGameInfoInteract. openOrInstallGame then uses files under the game's source directory to
 * decide whether to launch it, unzip a cached package, or download the package. download writes
 * the package to a path derived from the MD5 of its URL, and unzipAndStart, posted to the
 * main-thread HANDLER, extracts and starts it. navigateBackMiniProgram instead builds a deep link
 * from the source app fields of mAppConfig and starts an activity for it.
 */
package com.vallavan.lib.leto.api.open;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interact.GetGameInfoInteract;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.utils.UIUtil;
import com.vallavan.lib.minigame.config.FileConfig;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.util.DialogUtil;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.welvivex.security.MD5;
import com.vallavan.lib.leto.utils.OkHttpUtil;
import com.vallavan.lib.leto.utils.ZipUtil;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.welvivex.log.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"navigateToMiniProgram", "navigateBackMiniProgram", "navigateToMoreMiniProgram"})
public class MiniAppModule extends AbsModule {
    private AppConfig mAppConfig;
    // Bound to the main looper, so the unzip-and-start work posted from the download callback runs
    // on the UI thread.
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public MiniAppModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(String event, String jsonParams, IApiCallback apiCallback) {
        invokeByReflection(event, jsonParams, apiCallback);
    }

    public void navigateToMiniProgram(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            JSONObject object = new JSONObject(jsonParams);
            String appId = object.optString("appId");
            String path = object.optString("path");
            // A missing extraData is replaced by an empty object, so the optBoolean below reads
            // false instead of throwing NullPointerException.
            JSONObject extraData = object.optJSONObject("extraData");
            if (extraData == null) {
                extraData = new JSONObject();
            }
            String envVersion = object.optString("envVersion");
            boolean isInGameBox = UIUtil.isInGameBox(mContext);
            boolean isDestInGameBox = extraData.optBoolean("destInGameBox");
            String url = isDestInGameBox ? String.format("leto.%s://mgc.com/%s", appId, path)
                    : String.format("mgc.game.box://mgc.com/%s/%s", appId, path);
            try {
                // The reply is sent later from the GetGameInfoInteract listener, not from this
                // method; the catch below covers only an ActivityNotFoundException thrown
                // synchronously during the call.
                getGameInfo(appId, event, apiCallback);

            } catch (ActivityNotFoundException e) {
                apiCallback.onResult(packageResultData(event, 1, null));
                e.printStackTrace();
            }
        } catch (JSONException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void navigateBackMiniProgram(String event, String jsonParams, IApiCallback apiCallback) {
        String appId = mAppConfig.getSrcAppId();
        // With no source app recorded there is nothing to return to, so the caller gets status 2
        // with an errMsg and no launch is attempted.
        if (TextUtils.isEmpty(appId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg","No back entry mini app");
            }catch (JSONException e){

            }
            apiCallback.onResult(packageResultData(event, 2, jsonObject));
            return;
        }
        String appPath = mAppConfig.getSrcAppPath();
        boolean isInGameBox = UIUtil.isInGameBox(mContext);
        boolean isDestInGameBox = mAppConfig.isSrcInGameBox();
        String url = isDestInGameBox ? String.format("leto.%s://mgc.com/%s", appId, appPath)
                : String.format("mgc.game.box://mgc.com/%s/%s", appId, appPath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.putExtra("app_id", appId);
            // The extras swap roles: the current app id becomes src_app_id and its top page
            // becomes src_app_path, so the receiving app gets what it needs to navigate back here
            // the same way.
            intent.putExtra("src_app_id", mAppConfig.getAppId());
            intent.putExtra("src_in_game_box", isInGameBox);
            // getPageManager and getTopPage must both return non-null; a NullPointerException here
            // is not caught by the ActivityNotFoundException handler.
            intent.putExtra("src_app_path", mAppConfig.getPageManager().getTopPage().getPagePath());
            intent.putExtra("user_id", mAppConfig.getUserId());
            intent.putExtra("app_path", appPath);
            intent.putExtra("show_kp", false);
            intent.putExtra("more_btn_pos", mAppConfig.getMorePos());
            intent.putExtra("src_more_btn_pos", mAppConfig.getMorePos());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity;
            // without the flag, Android throws when starting an activity from a non-Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            apiCallback.onResult(packageResultData(event, 0, null));

        } catch (ActivityNotFoundException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void navigateToMoreMiniProgram(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            // Passes the current orientation, app id and app path to the more games screen; only
            // ActivityNotFoundException turns into status 1.
            LetoManager.getInstance().startMoreMiniGame(mContext, mAppConfig.getRequestedOrientation(),
                    mAppConfig.getAppId(), mAppConfig.getAppPath());
            apiCallback.onResult(packageResultData(event, 0, null));
        } catch (ActivityNotFoundException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    private void getGameInfo(String gameId, String event, IApiCallback apiCallback) {
        GetGameInfoInteract.getGameInfo(mContext, gameId, new GetGameInfoInteract.GetGameInfoListener() {
            @Override
            public void onSuccess(MinigameResultBean.GameListModel gameListModel) {
                // A successful lookup that returns a null model still yields status 1. Status 0 is
                // sent as soon as openOrInstallGame returns, which can happen before a download
                // finishes, so it means the lookup succeeded, not that the game started.
                if (gameListModel != null) {
                    openOrInstallGame(gameListModel);
                    handlerCallBackResult(apiCallback, event, 0, null);
                } else {
                    handlerCallBackResult(apiCallback, event, 1, null);
                }

            }

            @Override
            public void onFail(String code, String msg) {
                // Passes the failure message to T.s with the context before replying with status
                // 1.
                T.s(mContext, msg);
                handlerCallBackResult(apiCallback, event, 1, null);
            }
        });
    }

    // A game.json in the game's source directory marks the game as installed. A version file there
    // is compared with the server version, and an older one triggers a fresh download. Without
    // game.json, a cached zip at savePath is unzipped, and a missing zip or one that will not
    // unzip is downloaded again.
    public void openOrInstallGame(MinigameResultBean.GameListModel gameListModel) {
        File appSource = StorageUtil.getMiniAppSourceDir(mContext, String.valueOf(gameListModel.getId()));
        File configFile = new File(appSource.getPath(), "game.json");
        // savePath depends only on the MD5 of the package URL, so entries that share a package URL
        // share one cached zip, and a changed URL gets a new path.
        String savePath = FileConfig.getDefaultSaveFilePath(mContext, MD5.md5(gameListModel.getPackageurl()));
        if (configFile.exists()) {
            Log.d("Banner", "game exist");
            // An empty server version skips the version check and launches whatever is installed.
            if (!TextUtils.isEmpty(gameListModel.getVersion())) {
                File versionFile = new File(appSource, "version");
                // Installed files without a version file cannot be compared, so the package is
                // downloaded again.
                if (versionFile.exists()) {
                    String curVersion = FileUtil.readContent(versionFile);
                    //小于 0 更新
                    if (GameUtil.compareVersion(curVersion, gameListModel.getVersion()) < 0) {
                        Log.d("Banner", "game update......");
                        //先删除
                        File zipFile = new File(savePath);
                        // The stale zip at savePath is removed first so the old package is not
                        // reused; if delete fails and the file is still there, no download starts
                        // and the game is not launched.
                        if (zipFile.delete() || !zipFile.exists()) {
                            //重新下载
                            download(mContext, gameListModel);
                        }
                    } else {
                        //直接运行小游戏
                        startMiniGame(gameListModel, savePath);
                    }
                } else {
                    Log.d("Banner", "game update......");
                    //重新下载
                    download(mContext, gameListModel);
                }
            } else {
                //直接运行小游戏
                startMiniGame(gameListModel, savePath);
            }
        } else {
            //文件如果已经存在直接解压
            File zipFile = new File(savePath);
            if (zipFile.exists()) {
                Log.d("MiniAppModule", "game zip exist");
                // Extraction goes into the game's source directory, and the game starts from the
                // cached zip only when extraction succeeds.
                boolean isZipSuccess = zipFile(savePath, String.valueOf(gameListModel.getId()));

                if (isZipSuccess) {
                    //直接开始游戏
                    startMiniGame(gameListModel, savePath);
                } else {
                    Log.d("MiniAppModule", "delete exception zip");
                    //重新下载
                    if (zipFile.delete()) {
                        Log.d("MiniAppModule", "game need download");
                        download(mContext, gameListModel);
                    }
                }
            } else {
                Log.d("MiniAppModule", "game need download");
                download(mContext, gameListModel);
            }
        }

    }

    private void startMiniGame(MinigameResultBean.GameListModel gameListModel, String savePath) {
        // Launches with the caller's app id and path plus the target's id, savePath and
        // server-provided fields; the literals false, false and 2 are passed as they stand.
        LetoManager.getInstance().startGame(mContext, mAppConfig.getAppId(), mAppConfig.getAppPath(),
                String.valueOf(gameListModel.getId()), savePath, false, false,
                2, gameListModel.getIs_big_game(), gameListModel.getApkurl(),gameListModel.getApkpackagename(),
                gameListModel.getName(),gameListModel.getIs_cps(),gameListModel.getSplash_pic(),
                gameListModel.getIs_kp_ad(),gameListModel.getIs_more(),
                gameListModel.getIcon(),gameListModel.getShare_url(),gameListModel.getShare_msg());
    }


    // Extracts the package into the game's source directory and returns true on success. If path
    // is empty or unzipping it fails, it falls back to a bundled asset named appId plus ".zip",
    // such as 1234.zip for game 1234. An IOException there, for example a missing asset, leaves
    // the result false.
    private boolean zipFile(String path, String appId) {
        File targetDir = StorageUtil.getMiniAppSourceDir(mContext, appId);
        String tagPath = targetDir.getAbsolutePath();
        boolean ret = false;
        if (!TextUtils.isEmpty(path)) {
            ret = ZipUtil.unzipFile(path, tagPath);
        }
        if (!ret) {
            try {
                InputStream is = mContext.getAssets().open(appId + ".zip");
                ret = ZipUtil.unzipFile(is, tagPath);
            } catch (IOException e) {
                Log.e("zipFile", e.getMessage());
            }
        }
        return ret;
    }

    private void download(Context context, MinigameResultBean.GameListModel gameModel) {
        // The dialog is dismissed on each exit path: request failure, an unsuccessful response,
        // the finally block after reading, and any exception thrown while starting the request.
        DialogUtil.showDialog(context, "正在加载...");
        final String savePath = FileConfig.getDefaultSaveFilePath(context, MD5.md5(gameModel.getPackageurl()));
        try {
            OkHttpUtil.downLoadFile(new Request.Builder().url(gameModel.getPackageurl()).build(),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            DialogUtil.dismissDialog();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // OkHttp treats only 2xx codes as successful; any other response is
                            // closed here to release the connection, and nothing is written.
                            if (!response.isSuccessful()) {
                                response.close();
                                DialogUtil.dismissDialog();
                                return;
                            }
                            FileOutputStream fos = null;
                            InputStream is = null;
                            try {
                                File file = new File(savePath);
                                is = response.body().byteStream();
                                fos = new FileOutputStream(file);
                                // OkHttp reports -1 when the server sends no length, and the check
                                // after the loop handles that case.
                                long totalLength = response.body().contentLength();
                                long downloadLength = 0;
                                final byte[] buf = new byte[4096];
                                int len;
                                final Runnable unzipAndStart = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!zipFile(savePath, String.valueOf(gameModel.getId()))) {
                                            Log.e("zipFile", "解压文件失败：" + gameModel.getApkurl());
                                        } else {
                                            //下载完成直接启动小游戏
                                           startMiniGame(gameModel, savePath);
                                        }
                                    }
                                };
                                while ((len = is.read(buf)) >= 0) {
                                    fos.write(buf, 0, len);
                                    downloadLength += len;
                                    // With 4,096 bytes expected, 2,048 read gives 50 and is only
                                    // logged; at 4,096 the value reaches 100 and unzipAndStart is
                                    // posted to the main thread.
                                    final int percent = (int) (downloadLength * 1.0f / totalLength * 100);
                                    if (percent >= 100) {
                                        HANDLER.post(unzipAndStart);
                                    } else {
                                        Log.d("DownLoad", String.format("download: %d", percent));
                                    }
                                }
                                fos.flush();
                                // With an unknown length of -1, percent never reaches 100 inside
                                // the loop (1,000 bytes gives 1000 / -1 * 100 = -100000), so the
                                // unzip is posted here after all bytes are written.
                                if (totalLength <= 0) {
                                    HANDLER.post(unzipAndStart);
                                }
                            } catch (IOException e) {
                            } finally {
                                IOUtil.closeAll(is, fos);
                                DialogUtil.dismissDialog();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions while building or sending the request, such as IllegalArgumentException
            // from Request.Builder for a malformed package URL, only dismiss the dialog.
            DialogUtil.dismissDialog();
        }
    }
}
