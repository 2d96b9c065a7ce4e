/*
 * A clickable progress button that launches one mini game from local files when it can and
 * otherwise downloads, unpacks and launches it. onClick reads the record given to setGameBean and
 * checks the game's source folder for game.json and a stored "version" file. It then tries a
 * cached zip named from the MD5 of the package URL and falls back to downloadGame. The download
 * writes that zip and feeds percentages to progressListener, which moves to the main thread to
 * fill the bar and, at 100, unpacks the zip and calls the switch listener's onJump. The listener
 * field is cleared on detach and restored on attach, so reports arriving while detached are
 * dropped.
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
import com.pelnefen.game.base.bean.MinigameResultBean;
import com.vallavan.lib.leto.api.network.IProgressListener;
import com.pelnefen.game.base.util.DialogUtil;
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

public class ProgressButton extends FrameLayout implements View.OnClickListener, IGameListener {

    private static final String TAG = ProgressButton.class.getSimpleName();
    /**
     * One main-looper handler shared by all instances; the progress callbacks post through it so
     * bar updates and unzipping run on the UI thread.
     */
    protected final static Handler HANDLER = new Handler(
            Looper.getMainLooper());
    ProgressBar progressBar;
    int backgroundResId;
    int backgroundColor;
    private Context context;
    /**
     * Read without null checks by onClick, jump, the progress listener and writeVersionFile, so it
     * has to be set before any click.
     */
    private MinigameResultBean.GameListModel gameBean;
    IGameSwitchListener gameSwitchListener;


    public ProgressButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }


    /**
     * Inflates the button layout into this view and resolves ids by name with MResource;
     * visibility is left unchanged, so the button shows from the start.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                MResource.getIdByName(context, "R.layout.leto_minigame_more_include_progress_button_layout"),
                this, true);
        // Inflating with attachToRoot true returns this view, so the lookup searches the freshly
        // added children.
        progressBar = (ProgressBar) view.findViewById(MResource.getIdByName(context, "R.id.progressBar"));
        backgroundResId = MResource.getIdByName(context, "R.drawable.leto_minigame_more_btn_bg");
        backgroundColor = Color.parseColor("#ffffff");
        // The returned view is this layout itself, so taps anywhere on the button reach onClick.
        view.setOnClickListener(this);
    }

    /**
     * Restores the listener so progress from a download that outlived a detach reaches the bar
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressListener = downloadProgressListener;
        Log.d(TAG, "EventBus register");
    }


    /**
     * A completion report arriving while detached is lost, but the zip stays on disk and the next
     * click unpacks it through the cached-zip branch.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressListener = null;
    }

    @Override
    public void setGameBean(MinigameResultBean.GameListModel gameBean) {
        this.gameBean = gameBean;
    }

    @Override
    public MinigameResultBean.GameListModel getGameBean() {
        return gameBean;
    }

    public void setGameSwitchListener(IGameSwitchListener gameSwitchListener) {
        this.gameSwitchListener = gameSwitchListener;
    }

    /**
     * Decides how to launch: no package URL gives a toast; an unpacked game is launched or
     * refreshed by version; otherwise a cached zip is unpacked or, failing that, the game is
     * downloaded.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "click game=" + gameBean.getId());
        // A null or empty URL leaves nothing to download, so only a short toast appears.
        if (TextUtils.isEmpty(gameBean.getPackageurl())) {
            Toast.makeText(getContext().getApplicationContext(), "该游戏暂未上线", Toast.LENGTH_SHORT).show();
        } else {
            File gameDir = StorageUtil.getMiniAppSourceDir(context, String.valueOf(gameBean.getId()));
            File gameJsonFile = new File(gameDir.getPath(), "game.json");
            // The zip path depends on the MD5 of the package URL, not the game id, so a new URL
            // for the same game leads to a new zip file.
            String saveFilePath = FileConfig.getDefaultSaveFilePath(context,
                    MD5.md5(gameBean.getPackageurl()));
            // game.json in the per-id folder marks an already unpacked game.
            if (gameJsonFile.exists()) {
                Log.d(TAG, "game exist");
                //本地游戏版本匹配
                if (!TextUtils.isEmpty(gameBean.getVersion())) {
                    // Written by writeVersionFile after each successful unpack.
                    File versionFile = new File(gameDir, "version");//本地游戏版本
                    if (versionFile.exists()) {
                        String version = FileUtil.readContent(versionFile);
                        // A negative comparison means a fresh download; zero or positive launches
                        // the installed copy.
                        if (GameUtil.compareVersion(version, gameBean.getVersion()) < 0) {
                            Log.d(TAG, "game update......");
                            File zip = new File(saveFilePath);
                            // The stale zip must be gone before downloading; when it exists and
                            // delete fails, the click does nothing.
                            if (!zip.exists() || zip.delete()) {
                                setVisibility(View.VISIBLE);
                                downloadGame(gameBean.getPackageurl(), saveFilePath);
                            }
                        } else {
                            jump(saveFilePath);
                        }

                    } else {
                        // Without a stored version the installed copy cannot be compared, so a
                        // server version forces a download.
                        Log.d(TAG, "game update......");
                        setVisibility(View.VISIBLE);
                        downloadGame(gameBean.getPackageurl(), saveFilePath);
                    }
                } else {
                    // No server version means no comparison, so the unpacked files are used
                    // directly.
                    jump(saveFilePath);
                }

            } else {//游戏不存在
                // Nothing unpacked yet: reuse an earlier download if its zip is still present.
                File zip = new File(saveFilePath);
                if (zip.exists()) {
                    Log.d(TAG, "game zip exist");
                    // True can also come from the asset fallback inside unzipGameFiles.
                    if (unzipGameFiles(saveFilePath, String.valueOf(gameBean.getId()))) {
                        jump(saveFilePath);
                    } else {
                        Log.d(TAG, "delete exception zip");
                        // A zip that will not unpack is removed and fetched again, without
                        // changing visibility; if removal fails nothing more happens.
                        if (zip.delete()) {
                            Log.d(TAG, "game need download");
                            downloadGame(gameBean.getPackageurl(), saveFilePath);
                        }
                    }
                } else {
                    Log.d(TAG, "game need download");
                    downloadGame(gameBean.getPackageurl(), saveFilePath);
                }
            }

        }
    }

    /**
     * Passes the current record's launch fields to the switch listener; nothing happens when no
     * listener is set.
     */
    private void jump(String saveFilePath) {
        if (null != gameSwitchListener) {
            gameSwitchListener.onJump(String.valueOf(gameBean.getId()), saveFilePath,
                    gameBean.getIs_big_game(), gameBean.getApkurl(), gameBean.getApkpackagename(),
                    gameBean.getName(), gameBean.getIs_cps(), gameBean.getSplash_pic(),
                    gameBean.getIs_kp_ad(), gameBean.getIs_more(), gameBean.getIcon(),
                    gameBean.getShare_url(), gameBean.getShare_msg(), gameBean.getPackageurl(), gameBean.getClassify());
        }
    }

    /**
     * Turns download percentages into UI work on the main thread: completion unpacks and launches,
     * other values move the bar.
     */
    private final IProgressListener downloadProgressListener = new IProgressListener() {
        @Override
        public void onProgressUpdate(long progress, long current, long total) {
            // 100 or more counts as done; the zip path is recomputed from gameBean's package URL
            // the same way onClick builds it.
            if (progress >= 100) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Matches the download target only while gameBean still refers to the game
                        // being downloaded.
                        String saveFilePath = FileConfig.getDefaultSaveFilePath(context,
                                MD5.md5(gameBean.getPackageurl()));
                        boolean unzipSuccess = unzipGameFiles(saveFilePath, String.valueOf(gameBean.getId()));
                        if (!unzipSuccess) {
                            Log.e(TAG, "解压文件失败：" + gameBean.getPackageurl());
                        } else {
                            // Calls the eight-argument onJump directly instead of jump, so only
                            // the first eight launch fields are passed on this path.
                            if (null != gameSwitchListener) {
                                gameSwitchListener.onJump(String.valueOf(gameBean.getId()), saveFilePath,
                                        gameBean.getIs_big_game(), gameBean.getApkurl(), gameBean.getApkpackagename(),
                                        gameBean.getName(), gameBean.getIs_cps(), gameBean.getSplash_pic());
                            }
                        }
                    }
                });
            } else {
                // Intermediate reports only move the bar; the button's visibility is left as it
                // is.
                Log.d(TAG, String.format("download: %d", progress));

                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            // On this branch the value is 0 to 99, so the int cast loses nothing.
                            progressBar.setProgress((int) progress);
                            // The drawable is looked up and set again on each update.
                            progressBar.setProgressDrawable(getResources().getDrawable(MResource.getIdByName(context, "R.drawable.leto_minigame_more_button_progressbar_style")));
                        }
                    }
                });
            }
        }

        // Abort notifications are ignored.
        @Override
        public void abort() {

        }
    };
    /**
     * Non-null from construction, so downloads report even before the first attach.
     */
    IProgressListener progressListener = downloadProgressListener;


    /**
     * Tries the downloaded zip first and a bundled asset "<gameId>.zip" second, unpacking into the
     * game's source folder; a success writes the version file. Returns true if either source
     * unpacked.
     */
    private boolean unzipGameFiles(String saveFilePath, String gameId) {
        // 解压文件到指定目录
        File gameDir = StorageUtil.getMiniAppSourceDir(context, gameId);
        boolean result = false;
        String path = gameDir.getAbsolutePath();
        // An empty path skips straight to the asset fallback.
        if (!TextUtils.isEmpty(saveFilePath)) {
            result = ZipUtil.unzipFile(saveFilePath, path);
        }
        if (!result) {
            try {
                // A missing asset raises IOException, logged here, leaving result false.
                InputStream is = context.getAssets().open(gameId + ".zip");
                result = ZipUtil.unzipFile(is, path);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // 生成版本文件
        if (result) {
            // Its result is ignored; if the file is not written, the next click with a server
            // version downloads again.
            writeVersionFile(path);
        }

        return result;
    }

    /**
     * Deletes any old "version" file and writes the record's version string as UTF-8, returning
     * the write result.
     */
    private boolean writeVersionFile(String gameDir) {
        boolean ret = false;
        File versionFile = new File(gameDir, "version");
        if (versionFile.exists()) {
            versionFile.delete();
        }
        ret = FileUtil.write(versionFile, gameBean.getVersion(), "utf-8");
        return ret;
    }

    /**
     * Shows a loading dialog, records a download statistic, and streams the response into
     * saveFilePath with progress reports; the dialog is dismissed on every ending.
     */
    private void downloadGame(String gameUrl, String saveFilePath) {
        // The statistic call right after this casts getContext() to Activity outside the try, so
        // the button needs an Activity context or onClick throws ClassCastException.
        DialogUtil.showDialog(getContext(), "正在加载...");
        // The download statistic: from the screen's source game to this one.
        MiniGameManager.getInstance().staticGameDownload(((Activity) getContext()).getIntent().getStringExtra("src_app_id"), String.valueOf(gameBean.getId()));
        try {
            // An invalid URL makes the builder throw, which the outer catch handles by dismissing
            // the dialog.
            Request request = new Request.Builder().url(gameUrl).build();
            OkHttpUtil.downLoadFile(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    DialogUtil.dismissDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-successful status closes the response and stops without writing the
                    // save file.
                    if (!response.isSuccessful()) {
                        response.close();
                        DialogUtil.dismissDialog();
                        return;
                    }
                    InputStream is = null;
                    // 4 KB buffer; one progress report per chunk read.
                    byte[] buf = new byte[4096];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 下载文件的保存路径
                    File file = new File(saveFilePath);
                    try {
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        // OkHttp returns -1 for an unknown length, so in-loop reports need a
                        // positive total.
                        long total = response.body().contentLength();
                        long currentProgress = 0;
                        int progress = 0;
                        while ((len = is.read(buf)) >= 0) {
                            fos.write(buf, 0, len);
                            currentProgress += len;
                            // Example: 6,144 of 8,192 bytes gives 0.75 × 100 = 75; once all stated
                            // bytes arrive it reaches 100 and triggers unzip and launch.
                            progress = (int) (currentProgress * 1.0f / total * 100);
                            if (total > 0 && null != progressListener) {
                                progressListener.onProgressUpdate(progress, currentProgress, total);
                            }
                        }
                        fos.flush();
                        // With no known length, one 100 report after the copy still triggers unzip
                        // and launch.
                        if (total <= 0 && null != progressListener) {
                            progressListener.onProgressUpdate(100, currentProgress, total);
                        }
                    } catch (IOException e) {
                        // 下载失败时仅关闭流并隐藏加载框
                    } finally {
                        // Closes both streams and dismisses the dialog after success or an I/O
                        // error.
                        IOUtil.closeAll(is, fos);
                        DialogUtil.dismissDialog();
                    }
                }
            });
        } catch (Exception e) {
            // Reached by synchronous failures such as a malformed URL; prints the trace and
            // dismisses the dialog.
            e.printStackTrace();
            DialogUtil.dismissDialog();
        }

    }
}
