/*
 * Turns one category's game list into grid cells that show an icon, a name, an optional hint, a
 * play-count line and a ProgessView, which receives the game model and the switch listener.
 * Tapping the icon forwards the tap to that progress view, so an icon tap acts the same as tapping
 * the progress view.
 */
package com.vallavan.lib.minigame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavan.lib.minigame.view.ProgessView;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.util.MResource;

import java.util.List;

public class MinigameGridAdapter extends BaseAdapter {
    private Context context;
    private List<MinigameResultBean.GameListModel> gameList;
    private IGameSwitchListener switchListener;
    private int columns;

    public MinigameGridAdapter(Context context, List<MinigameResultBean.GameListModel> gameList, IGameSwitchListener switchListener) {
        this.context = context;
        this.gameList = gameList;
        this.switchListener = switchListener;
    }

    public MinigameGridAdapter(Context context, List<MinigameResultBean.GameListModel> gameList, IGameSwitchListener switchListener, int columns) {
        this.context = context;
        this.gameList = gameList;
        this.switchListener = switchListener;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the game model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per cell and cached in the holder kept in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, MResource.getIdByName(context, "R.layout.leto_minigame_item_game_grid"), null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(MResource.getIdByName(context, "R.id.image_view"));
            viewHolder.name = (TextView) convertView.findViewById(MResource.getIdByName(context, "R.id.text_view"));
            viewHolder.hint = (TextView) convertView.findViewById(MResource.getIdByName(context, "R.id.tv_hint"));
            viewHolder.playNumber = (TextView) convertView.findViewById(MResource.getIdByName(context, "R.id.tv_play_number"));
            viewHolder.downloadProgress = (ProgessView) convertView.findViewById(MResource.getIdByName(context, "R.id.pb_download"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MinigameResultBean.GameListModel gameListModel = gameList.get(position);
        // Icons ending in "gif" or "GIF" load as animated GIFs with the source cached on disk;
        // other endings, including "Gif", load as plain images.
        if (gameListModel.getIcon().endsWith("gif") || gameListModel.getIcon().endsWith("GIF")) {
            Glide.with(context).load(gameListModel.getIcon()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.image);
        } else
            Glide.with(context).load(gameListModel.getIcon()).into(viewHolder.image);
        // The hint shows only when is_keynote is 2; GONE also removes its space.
        if (gameListModel.getIs_keynote() == 2)
            viewHolder.hint.setVisibility(View.VISIBLE);
        else
            viewHolder.hint.setVisibility(View.GONE);
        viewHolder.name.setText(gameListModel.getName());
        // Shows the raw play number followed by the "万人在玩" suffix, so 3.5 becomes "3.5万人在玩".
        viewHolder.playNumber.setText(String.format("%s万人在玩",gameListModel.getPlay_num()));
        // Set again on every bind, because a recycled cell may still hold another game.
        viewHolder.downloadProgress.setGameBean(gameListModel);
        viewHolder.downloadProgress.setGameSwitchListener(switchListener);
        // Final copy so the anonymous listener can reach this cell's holder.
        final ViewHolder clickHolder = viewHolder;
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.downloadProgress.callOnClick();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView hint;
        TextView playNumber;
        ProgessView downloadProgress;
    }
}
