/*
 * Shows one game as a tile: an image loaded with Glide, with a GameProgressView on top that
 * handles download, unpacking and launch. Clicks on the image are forwarded to the progress view.
 * The game and the switch listener given here are passed straight through to that view, so
 * setGameBean must run before the tile is tapped.
 */
package com.vallavan.lib.minigame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.vallavan.lib.minigame.IGameSwitchListener;
import com.pelnefen.game.base.bean.Game;
import com.pelnefen.game.base.util.MResource;

public class GameBoxView extends RelativeLayout {

    private final static String TAG = GameBoxView.class.getSimpleName();

    private Context context;

    private Game gameBean;
    IGameSwitchListener gameSwitchListener;
    ImageView imageView;
    GameProgressView progressView;

    public GameBoxView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GameBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GameBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // The layout and view ids are looked up by name through MResource at runtime, not through
        // R constants.
        LayoutInflater.from(getContext()).inflate(MResource.getIdByName(context,"R.layout.leto_minigame_gamebox_item_game"), this, true);
        imageView = (ImageView)findViewById(MResource.getIdByName(context,"R.id.iv_game"));
        progressView = (GameProgressView)findViewById(MResource.getIdByName(context,"R.id.pb_download"));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // callOnClick runs the click listener that GameProgressView registers on itself,
                // so tapping the image starts the same download-or-launch flow as tapping the
                // overlay.
                progressView.callOnClick();
            }
        });
    }

    public void setGameBean(Game game) {
        gameBean = game;
        Glide.with(context).load(game.getPath()).into(imageView);
        progressView.setGameBean(game);
    }

    public Game getGameBean() {
        return gameBean;
    }

    public void setGameSwitchListener(IGameSwitchListener gameSwitchListener) {
        this.gameSwitchListener = gameSwitchListener;
        progressView.setGameSwitchListener(this.gameSwitchListener);
    }
}
