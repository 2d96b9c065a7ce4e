/*
 * Shows a list of mini-games for one category and launches the chosen one. onCreate reads the type
 * id, title, orientation, source app and category index from the intent, wires the views, and
 * calls loadGames. loadGames POSTs a request with the type id and orientation. On success, it
 * overwrites each game's play count with a random figure whose range depends on categoryIndex,
 * then fills the ListView through MiniMoreAdapter. The adapter reports taps back through the
 * IGameSwitchListener onJump overloads. These close this screen and start the game through
 * MiniGameManager, or open a WebViewActivity when source is 10.
 */
package com.vallavan.lib.minigame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.main.WebViewActivity;
import com.pelnefen.game.base.bean.MiniMoreRequestBean;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.http.SdkConstant;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.MResource;
import com.umeng.analytics.MobclickAgent;

public class MiniMoreActivity extends BaseDownloadActivity implements IGameSwitchListener {

    TextView titleView;
    ImageView backButton;
    ListView listView;
    /**
     * Holds the last successful response; it is assigned only inside the success callback, before
     * updateListView reads it.
     */
    private MinigameResultBean.GamesModel games;

    private String gameType = "";
    private String gameTitle = "";
    String srcAppId, srcAppPath;

    /**
     * 1 means portrait and 2 means anything else; this value is sent to the server as the request
     * type.
     */
    int orientation = 1;
    int categoryIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null) {

            // GameType must be a decimal integer string, because loadGames parses it with
            // Integer.parseInt. A missing or non-numeric value throws NumberFormatException there.
            gameType = (String)getIntent().getSerializableExtra("GameType");
            gameTitle = (String)getIntent().getSerializableExtra("GameTitle");
        }
        setContentView(MResource.getIdByName(this, "R.layout.leto_minigame_more_activity"));

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));

        // Only the exact string "portrait" selects 1. A missing extra or "landscape" both give 2.
        if("portrait".equals(getIntent().getStringExtra("app_orientation"))) {
            orientation = 1;
        }else{
            orientation = 2;
        }

        srcAppId = getIntent().getStringExtra("src_app_id");
        srcAppPath = getIntent().getStringExtra("src_app_path");

        // Defaults to 0 when absent; that value keeps the base 80–100 play-count bounds in
        // loadGames.
        categoryIndex = getIntent().getIntExtra("categoryIndex", 0);

        backButton = findViewById(MResource.getIdByName(this, "R.id.iv_back"));
        titleView = findViewById(MResource.getIdByName(this, "R.id.tv_title"));
        listView = findViewById(MResource.getIdByName(this, "R.id.list_view"));

        listView.setDivider(null);

        titleView.setText(gameTitle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiniMoreActivity.this.finish();
            }
        });

        loadGames();

        // Turns off automatic activity duration tracking. Sessions are then recorded by the
        // onResume/onPause calls below, which must stay paired.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadGames() {
        String token = SdkConstant.userToken;
        MiniMoreRequestBean requestBean = new MiniMoreRequestBean();
        requestBean.setType(orientation);
        requestBean.setUser_token(token);
        requestBean.setType_id(Integer.parseInt(gameType));
        // Asks for page 0 with an offset of 100 in one request; no further pages are loaded.
        requestBean.setPage(0);
        requestBean.setOffset(100);
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(new Gson().toJson(requestBean));
        HttpCallbackDecode<MinigameResultBean.GamesModel> miniGamHttpWxCallback = new HttpCallbackDecode<MinigameResultBean.GamesModel>(this, httpParamsBuild.getAuthkey()) {
            @Override
            public void onDataSuccess(MinigameResultBean.GamesModel data) {
                MinigameResultBean.GamesModel games = (MinigameResultBean.GamesModel) data;
                applyGames(games);
            }

            public void applyGames(MinigameResultBean.GamesModel response) {
                if (response != null) {
                    games = response;
                    if (games.getGameList() != null && games.getGameList().size() > 0) {
                        for (int i = 0; i < games.getGameList().size(); i++) {
                            // The base bounds are 80 and 100, replaced per category. For example,
                            // categoryIndex 2 gives BaseAppUtil.getNum(60,80), and the result is
                            // stored as a string such as "70".
                            int num = BaseAppUtil.getNum(80,100);
                            if(categoryIndex == 1){
                                num = BaseAppUtil.getNum(150,200);
                            }else if(categoryIndex == 2){
                                num = BaseAppUtil.getNum(60,80);
                            }else if(categoryIndex == 3){
                                num = BaseAppUtil.getNum(100,150);
                            }
                            games.getGameList().get(i).setPlay_num(""+num);
                        }
                    }
                    // Runs only for a non-null response, so updateListView never sees a null games
                    // field from here.
                    updateListView();
                }
            }
        };
        miniGamHttpWxCallback.setShowTs(true);
        miniGamHttpWxCallback.setLoadingCancel(false);
        // Shows a non-cancelable loading message while the request is in flight.
        miniGamHttpWxCallback.setShowLoading(true);
        miniGamHttpWxCallback.setLoadMsg("获取数据...");
        RxVolley.post(SdkApi.getMinigameMore(), httpParamsBuild.getHttpParams(), miniGamHttpWxCallback);
    }

    public void updateListView() {
        // A new adapter replaces any previous one each time, with this activity as the jump
        // listener.
        MiniMoreAdapter adapter = new MiniMoreAdapter(this, games.getGameList(), this);
        listView.setAdapter(adapter);
    }


    @Override
    public void onJump(String appId, String appPath) {
        // The screen is finished before launching, so going back does not return to this list.
        // MiniGameManager is initialized first if no instance exists.
        finish();
        if(MiniGameManager.getInstance() == null){
            MiniGameManager.init(this.getApplicationContext());
        }
        MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, appId, appPath);

    }
    @Override
    public void onJump(String appId, String appPath, int is_big_game, String apkurl, String apkpackagename, String game_name, int is_cps, String splash_url) {
        finish();
        if(MiniGameManager.getInstance() == null){
            MiniGameManager.init(this.getApplicationContext());
        }
        MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, appId, appPath, is_big_game, apkurl, apkpackagename, game_name, is_cps,splash_url);

    }

    @Override
    public void onJump(String appId, String appPath, int is_big_game, String apkurl, String apkpackagename, String game_name, int is_cps, String splash_url,
                       int is_kp_ad, int is_more, String icon, String share_url, String share_msg , String url, int source) {
        finish();
        if(MiniGameManager.getInstance() == null){
            MiniGameManager.init(this.getApplicationContext());
        }
        // Source 10 opens a WebViewActivity with the given url and the target and source app ids
        // instead of starting a game; srcAppPath is not passed on that path.
        if(source==10){
            WebViewActivity.start(MiniMoreActivity.this,"小说", url, 4, 1, appId, srcAppId);
        }else {
            MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, appId, appPath, is_big_game, apkurl, apkpackagename, game_name, is_cps,splash_url, is_kp_ad,is_more,icon,share_url,share_msg);
        }
    }
}
