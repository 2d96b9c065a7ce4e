/*
 * Shows up to ten mini games in a fixed grid of GameBoxView slots. onCreate reads the orientation
 * and source app extras from the launching intent and starts an HTTP request for the game box
 * list, while onPostCreate binds the title, back button and the ten slots. When the response code
 * is 200, the data array is cached through GameUtil, parsed with Gson into the games field and
 * handed to showGames on the main thread. Tapping a filled slot calls back into onJump, which
 * closes this screen and starts the chosen game through MiniGameManager with the source app id and
 * path.
 */
package com.vallavan.lib.minigame;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.vallavan.lib.minigame.view.GameBoxView;
import com.pelnefen.game.base.bean.Game;
import com.pelnefen.game.base.bean.MiniGameBoxRequestBean;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameboxCollect10Activity extends FragmentActivity implements IGameSwitchListener {
    final String supportPhone = "10000000000";
    /**
     * Request type sent to the server, 1 for portrait and 2 for anything else; the constructor
     * sets it to 1, but onCreate always overwrites it.
     */
    int orientation;
    /**
     * Source app id and path from the launching intent, passed unchanged to
     * MiniGameManager.startGame in onJump; each is null if its extra is absent.
     */
    String srcAppId;
    String srcAppPath;
    /**
     * Ten slots that showGames fills in order; they stay null until onPostCreate binds them.
     */
    GameBoxView gameBox1;
    GameBoxView gameBox2;
    GameBoxView gameBox3;
    GameBoxView gameBox4;
    GameBoxView gameBox5;
    GameBoxView gameBox6;
    GameBoxView gameBox7;
    GameBoxView gameBox8;
    GameBoxView gameBox9;
    GameBoxView gameBox10;

    /**
     * Sent as the app_id string in the request bean.
     */
    private int appId = 363920;
    /**
     * Starts empty and is replaced as a whole by the parsed list inside the network callback.
     */
    private List<Game> games;


    public GameboxCollect10Activity() {
        this.games = new ArrayList<>();
        this.orientation = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "R.layout.leto_minigame_activity_gamebox_collection10"));
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));

        // Only the exact string "portrait" selects 1; a missing extra or any other value, such as
        // "landscape", yields 2.
        if ("portrait".equals(getIntent().getStringExtra("app_orientation"))) {
            orientation = 1;
        } else {
            orientation = 2;
        }
        srcAppId = getIntent().getStringExtra("src_app_id");
        srcAppPath = getIntent().getStringExtra("src_app_path");
        // The call is enqueued with a callback, so onCreate returns before any games arrive; the
        // slots are bound afterwards in onPostCreate.
        requestGameList();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are looked up by resource name through MResource, so each lookup depends on the
        // layout containing ids with exactly these names.
        ImageView ivBack = (ImageView) findViewById(MResource.getIdByName(this, "R.id.iv_back"));
        TextView tvTitle = (TextView) findViewById(MResource.getIdByName(this, "R.id.tv_title"));
        tvTitle.setText("游戏十合一");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gameBox1 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_1"));
        gameBox2 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_2"));
        gameBox3 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_3"));
        gameBox4 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_4"));
        gameBox5 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_5"));
        gameBox6 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_6"));
        gameBox7 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_7"));
        gameBox8 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_8"));
        gameBox9 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_9"));
        gameBox10 = (GameBoxView) findViewById(MResource.getIdByName(this, "R.id.game_10"));

    }

    private void requestGameList() {
        MiniGameBoxRequestBean requestBean = new MiniGameBoxRequestBean();
        requestBean.setType(this.orientation);
        requestBean.setApp_id(String.valueOf(this.appId));
        // The request bean is serialized to JSON and appended as a single data query parameter on
        // a GET, carrying the orientation type and the app id as a string.
        Request request = (new okhttp3.Request.Builder()).get().url(OkHttpUtil.appendUrlParam(SdkApi.getMiniGameBox(), "data", (new Gson()).toJson(requestBean))).build();
        OkHttpUtil.enqueue(request, new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // OkHttp lets a response body be read only once, so the string is kept in
                    // result and reused for both logging and parsing.
                    String result = response.body().string();
                    Log.d("getMinigames", "resp: " + result);
                    JSONObject json = new JSONObject(result);
                    // Any code other than 200 leaves the cache, the games field and the slots
                    // untouched; malformed JSON is only printed as a stack trace.
                    if (json.getInt("code") == 200) {
                        JSONArray jsonGames = json.getJSONArray("data");
                        // The raw data array is cached under the key MINI_GAME_BOX_COLLECTION_10
                        // before it is parsed, so the cache holds exactly what the server sent.
                        GameUtil.saveJson(GameboxCollect10Activity.this, jsonGames.toString(), "MINI_GAME_BOX_COLLECTION_10");
                        GameboxCollect10Activity.this.games = (new Gson()).fromJson(jsonGames.toString(), (new TypeToken<List<Game>>() {
                        }).getType());
                        // The slot views are only touched inside runOnUiThread, so showGames runs
                        // on the main thread whichever thread delivers this response.
                        GameboxCollect10Activity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                GameboxCollect10Activity.this.showGames(GameboxCollect10Activity.this.games);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fills slot n with games.get(n - 1) for each index the list covers. With 4 games, slots 1 to
     * 4 are set and slots 5 to 10 keep their layout state; any entries past the tenth are ignored.
     * Each filled slot gets this activity as its switch listener, so only filled slots can reach
     * onJump.
     */
    private void showGames(List<Game> games) {
        if (games != null && games.size() != 0) {
            if (games.size() > 0) {
                gameBox1.setGameBean(games.get(0));
                gameBox1.setGameSwitchListener(this);
            }
            if (games.size() > 1) {
                gameBox2.setGameBean(games.get(1));
                gameBox2.setGameSwitchListener(this);
            }
            if (games.size() > 2) {
                gameBox3.setGameBean(games.get(2));
                gameBox3.setGameSwitchListener(this);
            }
            if (games.size() > 3) {
                gameBox4.setGameBean(games.get(3));
                gameBox4.setGameSwitchListener(this);
            }
            if (games.size() > 4) {
                gameBox5.setGameBean(games.get(4));
                gameBox5.setGameSwitchListener(this);
            }
            if (games.size() > 5) {
                gameBox6.setGameBean(games.get(5));
                gameBox6.setGameSwitchListener(this);
            }
            if (games.size() > 6) {
                gameBox7.setGameBean(games.get(6));
                gameBox7.setGameSwitchListener(this);
            }
            if (games.size() > 7) {
                gameBox8.setGameBean(games.get(7));
                gameBox8.setGameSwitchListener(this);
            }
            if (games.size() > 8) {
                gameBox9.setGameBean(games.get(8));
                gameBox9.setGameSwitchListener(this);
            }
            if (games.size() > 9) {
                gameBox10.setGameBean(games.get(9));
                gameBox10.setGameSwitchListener(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onJump(String gameId, String gameName) {
        finish();
        if (MiniGameManager.getInstance() == null) {
            MiniGameManager.init(getApplicationContext());
        }
        MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, gameId, gameName);
    }

    @Override
    public void onJump(String gameId, String gameName, int grade, String url, String pkg, String desc, int status, String category) {
        // Follows the same path as the two-argument overload; grade, url, package, description,
        // status and category are not passed on.
        finish();
        if (MiniGameManager.getInstance() == null) {
            MiniGameManager.init(getApplicationContext());
        }
        MiniGameManager.getInstance().startGame(this, srcAppId, srcAppPath, gameId, gameName);
    }

    @Override
    public void onJump(String gameId, String gameName, int grade, String url, String pkg, String desc, int status, String category, int source, int sourceUri, String tagType, String tagName, String category2, String action, int isAlone) {

    }
}
