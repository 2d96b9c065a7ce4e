/*
 * Downloads, unpacks and launches one game when clicked, and shows download progress in an overlay
 * that is otherwise hidden. onClick checks the unpacked game.json, a stored version file and a
 * cached zip to decide whether to launch, unzip or download. downloadGame streams the package to a
 * zip named by the MD5 of its URL and reports percentages to progressListener. That listener posts
 * UI work to the main thread and, at 100, unzips and calls the switch listener. progressListener
 * is cleared on detach and restored on attach.
 */
package com.vallavan.lib.minigame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.minigame.IGameSwitchListener;
import com.vallavan.lib.minigame.MiniGameManager;
import com.vallavan.lib.minigame.config.FileConfig;
import com.pelnefen.game.base.bean.Game;
import com.vallavan.lib.leto.api.network.IProgressListener;
import com.pelnefen.game.base.util.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.welvivex.security.MD5;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.OkHttpUtil;
import com.vallavan.lib.leto.utils.ZipUtil;
import com.vallavan.lib.minigame.utils.GameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GameProgressView extends FrameLayout implements View.OnClickListener, IGameBoxListener {

    private final static String TAG = GameProgressView.class.getSimpleName();

    /**
     * Bound to the main looper so that progress callbacks, which can arrive on the download
     * callback's thread, change views only on the UI thread.
     */
    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Context context;

    private Game gameBean;
    ProgressBar progressBar;
    int buttonDrawableId;
    int backgroundColor;
    /**
     * The id argument carries the download percentage, not an identifier; read and count carry the
     * byte counts.
     */
    private final IProgressListener downloadProgressListener = new IProgressListener() {
        @Override
        public void onProgressUpdate(final long id, final long read, long count) {
            // A value of 100 is treated as a finished file: the overlay hides, the zip is unpacked
            // into the game's source directory and, only if that succeeds, the two-argument onJump
            // runs.
            if (id >= 100) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        // This recomputes the zip path that onClick passed to downloadGame, so
                        // both places must use the same MD5-of-URL naming.
                        String zipPath = FileConfig.getDefaultSaveFilePath(context, MD5.md5(gameBean.getPackageurl()));
                        boolean isOk = unzipGame(zipPath, String.valueOf(gameBean.getId()));
                        if (!isOk) {
                            Log.e(TAG, "\u89e3\u538b\u6587\u4ef6\u5931\u8d25\uff1a" + gameBean.getPackageurl());
                        } else {
                            if (gameSwitchListener != null) {
                                gameSwitchListener.onJump(String.valueOf(gameBean.getId()), zipPath);
                            }
                        }
                    }
                });
            } else {
                Log.d(TAG, String.format("download: %d", id));
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Below 100 the overlay is shown and the bar is set to the percentage; for
                        // example, 2048 of 4096 bytes gives 50.
                        setVisibility(View.VISIBLE);
                        if (progressBar != null) {
                            progressBar.setProgress((int) id);
                            progressBar.setProgressDrawable(getResources().getDrawable(MResource
                                    .getIdByName(context, "R.drawable.leto_minigame_button_progressbar_style")));
                        }
                    }
                });
            }
        }

        @Override
        public void abort() {

        }
    };
    /**
     * The download loop reads only this field, so nulling it stops both the progress reports and
     * the launch at 100 without cancelling the transfer.
     */
    IProgressListener progressListener = downloadProgressListener;
    IGameSwitchListener gameSwitchListener;

    public GameProgressView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GameProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GameProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(MResource.getIdByName(context,
                "R.layout.leto_minigame_include_progress_button_layout"), this, true);

        progressBar = (ProgressBar) view.findViewById(MResource.getIdByName(context, "R.id.progressBar"));
        buttonDrawableId = MResource.getIdByName(context, "R.drawable.leto_minigame_btn_download_blue");
        backgroundColor = Color.parseColor("#000000");
        view.setOnClickListener(this);
        setVisibility(GONE);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the listener that detach cleared, so a reattached view resumes reporting.
        progressListener = downloadProgressListener;
        Log.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping the listener keeps a running download from updating views or launching the game
        // once the view has left the window; the bytes are still written to disk.
        if (progressListener != null) {
            progressListener = null;
        }

    }

    @Override
    public void setGameBean(Game game) {
        gameBean = game;
    }

    @Override
    public Game getGameBean() {
        return gameBean;
    }

    public void setGameSwitchListener(IGameSwitchListener gameSwitchListener) {
        this.gameSwitchListener = gameSwitchListener;
    }

    /**
     * 点击事件：如果游戏下载完成自动跳转游戏界面；如果未下载，判断ZIP是否存在；如果ZIP不存在，下载游戏
     */
    @Override
    public void onClick(View view) {
        Log.d(TAG, "click game=" + this.gameBean.getId());
        // A game without a package URL cannot be fetched, so only a short toast is shown.
        if (TextUtils.isEmpty(gameBean.getPackageurl())) {
            Toast.makeText(getContext(), "\u8be5\u6e38\u620f\u6682\u672a\u4e0a\u7ebf", Toast.LENGTH_SHORT).show();
            return;
        }
        // A game.json file in the game's source directory marks a game that is already unpacked;
        // the zip path is the save root plus the MD5 of the package URL.
        File gameJsonDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(gameBean.getId()));
        File gameJsonFile = new File(gameJsonDir.getPath(), "game.json");
        String zipPath = FileConfig.getDefaultSaveFilePath(context, MD5.md5(gameBean.getPackageurl()));
        if (gameJsonFile.exists()) {
            Log.d(TAG, "game exist");
            // 解压目录存在，判断版本号：目录文件version中存储的版本号和game对象中的版本号进行比较，如果game对象中的版本号更高，则需要更新
            if (!TextUtils.isEmpty(gameBean.getVersion())) {
                // gameBean对象中的version有值
                File gameVersionFile = new File(gameJsonDir, "version");
                // An unpacked game with no version file is treated as outdated and is downloaded
                // again to the same zip path.
                if (!gameVersionFile.exists()) {
                    // 判断目录下是否有version文件，没有则需要更新
                    Log.d(TAG, "game update......");
                    setVisibility(VISIBLE);
                    downloadGame(gameBean.getPackageurl(), zipPath);
                } else {
                    // version文件存在，判断版本号
                    String filVersion = FileUtil.readContent(gameVersionFile);
                    // Example: a stored "2.3" and a server "2.4" compare below 0, so the new
                    // package is fetched; an equal or newer local version launches directly.
                    if (GameUtil.compareVersion(filVersion, gameBean.getVersion()) < 0) {
                        // 更新
                        Log.d(TAG, "game update......");
                        // An old zip is deleted before the download; if the delete fails, this
                        // click neither downloads nor launches.
                        boolean result = !new File(zipPath).exists() || new File(zipPath).delete();
                        if (result) {
                            setVisibility(VISIBLE);
                            downloadGame(gameBean.getPackageurl(), zipPath);
                        }
                    } else {
                        // Launching an already unpacked game passes the full set of game fields,
                        // unlike the two-argument onJump used right after unzipping.
                        if (gameSwitchListener != null) {
                            gameSwitchListener.onJump(String.valueOf(gameBean.getId()), zipPath,
                                    gameBean.getIs_big_game(), gameBean.getApkurl(),
                                    gameBean.getApkpackagename(), gameBean.getName(),gameBean.getIs_cps(),
                                    gameBean.getSplash_pic());
                        }
                    }
                }
            } else {
                // gameBean对象中的version无值
                if (gameSwitchListener != null) {
                    gameSwitchListener.onJump(String.valueOf(gameBean.getId()), zipPath, gameBean.getIs_big_game(),
                            gameBean.getApkurl(), gameBean.getApkpackagename(), gameBean.getName(),
                            gameBean.getIs_cps(),gameBean.getSplash_pic());
                }
            }
        } else {
            // No game is unpacked yet: a cached zip is unpacked and launched, and if unpacking
            // fails even with the assets fallback, the zip is deleted and downloaded again.
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                Log.d(TAG, "game zip exist");
                if (unzipGame(zipPath, String.valueOf(gameBean.getId()))) {
                    if (gameSwitchListener != null) {
                        gameSwitchListener.onJump(String.valueOf(gameBean.getId()), zipPath);
                    }
                } else {
                    Log.d(TAG, "delete exception zip");
                    if (new File(zipPath).delete()) {
                        Log.d(TAG, "game need download");
                        setVisibility(VISIBLE);
                        downloadGame(gameBean.getPackageurl(), zipPath);
                    }
                }

            } else {
                Log.d(TAG, "game need download");
                setVisibility(VISIBLE);
                downloadGame(gameBean.getPackageurl(), zipPath);
            }
        }
    }

    /**
     * Unpacks into the per-game source directory from StorageUtil and returns true only when one
     * of the two attempts reports success.
     */
    private boolean unzipGame(String zipPath, String gameId) {
        boolean result = false;
        File sourceDir = StorageUtil.getMiniAppSourceDir(context, gameId);
        String targetDir = sourceDir.getAbsolutePath();
        if (!TextUtils.isEmpty(zipPath)) {
            result = ZipUtil.unzipFile(zipPath, targetDir);
        }
        if (!result) {
            // 解压失败时尝试使用assets中内置的游戏包
            try {
                // The fallback opens an asset named after the game id, for example "42.zip" for id
                // 42; a missing asset is logged and the result stays false.
                InputStream is = context.getAssets().open(gameId + ".zip");
                result = ZipUtil.unzipFile(is, targetDir);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 下载游戏zip文件
     */
    private void downloadGame(final String downloadUrl, final String savePath) {
        // The download statistic: from the screen's source game to this one.
        MiniGameManager.getInstance().staticGameDownload(((Activity) getContext()).getIntent().getStringExtra("src_app_id"), String.valueOf(gameBean.getId()));
        try {
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .build();

            OkHttpUtil.downLoadFile(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An unsuccessful HTTP status closes the response and returns without writing
                    // a file or sending any progress report.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        File file = new File(savePath);
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        long total = response.body().contentLength();
                        long sum = 0;
                        // Each chunk is written and then reported as a percentage of the content
                        // length; for example, 1024 of 4096 bytes gives 25.
                        while ((len = is.read(buf)) >= 0) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // When the server sends no length, total is -1 or 0, so every report
                            // in the loop is 0.
                            int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                            if (progressListener != null) {
                                progressListener.onProgressUpdate(progress, sum, total);
                            }
                        }
                        fos.flush();
                        // Without a known length the loop never reaches 100, so this extra report
                        // starts the unzip-and-launch step once the stream ends.
                        if (total <= 0 && progressListener != null) {
                            progressListener.onProgressUpdate(100, sum, sum);
                        }
                    } catch (IOException e) {
                    } finally {
                        IOUtil.closeAll(is, fos);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }
}
