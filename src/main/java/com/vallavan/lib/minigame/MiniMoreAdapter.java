/*
 * Binds one row per game model, recycling rows through a ViewHolder kept in the row's tag, so the
 * layout and its views are looked up by name only when a row is first inflated. Each bind loads
 * the icon with Glide, shows the hint only when is_keynote is 2, and writes the player count. It
 * then hands the model and the screen's switch listener to the ProgressButton, which does the
 * downloading and opening.
 */
package com.vallavan.lib.minigame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.util.MResource;
import com.vallavan.lib.minigame.view.ProgressButton;

import java.util.List;

/**
 * The games of one category (MiniMoreActivity), a row each: icon, name, players, and the button
 * that downloads and opens the game (a tap on the icon does the same).
 */
public class MiniMoreAdapter extends BaseAdapter {
    private Context context;
    private List<MinigameResultBean.GameListModel> gameList;
    private IGameSwitchListener switchListener;

    public MiniMoreAdapter(Context context, List<MinigameResultBean.GameListModel> gameList, IGameSwitchListener switchListener) {
        this.context = context;
        this.gameList = gameList;
        this.switchListener = switchListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. ListView asks getView only for positions below this
        // count, so the unguarded list reads below are reached only while the list exists.
        return gameList == null ? 0 : gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow rows and not games when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final, so the icon's click listener below can reach this row's button.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, MResource.getIdByName(context, "R.layout.leto_minigame_game_more_list"), null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(MResource.getIdByName(context, "R.id.iv_game_icon"));
            holder.hint = (TextView) convertView.findViewById(MResource.getIdByName(context, "R.id.tv_hint"));
            holder.name = (TextView) convertView.findViewById(MResource.getIdByName(context, "R.id.tv_game_name"));
            holder.desc = (TextView) convertView.findViewById(MResource.getIdByName(context, "R.id.tv_game_desc"));
            holder.openButton = (ProgressButton) convertView.findViewById(MResource.getIdByName(context, "R.id.open_btn"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, because a recycled row still shows the values of
        // the game it last held.
        MinigameResultBean.GameListModel game = gameList.get(position);
        Glide.with(context).load(game.getIcon()).into(holder.icon);
        holder.hint.setVisibility(game.getIs_keynote() == 2 ? View.VISIBLE : View.GONE);
        holder.name.setText(game.getName());
        // A play_num of "12.5" shows as "12.5万人在玩".
        holder.desc.setText(String.format("%s万人在玩", game.getPlay_num()));
        holder.openButton.setGameBean(game);
        holder.openButton.setGameSwitchListener(switchListener);
        // A fresh listener replaces the one from the row's previous game. callOnClick runs the
        // button's own click listener, so an icon tap does what a button tap does.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.openButton.callOnClick();
            }
        });
        return convertView;
    }

    /**
     * Filled once when a row is inflated and reused each time that row is recycled.
     */
    class ViewHolder {
        ImageView icon;
        TextView hint;
        TextView name;
        TextView desc;
        ProgressButton openButton;
    }
}
