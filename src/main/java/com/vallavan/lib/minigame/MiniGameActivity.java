/*
 * Lists mini games grouped in sections, first from a locally cached result and then from a fresh
 * server response. onCreate reads the orientation and source app extras, binds the back button,
 * clear-cache row, title and list view, then calls loadCachedGames, which shows any cached result
 * and always requests the current list. The response is post-processed (per-group play counts,
 * plus one banner removed for logged-in users), cached under MORE_MINI_GAME_LIST and shown through
 * a new MinigameAdapter that reports taps back to the onJump overloads. The screen also clears
 * cache and WebView data on demand, warns on systems older than Android 7.0 and reports sessions
 * to Umeng analytics.
 */
package com.vallavan.lib.minigame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.main.WebViewActivity;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.pelnefen.game.base.bean.MiniGameRequestBean;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.DataCleanManager;
import com.pelnefen.game.base.util.DialogUtil;
import com.pelnefen.game.base.util.MResource;
import com.welvivex.log.T;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MiniGameActivity extends FragmentActivity implements IGameSwitchListener {

    ImageView backButton;
    TextView titleView;
    /**
     * Defaults to portrait, but onCreate replaces it with the app_orientation extra, which is null
     * when absent; the adapter receives whichever value results.
     */
    String orientation = "portrait";
    ListView listView;
    String srcAppId;
    String srcAppPath;
    LinearLayout clearCacheLayout;
    /**
     * Created only when checkSystemVersion shows its warning; that dialog's own button reads this
     * field to dismiss it.
     */
    AlertDialog versionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MiniGameActivity", "onCreate");
        setContentView(MResource.getIdByName(this, ("R.layout.leto_minigame_activity_minigame")));
        orientation = getIntent().getStringExtra("app_orientation");
        srcAppId = getIntent().getStringExtra("src_app_id");
        srcAppPath = getIntent().getStringExtra("src_app_path");

        Log.d("MiniGameActivity","##############AppId: "+srcAppId);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        backButton = findViewById(MResource.getIdByName(this, "R.id.iv_back"));
        clearCacheLayout = findViewById(MResource.getIdByName(this, "R.id.ll_clear_cache"));

        titleView = findViewById(MResource.getIdByName(this, "R.id.tv_title"));
        listView = findViewById(MResource.getIdByName(this, "R.id.list_view"));

        if(backButton!=null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("MiniGameActivity", "back");
                    finish();
                }
            });
        }
        if(backButton!=null) {
            clearCacheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCache();
                }
            });
        }
        // Cached games are shown before the network request starts, so the list appears at once
        // when a cache exists and is rebuilt when the response arrives.
        loadCachedGames();
        checkSystemVersion();
        // Turns off Umeng's automatic activity duration tracking, leaving session reporting to the
        // paired onResume and onPause calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MiniGameActivity", "onResume");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("MiniGameActivity", "onStop");
    }

    /**
     * destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MiniGameActivity", "onDestroy");
    }


    /**
     * Posts a request with type 1. The callback receives the auth key of the same HttpParamsBuild
     * whose params are sent, so both must come from one instance.
     */
    private void loadMinigameList() {

        MiniGameRequestBean requestBean = new MiniGameRequestBean();
        requestBean.setType(1);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(new Gson().toJson(requestBean));
        HttpCallbackDecode<MinigameResultBean> callback = new HttpCallbackDecode<MinigameResultBean>(this, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(MinigameResultBean data) {

                processResult(data);
            }

            public void processResult(MinigameResultBean minigameResultBean) {
                if (minigameResultBean != null) {
                    List<MinigameResultBean.GamesModel> bills = minigameResultBean.getGames();
                    if (bills != null) {
                        if (bills.size() > 0) {
                            // Overwrites each game's play count with BaseAppUtil.getNum, using
                            // bounds chosen by group position: group 1 uses 150 and 200, group 2
                            // uses 60 and 80, group 3 uses 100 and 150, and group 0 or any group
                            // past 3 keeps 80 and 100. For example, a game in the third group (i
                            // == 2) gets getNum(60, 80).
                            for(int i=0;i<bills.size();i++) {
                                final List<MinigameResultBean.GameListModel> list = bills.get(i).getGameList();
                                for(int j=0;j<list.size();j++) {
                                    int num = BaseAppUtil.getNum(80,100);
                                    if(i==1) {
                                        num = BaseAppUtil.getNum(150, 200);
                                    } else if(i==2) {
                                        num = BaseAppUtil.getNum(60, 80);
                                    } else if(i==3) {
                                        num = BaseAppUtil.getNum(100, 150);
                                    }
                                    list.get(j).setPlay_num(""+num);
                                }
                            }

                        }

                    }

                    // For logged-in users, only the first banner whose type is 5 is dropped. Its
                    // index is found first and removed after the loop breaks, so the list is not
                    // changed while it is being iterated; any later type 5 banners stay.
                    int removeArrayIndex = -1;
                    if (LoginControl.isLogin(getApplicationContext())) {
                        List<MinigameResultBean.BannerModel> banners = minigameResultBean.getBanners();
                        for (int i = 0; i < banners.size(); i++) {
                            if (5 == banners.get(i).getBanner_type()) {
                                removeArrayIndex = i;
                                break;
                            }
                        }
                        if (removeArrayIndex != -1) {
                            banners.remove(removeArrayIndex);
                        }
                    }

                    // The edited result, not the raw response, is cached, so the next cached
                    // display already carries the adjusted play counts and banner list.
                    GameUtil.saveJson(MiniGameActivity.this, new Gson().toJson(minigameResultBean), "MORE_MINI_GAME_LIST");
                    showGames(minigameResultBean);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                // A failure only shows the server message as a toast; any cached list already on
                // screen stays.
                T.s(MiniGameActivity.this, strMsg);
            }

            @Override
            public void onFinish() {

            }
        };
        // Turns off toasts and the loading indicator and makes loading non-cancelable; the loading
        // message is still set on the callback.
        callback.setShowTs(false);
        callback.setLoadingCancel(false);
        callback.setShowLoading(false);
        callback.setLoadMsg("获取数据...");
        RxVolley.post(SdkApi.getMinigameList(), httpParamsBuild.getHttpParams(), callback);


    }

    /**
     * Builds a fresh adapter on every call, replacing whatever list was shown. Nothing happens
     * when the result or its game groups are null, so the previous list remains.
     */
    private void showGames(MinigameResultBean games) {
        if (games != null && games.getGames() != null) {
            MinigameAdapter adapter = new MinigameAdapter(this, games, this);
            adapter.setSourceGame(orientation, this.srcAppId, this.srcAppPath);
            listView.setAdapter(adapter);
        }

    }
    private void loadCachedGames() {
        MinigameResultBean games = GameUtil.loadGameList(this);
        if (games != null) {
            showGames(games);
        }
        loadMinigameList();
    }

    @Override
    public void onJump(String gameId, String url) {
        finish();
        if (MiniGameManager.getInstance() == null) {
            MiniGameManager.init(getApplicationContext());
        }
        MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, gameId, url);
    }

    @Override
    public void onJump(String gameId, String url, int jump_type, String packagename, String start_page, String name, int gamecircle_id, String icon) {

        if (MiniGameManager.getInstance() == null) {
            MiniGameManager.init(getApplicationContext());
        }
        MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, gameId, url, jump_type, packagename, start_page, name, gamecircle_id, icon);

    }

    @Override
    public void onJump(String gameId, String url, int jump_type, String packagename, String start_page, String name, int gamecircle_id, String icon, int access, int gametype, String dimension, String corner_name_id, String cion_name, String download_url, int isOneGame) {
        if (MiniGameManager.getInstance() == null) {
            MiniGameManager.init(getApplicationContext());
        }
        // An isOneGame value of 10 opens download_url in WebViewActivity instead of starting a
        // game. Any other value starts the game through MiniGameManager with the full detail set,
        // except download_url and isOneGame.
        if(isOneGame==10) {
            WebViewActivity.start(this,"小说",download_url,4,1,gameId,srcAppId);
        } else {
            MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, gameId, url, jump_type, packagename, start_page, name, gamecircle_id, icon, access, gametype, dimension, corner_name_id, cion_name);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void clearCache() {
        // Each call creates a new single-thread executor to run one AsyncTask. onPreExecute shows
        // a progress dialog on the main thread, doInBackground clears the internal cache and
        // WebView data on the executor thread, and onPostExecute dismisses the dialog and shows a
        // toast back on the main thread.
        ExecutorService cleanCache = Executors.newSingleThreadExecutor();
        AsyncTask<String, Void, Void> task = new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... path) {

                DataCleanManager.cleanInternalCache(MiniGameActivity.this);
                DataCleanManager.cleanWebview(MiniGameActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                DialogUtil.dismissDialog();
                T.s(MiniGameActivity.this, "缓存已清除！");
            }

            @Override
            protected void onPreExecute() {
                DialogUtil.showDialog(MiniGameActivity.this, "正在清除...");
            }
        };

        task.executeOnExecutor(cleanCache);
    }

    public void checkSystemVersion() {
        // Warns only below API 24 (VERSION_CODES.N, Android 7.0); newer systems see no dialog and
        // never set versionDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("系统版本偏低，建议升级手机系统？");

            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // versionDialog is assigned by create() before show(), so it is already set by
                    // the time this button can be pressed.
                    versionDialog.dismiss();
                }


            });

            versionDialog = builder.create();
            versionDialog.show();
        }
    }
}
