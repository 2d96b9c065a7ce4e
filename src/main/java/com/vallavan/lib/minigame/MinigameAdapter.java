/*
 * Fills a list whose first row is a banner carousel and whose other rows are game categories, each
 * with a title, a grid of games from MinigameGridAdapter and a "more" link that opens
 * MiniMoreActivity. Tapping a banner either starts the login screen or finds the game locally: an
 * unpacked folder holding game.json, a cached zip whose path comes from the MD5 of the package
 * URL, or a fresh OkHttp download to that path. Downloaded zips are unpacked into the game's
 * source folder on the main thread through the shared HANDLER, then passed to the
 * IGameSwitchListener through openGame. setSourceGame supplies the source-app extras that the
 * "more" link sends.
 */
package com.vallavan.lib.minigame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallavan.lib.leto.login.MgcLoginActivity;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.minigame.config.FileConfig;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.vallavan.lib.minigame.view.NoScrollGridView;
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.pelnefen.game.base.bean.NotProguard;
import com.pelnefen.game.base.util.DialogUtil;
import com.pelnefen.game.base.util.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.welvivex.security.MD5;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.OkHttpUtil;
import com.vallavan.lib.leto.utils.ZipUtil;
import com.pelnefen.game.base.view.banner.Banner;
import com.pelnefen.game.base.view.banner.listener.OnBannerListener;
import com.pelnefen.game.base.view.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Row 0 is the banner; row n (n >= 1) shows the category at gameModels index n - 1.
 */
@NotProguard
public class MinigameAdapter extends BaseAdapter implements OnBannerListener {
    private Context mContext;
    private List<MinigameResultBean.GamesModel> gameModels;
    private List<MinigameResultBean.BannerModel> bannerModels;
    /**
     * Holds only the grid adapter of the row bound last, because each bind of a category row
     * replaces it.
     */
    private MinigameGridAdapter gridAdapter;
    private IGameSwitchListener switchListener;
    /**
     * Set when row 0 is built; this adapter is its click listener, so banner taps come back to
     * OnBannerClick.
     */
    private Banner banner;

    public MinigameAdapter(Context context, MinigameResultBean minigameResultBean, IGameSwitchListener switchListener) {
        this.mContext = context;
        this.gameModels = minigameResultBean.getGames();
        this.bannerModels = minigameResultBean.getBanners();
        this.switchListener = switchListener;
    }

    @Override
    public int getCount() {
        // Adds one row for the banner only when there is at least one category: 3 categories give
        // 4 rows, and 0 categories give an empty list with no banner.
        return gameModels.size() > 0 ? gameModels.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns the whole banner list, not a single model.
        return position == 0 ? bannerModels : gameModels.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycling from giving a banner layout to a category row or the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {

            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewBannerHolder viewBannerHolder = null;
        if (convertView == null) {
            if (position == 0) {
                viewBannerHolder = new ViewBannerHolder();
                convertView = View.inflate(mContext, MResource.getIdByName(mContext, "R.layout.leto_minigame_item_game_banner"), null);
                banner = (Banner) convertView.findViewById(MResource.getIdByName(mContext, "R.id.banner"));
                banner.setImageLoader(new GlideImageLoader());
                banner.setOnBannerListener(this);
                viewBannerHolder.banner = banner;
                // Picture URLs are added in bannerModels order, so the index that OnBannerClick
                // receives matches the index in bannerModels.
                List<String> banners = new ArrayList<>();
                for (int i = 0; i < bannerModels.size(); i++) {
                    banners.add(bannerModels.get(i).getPic());
                }
                viewBannerHolder.banner.setImages(banners);
                viewBannerHolder.banner.start();
            } else {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, MResource.getIdByName(mContext, "R.layout.leto_minigame_item_game_list"), null);
                viewHolder.title = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "R.id.title"));
                viewHolder.gridView = (NoScrollGridView) convertView.findViewById(MResource.getIdByName(mContext, "R.id.gridviewProcess"));
                viewHolder.moreText = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "R.id.more_textview"));
                // Each category row gets its own grid adapter over that category's game list.
                gridAdapter = new MinigameGridAdapter(mContext, gameModels.get(position - 1).getGameList(), switchListener);
                viewHolder.gridView.setAdapter(gridAdapter);
                viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
                convertView.setTag(viewHolder);
            }
        } else {
            if (position == 0) {
                viewBannerHolder = (ViewBannerHolder) convertView.getTag();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // A recycled row may have shown another category, so the grid adapter is built
                // again for this position.
                gridAdapter = new MinigameGridAdapter(mContext, gameModels.get(position - 1).getGameList(), switchListener);
                viewHolder.gridView.setAdapter(gridAdapter);
                viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
            }
        }

        if (position != 0) {
            final MinigameResultBean.GamesModel gamesModel = gameModels.get(position - 1);
            viewHolder.title.setText(gamesModel.getName());

            // "More" shows only when the category has more than 8 games, so 9 shows it and 8 hides
            // it; INVISIBLE keeps its layout space.
            if (gamesModel.getCount() > 8) {
                viewHolder.moreText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.moreText.setVisibility(View.INVISIBLE);
            }

            // A new listener is set on each bind so it captures this row's model and position and
            // not those of the row the view was recycled from.
            viewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MiniMoreActivity.class);
                    intent.putExtra("GameType", gamesModel.getId());
                    intent.putExtra("GameTitle", gamesModel.getName());
                    // The category index is the row minus the banner row, so row 3 sends 2.
                    intent.putExtra("categoryIndex", position - 1);
                    // These three extras are null until setSourceGame has been called.
                    intent.putExtra("app_orientation", mOrientation);
                    intent.putExtra("src_app_id", mSrcAppId);
                    intent.putExtra("src_app_path", mSrcAppPath);
                    mContext.startActivity(intent);
                    Activity activity = (Activity) mContext;
                }
            });
        }

        return convertView;
    }

    class ViewBannerHolder {
        Banner banner;
    }

    class ViewHolder {
        TextView title;
        NoScrollGridView gridView;
        TextView moreText;
    }

    @Override
    public void OnBannerClick(int position) {
        // With no banners there is nothing to index, so the tap is ignored.
        if (bannerModels == null || bannerModels.size() == 0) {
            return;
        }
        // Banner type 5 opens the login screen with argument 1 and does not launch a game.
        if (bannerModels.get(position).getBanner_type() == 5) {
            MgcLoginActivity.start(mContext,1);
        } else {
            clickGame(position);
        }
    }

    /**
     * Decides between opening the unpacked game, unpacking a cached zip, or downloading, based on
     * what is found on disk for this banner's game.
     */
    public void clickGame(int position) {
        final MinigameResultBean.BannerModel model = bannerModels.get(position);
        // An empty package URL shows a short toast and stops, because there is nothing to
        // download.
        if (TextUtils.isEmpty(model.getPackageurl())) {
            Toast.makeText(mContext, "该游戏暂未上线", Toast.LENGTH_SHORT).show();
            return;
        }
        // The per-game folder is keyed by game id; a game.json inside it counts as an unpacked
        // game.
        File sourceDir = StorageUtil.getMiniAppSourceDir(mContext, String.valueOf(model.getGameid()));
        String savePath = null;
        File gameJsonFile = new File(sourceDir.getPath(), "game.json");
        // The zip path depends on the package URL, so a changed URL gives a different cache file.
        savePath = FileConfig.getDefaultSaveFilePath(mContext, MD5.md5(model.getPackageurl()));

        if (gameJsonFile.exists()) {
            Log.d("Banner", "game exist");
            if (!TextUtils.isEmpty(model.getVersion())) {//配置了版本号的
                File verionFile = new File(sourceDir, "version");
                if (verionFile.exists()) {
                    String version = FileUtil.readContent(verionFile);
                    if (GameUtil.compareVersion(version, model.getVersion()) < 0) {
                        //version      1.1    new   1.2
                        Log.d("Banner", "game update......");
                        //直接重新下载  覆盖本地游戏版本
                        File file = new File(savePath);
                        // The old zip is removed before downloading again; if it exists and cannot
                        // be deleted, no download starts.
                        if (!file.exists() || file.delete()) {
                            //直接下载
                            download(mContext, model);
                        }
                    } else {
                        // A local version equal to or newer than the server's opens the existing
                        // copy.
                        openGame(model, savePath);
                    }
                } else {
                    //直接下载
                    Log.d("Banner", "game update......");
                    // An unpacked game with no version file is treated as out of date.
                    download(mContext, model);
                }

            } else {
                // Without a server version, any unpacked copy is opened as it is.
                openGame(model, savePath);
            }

        } else {

            File gameZip = new File(savePath);
            if (gameZip.exists()) {
                Log.d("Banner", "game zip exist");
                // A cached zip is unpacked first, and the game opens only if that succeeds.
                if (zipFile(savePath, String.valueOf(model.getGameid()))) {
                    openGame(model, savePath);
                } else { //压缩文件异常
                    Log.d("Banner", "delete exception zip");
                    File file = new File(savePath);
                    // A zip that fails to unpack is deleted, and the download starts only if the
                    // delete succeeds.
                    if (file.delete()) {
                        Log.d("Banner", "game need download");
                        download(mContext, model);
                    }
                }
            } else {
                Log.d("Banner", "game need download");
                download(mContext, model);
            }
        }

    }


    /**
     * Passes every launch field of the banner to the listener; with no listener the call does
     * nothing.
     */
    private void openGame(MinigameResultBean.BannerModel bean, String dest) {
        if (switchListener != null) {
            switchListener.onJump(String.valueOf(bean.getGameid()), dest, bean.getIs_big_game(), bean.getApkurl(), bean.getApkpackagename(), bean.getName(), bean.getIs_cps(), bean.getSplash_pic(), bean.getIs_kp_ad(), bean.getIs_more(), bean.getIcon(), bean.getShare_url(), bean.getShare_msg(), bean.getPackageurl(), bean.getClassify());
        }
    }

    /**
     * Source-game values stored by setSourceGame and read when "more" is clicked.
     */
    String mOrientation;
    String mSrcAppId;
    String mSrcAppPath;

    public void setSourceGame(String orientation, String appId, String appPath) {
        mOrientation = orientation;
        mSrcAppId = appId;
        mSrcAppPath = appPath;
    }

    /**
     * Bound to the main looper, so work posted from the download callback runs on the UI thread.
     */
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 解压zip文件
     *
     * @param sourceFilePath zip包的路径
     */

    private boolean zipFile(String sourceFilePath, String gameId) {
        // Unpacks into the same per-game folder that clickGame checks for game.json.
        String descDir = StorageUtil.getMiniAppSourceDir(mContext, gameId).getAbsolutePath();
        boolean isSuc = false;
        if (!TextUtils.isEmpty(sourceFilePath)) {
            isSuc = ZipUtil.unzipFile(sourceFilePath, descDir);
        }
        // If the downloaded zip fails or the path is empty, falls back to a bundled asset named
        // after the game id, so game 42 uses "42.zip"; an IOException is logged and false is
        // returned.
        if (!isSuc) {
            try {
                isSuc = ZipUtil.unzipFile(mContext.getAssets().open(gameId + ".zip"), descDir);
            } catch (IOException e) {
                Log.e("zipFile", e.getMessage());
            }
        }
        return isSuc;

    }

    /**
     * mContext must be an Activity, because its intent is read for the source app id.
     */
    private void download(final Context mContext, final MinigameResultBean.BannerModel bannerModel) {
        // The dialog is dismissed on every exit: failure, a non-success response, the finally
        // block and any error while building the request.
        DialogUtil.showDialog(mContext, "正在加载...");
        // The download statistic: from the screen's source game to this one.
        MiniGameManager.getInstance().staticGameDownload(((Activity) mContext).getIntent().getStringExtra("src_app_id"), String.valueOf(bannerModel.getGameid()));
        // Uses the same path rule as clickGame, so a later tap finds this zip.
        final String savePath = FileConfig.getDefaultSaveFilePath(mContext, MD5.md5(bannerModel.getPackageurl()));
        try {
            Request request = new Request.Builder().url(bannerModel.getPackageurl()).build();
            OkHttpUtil.downLoadFile(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success response is closed and dropped without writing a file.
                    if (!response.isSuccessful()) {
                        response.close();
                        DialogUtil.dismissDialog();
                        return;
                    }
                    InputStream inputStream = null;
                    FileOutputStream fileOut = null;

                    try {
                        File file = new File(savePath);

                        inputStream = response.body().byteStream();
                        fileOut = new FileOutputStream(file);

                        // contentLength is -1 when the server gives no length.
                        long fileSize = response.body().contentLength();
                        byte[] bytes = new byte[1024 * 4];
                        int len = -1;
                        long total = 0;
                        // Posted to HANDLER rather than run here, so unpacking and opening happen
                        // on the main thread.
                        final Runnable unzipAndOpen = new Runnable() {
                            @Override
                            public void run() {
                                if (!zipFile(savePath, String.valueOf(bannerModel.getGameid()))) {
                                    Log.e("zipFile", "解压文件失败：" + bannerModel.getApkurl());
                                } else {
                                    openGame(bannerModel, savePath);
                                }
                            }
                        };
                        while ((len = inputStream.read(bytes)) >= 0) {
                            fileOut.write(bytes, 0, len);
                            total += len;
                            // Percent written so far: 2048 of 4096 bytes gives 50; reaching 100
                            // posts the unpack-and-open step.
                            int progress = (int) (total * 1.0f / fileSize * 100);
                            if (progress >= 100) {
                                HANDLER.post(unzipAndOpen);
                            } else {
                                Log.d("DownLoad", String.format("download: %d", progress));
                            }
                        }
                        fileOut.flush();
                        // With an unknown length of -1 the progress is negative and never reaches
                        // 100, so the unpack-and-open step is posted once the loop has finished.
                        if (fileSize <= 0) {
                            HANDLER.post(unzipAndOpen);
                        }
                    } catch (IOException e) {
                    } finally {
                        // Closes both streams and dismisses the dialog whether the copy finished
                        // or threw.
                        IOUtil.closeAll(inputStream, fileOut);
                        DialogUtil.dismissDialog();
                    }
                }
            });
        } catch (Exception e) {
            DialogUtil.dismissDialog();
        }
    }

    /**
     * Banner image loader that gives each picture path to Glide to load into the banner's
     * ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
