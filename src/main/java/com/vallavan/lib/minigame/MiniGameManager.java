/*
 * Launches mini-game screens and games and sends click and download tracking requests, through one
 * process-wide instance. init() creates that instance and gives it the application context. The
 * constructor then sets up storage paths, the native library, SP, and the request queue for
 * NetRequest. The startMoreMiniGame and startGameBox10 methods open screens, passing orientation
 * and source-app extras. The startGame overloads pack their arguments into a LetoGameEvent and
 * hand it to LetoManager, initializing LetoManager first if needed. The three tracking methods
 * serialize a JumpGameRequestBean to JSON and send it as the "data" query parameter of an
 * asynchronous GET, logging the reply.
 */
package com.vallavan.lib.minigame;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.http.RequestQueue;
import com.kymjs.rxvolley.toolbox.FileUtils;
import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.so.SdkNative;
import com.vallavan.lib.minigame.config.FileConfig;
import com.pelnefen.game.base.bean.JumpGameRequestBean;
import com.pelnefen.game.base.bean.NotProguard;
import com.pelnefen.game.base.event.LetoGameEvent;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.OkHttpUtil;
import com.welvivex.log.SP;
import com.welvivex.rxvolley.NetRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@NotProguard
public class MiniGameManager {
    private static final String TAG = "MiniGameManager";
    private Context mContext;
    /**
     * Stays null until init() runs, so getInstance() returns null before then and callers must
     * check or call init() first.
     */
    public static MiniGameManager mInstance;
    /**
     * Builds the instance only on the first call; later calls return the same object and only swap
     * its context.
     */
    public static MiniGameManager init(Context context) {
        Log.e(TAG, "MiniGameManager 初始化开始....");
        if (mInstance == null) {
            mInstance = new MiniGameManager(context.getApplicationContext());
        }
        // Every later call replaces the stored context with the caller's application context,
        // so an Activity passed here is never kept.
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    public static MiniGameManager getInstance() {
        return mInstance;
    }

    /**
     * Order matters: mContext is assigned first because initHttpConfig() reaches
     * getDefaultSaveRootPath(), which falls back to mContext.getCacheDir().
     */
    public MiniGameManager(Context context) {
        mContext = context;
        Log.e(TAG, "MiniGameManager 构造 ....");

        // The default save root for FileConfig is the app's internal cache directory.
        FileConfig.setDefaultSaveRootPath(context.getCacheDir().getPath());
        SdkNative.soInit(MiniGameManager.this.mContext);
        SP.init(MiniGameManager.this.mContext);
        initHttpConfig();
        initNet();
    }

    public Context getContext() {
        return mContext;
    }


    private void initNet() {

        NetRequest.setIsDebug(false);

    }


    /**
     * 初始化kymj的文件请求
     */
    protected void initHttpConfig() {
        //初始化http缓存
        try {


            // Builds the request queue on a "RxVolley" folder resolved by getDefaultSaveRootPath,
            // then installs it as the shared queue for NetRequest.
            RequestQueue requestQueue = RequestQueue.newRequestQueue(getDefaultSaveRootPath("RxVolley"));
            NetRequest.setRequestQueue(requestQueue);

        } catch (Exception e) {
            // Any failure is only printed, so construction continues even if the queue could not
            // be created.
            e.printStackTrace();
        }
    }

    /**
     * 获取默认缓存地址
     */
    public File getDefaultSaveRootPath(String dirName) {
        // Resolves a folder named dirName. It prefers a child of the rxvolley save folder and
        // falls back to a child of the app cache directory.
        File targetFile = null;

        try {
            File dir = FileUtils.getSaveFolder(dirName);

            //保存目录存在则使用它 再拼接cache文件名
            if (dir.exists() && dir.isDirectory()) {
                targetFile = new File(dir, dirName);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
            } else {
                // The save folder is missing or is not a directory, so the app cache directory is
                // used and the child folder is created there instead.
                dir = mContext.getCacheDir(); // 得到缓存地址
                targetFile = new File(dir, dirName);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // After an exception, the cache-directory path is still returned, so callers get a
            // File rather than null.
            File dir = mContext.getCacheDir(); // 得到缓存地址
            targetFile = new File(dir, dirName);
            if (!targetFile.exists()) {
            }
        }


        return targetFile;
    }
    /**
     * 启动更多小游戏页面
     */
    public void startMoreMiniGame(Context activity, String orientation, String src_app_id, String src_app_path) {
        // A null context makes this a no-op. The extras use the same "app_orientation",
        // "src_app_id" and "src_app_path" keys that MiniMoreActivity reads.
        if (activity != null) {
            Intent intent = new Intent(activity, MiniGameActivity.class);
            intent.putExtra("app_orientation", orientation);
            intent.putExtra("src_app_id", src_app_id);
            intent.putExtra("src_app_path", src_app_path);
            // NEW_TASK is needed because the context may be an application context, and Android
            // requires this flag to start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }


    /**
     * 启动游戏盒页面
     */
    public void startGameBox10(Context activity, String orientation, String src_app_id, String src_app_path) {
        if (activity != null) {
            Intent intent = new Intent(activity, GameboxCollect10Activity.class);
            intent.putExtra("app_orientation", orientation);
            intent.putExtra("src_app_id", src_app_id);
            intent.putExtra("src_app_path", src_app_path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }


    /**
     * Shortest overload: the event carries only the target game id and path plus the source app id
     * and path.
     */
    public void startGame(Context activity, String src_app_id, String src_app_path, String game_app_id, String game_app_path) {


        LetoGameEvent letoGameEvent = new LetoGameEvent(game_app_id, game_app_path);
        letoGameEvent.setSrcAppId(src_app_id);
        letoGameEvent.setSrcAppPath(src_app_path);

        // If LetoManager has no instance yet, it is initialized from the caller's application
        // context. This path therefore needs a non-null activity.
        if (LetoManager.getInstance() != null ) {
            LetoManager.getInstance().onGame(activity, letoGameEvent);
        }else{
            Log.d(TAG, "LetoManager 重新初始化");
            LetoManager.init(activity.getApplicationContext());
            LetoManager.getInstance().onGame(activity, letoGameEvent);
        }


    }
    /**
     * Adds big-game, APK download, name, CPS and splash fields to the event, then dispatches the
     * same way as the shorter overload.
     */
    public void startGame(Context activity, String src_app_id, String src_app_path, String game_app_id, String game_app_path,
                          int is_big_game, String apkurl, String apkpackagename, String game_name, int is_cps,
                          String splash_url) {


        LetoGameEvent letoGameEvent = new LetoGameEvent(game_app_id, game_app_path);
        letoGameEvent.setSrcAppId(src_app_id);
        letoGameEvent.setSrcAppPath(src_app_path);

        letoGameEvent.setApkpackagename(apkpackagename);
        letoGameEvent.setApkurl(apkurl);
        letoGameEvent.setIs_big_game(is_big_game);
        letoGameEvent.setGameName(game_name);
        letoGameEvent.setIs_cps(is_cps);
        letoGameEvent.setSplashUrl(splash_url);

        if (LetoManager.getInstance() != null ) {
            LetoManager.getInstance().onGame(activity, letoGameEvent);
        }else{
            Log.d(TAG, "LetoManager 重新初始化");
            LetoManager.init(activity.getApplicationContext());
            LetoManager.getInstance().onGame(activity, letoGameEvent);
        }


    }
    /**
     * Extends the previous overload with open-screen ad, more-games, icon and share fields. It
     * uses the same lazy LetoManager initialization.
     */
    public void startGame(Context activity, String src_app_id, String src_app_path, String game_app_id, String game_app_path,
                          int is_big_game, String apkurl, String apkpackagename, String game_name, int is_cps,
                          String splash_url,int is_kp_ad, int is_more, String icon, String share_url, String share_msg) {


        LetoGameEvent letoGameEvent = new LetoGameEvent(game_app_id, game_app_path);
        letoGameEvent.setSrcAppId(src_app_id);
        letoGameEvent.setSrcAppPath(src_app_path);

        letoGameEvent.setApkpackagename(apkpackagename);
        letoGameEvent.setApkurl(apkurl);
        letoGameEvent.setIs_big_game(is_big_game);
        letoGameEvent.setGameName(game_name);
        letoGameEvent.setIs_cps(is_cps);
        letoGameEvent.setSplashUrl(splash_url);
        letoGameEvent.setIs_kp_ad(is_kp_ad);
        letoGameEvent.setIs_more(is_more);
        letoGameEvent.setIcon(icon);
        letoGameEvent.setShare_url(share_url);
        letoGameEvent.setShare_msg(share_msg);

        if (LetoManager.getInstance() != null ) {
            LetoManager.getInstance().onGame(activity, letoGameEvent);
        }else{
            Log.d(TAG, "LetoManager 重新初始化");
            LetoManager.init(activity.getApplicationContext());
            LetoManager.getInstance().onGame(activity, letoGameEvent);
        }


    }

    /**
     *
     * 用于小游戏调用跳转到下一款游戏的跳点统计
     */
    public void jumpToGame(String game_from, String game_to, String mem_id) {
        try {

            // The bean records the source game, the target game and the member id. Its mobile
            // field is filled from LoginControl's user id.
            JumpGameRequestBean params = new JumpGameRequestBean();
            params.setApp_from(game_from);
            params.setApp_to(game_to);
            params.setMem_id(mem_id);
            params.setMobile(com.vallavan.lib.leto.db.LoginControl.getUserId());


            JsonObject jsonObject = new JsonObject();
            Log.d("jumpToGame request", new Gson().toJson(params));
            jsonObject.addProperty("data", new Gson().toJson(params));

            // The request is a GET to the jump endpoint. The bean's JSON becomes the value of the
            // "data" query parameter, appended by OkHttpUtil.appendUrlParam.
            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(SdkApi.getJumpDot(), "data", new Gson().toJson(params)))
                    .build();
            // The call is asynchronous and returns immediately. Network failures are only printed,
            // and a successful body is only logged, so the caller never sees the outcome.
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("jumpToGame", "resp: " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * 用于游戏点击开始下载的统计
     */
    public void staticGameDownload(String game_from, String game_to) {
        try {

            JumpGameRequestBean params = new JumpGameRequestBean();
            params.setApp_from(game_from);
            params.setApp_to(game_to);

            // mem_id is set only for a non-empty user id; otherwise the bean keeps its default
            // value for that field.
            if(!TextUtils.isEmpty(com.vallavan.lib.leto.db.LoginControl.getUserId())){
                params.setMem_id(com.vallavan.lib.leto.db.LoginControl.getUserId());
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", new Gson().toJson(params));

            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(SdkApi.getDownloadGameDot(), "data", new Gson().toJson(params)))
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("jumpToGame", "resp: " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更多游戏点击的打点
     */
    public void statisticMoreGameClick(String appid, String mem_id) {
        try {
            // Only the clicked app id and member id are sent; app_to stays unset.
            JumpGameRequestBean params = new JumpGameRequestBean();
            params.setApp_from(appid);
            params.setMem_id(mem_id);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", new Gson().toJson(params));

            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(SdkApi.getMoreGameClickDot(), "data", new Gson().toJson(params)))
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("jumpToGame", "resp: " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
