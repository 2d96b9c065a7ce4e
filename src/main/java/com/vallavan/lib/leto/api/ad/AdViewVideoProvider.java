/*
 * Plays a rewarded video ad inside a supplied dialog view and reports its progress to tracking
 * URLs. loadVideoAdData wires up the view, picks the media source and tracking lists, either from
 * VAST XML or from bean fields, and registers the player listeners. A one-second Timer and a
 * CountDownTimer both post to the shared handler, which fires the midpoint dot, updates the
 * countdown text and reveals the close view. Pausing and resuming go through currentTickTime,
 * which holds the remaining milliseconds. The click and download paths open deep links, landing
 * pages or APK downloads, and send their own dots through AdDotManager.
 */
package com.vallavan.lib.leto.api.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vallavan.lib.leto.api.ad.dialog.AdDialog;
import com.vallavan.lib.leto.api.ad.vast.Ad;
import com.vallavan.lib.leto.api.ad.vast.Linear;
import com.vallavan.lib.leto.api.ad.vast.MediaFile;
import com.vallavan.lib.leto.api.ad.vast.Tracking;
import com.vallavan.lib.leto.api.ad.vast.VAST;
import com.vallavan.lib.leto.api.ad.vast.VastUtil;
import com.vallavan.lib.leto.api.bean.AdViewBean;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.widget.AdDetailDialog;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.welvivex.security.MD5;
import com.pelnefen.game.base.util.MResource;
import com.welvivex.log.T;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdViewVideoProvider extends AdViewProvider {

    Context mContext;
    /**
     * Single shared instance; getInstance builds it with the first context it receives, and later
     * calls return it without using their argument.
     */
    private static AdViewVideoProvider mAdProvder = null;

    AdViewBean mAdViewBean;
    VideoView videoView;

    TextView mCountDownTv;
    TextView mCloseTv;

    View mDialogView;

    /**
     * Tracking URL lists per playback event; loadVideoAdData replaces them on each load, so each
     * dot method reads whatever the last load set.
     */
    List<String> dot_url_video_ready = new ArrayList<>();
    List<String> dot_url_video_start = new ArrayList<>();
    List<String> dot_url_video_mid = new ArrayList<>();
    List<String> dot_url_video_end = new ArrayList<>();
    List<String> dot_url_video_click = new ArrayList<>();

    int startPos = 0;
    /**
     * Position in milliseconds past which the midpoint dot is sent; set to half the player's
     * duration in onPrepared.
     */
    long midPos = 0;

    CountDownTimer mCountDownTimer;
    /**
     * Remaining play time in milliseconds, shared by the click, pause, seek and countdown paths to
     * resume from the same point.
     */
    long currentTickTime;  //当前剩余时间
    /**
     * Polls playback once a second for the midpoint check; replaced on each prepare and cancelled
     * in dissmiss.
     */
    private Timer timer = null;

    private AdViewVideoProvider(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * Not synchronized, so the null check assumes calls come from a single thread.
     */
    public static AdViewVideoProvider getInstance(Context ctx) {
        if (mAdProvder == null) {
            mAdProvder = new AdViewVideoProvider(ctx);
        }
        return mAdProvder;
    }

    public void init() {
        // Stops any running countdown and clears the remaining time, but leaves the polling timer
        // and the flags as they are, unlike dissmiss.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        currentTickTime = 0;
    }


    public void dissmiss() {
        // Full teardown: both timers stop, the timer reference is dropped so the next prepare
        // creates a new one, and the flags return to their defaults.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isStart = false;
        isPause = false;
        currentTickTime = 0;
    }

    /**
     * Passed as the event type into the TYPE macro; it is 1 after a load and becomes 3 once
     * playback completes. playTime counts completions.
     */
    int playType = 1;
    long playTime = 0;
    // 读取拿到duration
    long duration;

    /**
     * isStart stays true until the midpoint dot has been sent once. isPause marks a pause that the
     * next seek completion or prepare should treat as a resume and not as a fresh start.
     */
    boolean isStart = false;
    boolean isPause = false;

    public View getDialogView() {
        return mDialogView;
    }

    //设置音量
    public void setVolume(float vol, Object videoView) {
        // Reaches the player through VideoView's private mMediaPlayer field by reflection; any
        // failure, such as the field being absent or the player still being null, is swallowed and
        // the volume stays unchanged.
        try {
            Field field = Class.forName("android.widget.VideoView").getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(videoView);
            mediaPlayer.setVolume(vol, vol);
        } catch (Exception e) {
        }
    }

    public void loadVideoAdData(final Context context, View dialogView, final AdViewBean adViewBean, final AdDialog.ConfirmDialogListener listener) {
        // Stores the dialog view and bean in fields because getDialogView, the handler and the dot
        // methods read them after this call returns.
        mDialogView = dialogView;
        mAdViewBean = adViewBean;
        isPause = false;
        LinearLayout mVideoBottomLL = (LinearLayout) dialogView.findViewById(99995);
        Button mActionBtn = (Button) dialogView.findViewById(99993);
        mCountDownTv = (TextView) dialogView.findViewById(99983);
        mCloseTv = (TextView) dialogView.findViewById(99981);
        // The close view stays hidden until the countdown finishes and VIDEO_END_MSG makes it
        // visible.
        if (mCloseTv != null) {
            mCloseTv.setVisibility(View.GONE);
        }
        final CheckBox voiceCheckBox = (CheckBox) dialogView.findViewById(99989);
        voiceCheckBox.setButtonDrawable(MResource.getIdByName(context, "R.drawable.leto_voice_open"));
        voiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box means muted, so volume 0 is applied and the icon switches to the
                // closed-voice drawable; unchecking restores volume 1.
                if (isChecked) {
                    setVolume(0, videoView);
                    voiceCheckBox.setButtonDrawable(MResource.getIdByName(context, "R.drawable.leto_voice_close"));

                } else {
                    setVolume(1, videoView);
                    voiceCheckBox.setButtonDrawable(MResource.getIdByName(context, "R.drawable.leto_voice_open"));
                }

            }
        });

        videoView = (VideoView) dialogView.findViewById(99986);
        AdViewBean.VideoBean videoBean = adViewBean.getVideo();
        if (videoBean != null) {
            // 视频加载使用XML静态解析方式读取
            if (videoBean.getXmltype() == 1) {
                // Parses the VAST XML and always takes the first Ad, the first Linear and the
                // first MediaFile as the video source.
                VAST vast = VastUtil.parseVast(videoBean.getVastxml());
                // 获取视频播放地址
                videoView.setVideoPath(vast.getAd().get(0).getInLine().getCreatives().getCreative().getLinear().get(0).getMediaFiles().getMediaFile().get(0).value);
                // 播放监测设置
                List<Tracking> tracks = vast.getAd().get(0).getInLine().getCreatives().getCreative().getLinear().get(0).getTrackingEvents().getTracking();
                // Cleared before parsing, so the ready list stays empty for VAST ads.
                dot_url_video_ready = new ArrayList<>();
                dot_url_video_start = new ArrayList<>();
                dot_url_video_mid = new ArrayList<>();
                dot_url_video_end = new ArrayList<>();
                // Only start, midpoint and complete tracking events are kept; events with any
                // other name are ignored.
                for (int i = 0; i < tracks.size(); i++) {
                    if (tracks.get(i).getEvent().equals("start")) {
                        dot_url_video_start.add(tracks.get(i).value);
                    } else if (tracks.get(i).getEvent().equals("midpoint")) {
                        dot_url_video_mid.add(tracks.get(i).value);
                    } else if (tracks.get(i).getEvent().equals("complete")) {
                        dot_url_video_end.add(tracks.get(i).value);
                    }
                }

                String time = vast.getAd().get(0).getInLine().getCreatives().getCreative().getLinear().get(0).getDuration();
                String[] times = time.split(":");
                // Duration text is read as hours:minutes:seconds; for example "00:01:30.5" gives
                // 0*3600 + 1*60 = 60, plus 30 after the fraction is truncated by the long cast, so
                // duration is 90 seconds.
                int timeLong = Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60;
                duration = timeLong + (long) Double.parseDouble(times[2]);

                // Click tracking comes from the Linear's VideoClicks element, so only VAST ads
                // have click-specific URLs.
                dot_url_video_click = vast.getAd().get(0).getInLine().getCreatives().getCreative().getLinear().get(0).getVideoClicks().getClickTracking();
            } else {
                // 获取视频播放地址
                videoView.setVideoPath(videoBean.getVideourl());
                // 获取播放监测地址
                dot_url_video_ready = adViewBean.getVideo().getPlaymonurls();
                // Non-VAST ads take their tracking lists straight from the bean and have no click
                // list; duration is read as seconds, like the VAST branch.
                dot_url_video_start = adViewBean.getVideo().getSptrackers();
                dot_url_video_mid = adViewBean.getVideo().getMptrackers();
                dot_url_video_end = adViewBean.getVideo().getCptrackers();
                dot_url_video_click = new ArrayList<>();
                duration = adViewBean.getVideo().getDuration();

                // Shows the preview image as the video background until onPrepared clears it. The
                // end image is only passed to Glide.with(...).load here, with no into() target.
                Glide.with(context).load(adViewBean.getVideo().getPreimgurl())
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                Log.d("adview", "缓存广告图片");
                                videoView.setBackground(resource);
                            }
                        });
                Glide.with(context).load(adViewBean.getVideo().getEndimgurl());
            }

            // Runs when the player is ready. It reads currentTickTime, which is why that field is
            // set below before start() is called.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d("videoView", "onPrepared ###############");

                    // A prepare that arrives while paused skips the load notification, the new
                    // timer and the start dot, so a resume does not report a second start.
                    if (!isPause) {
                        Log.d("videoView", "set duration: " + duration + "=======getDuration: " + mp.getDuration());
                        ((LetoActivity) context).notifyServiceSubscribeHandler("onAppRewardedVideoAdLoad", "{}", 0);
                        videoView.setBackground(null);
                        // Uses the player's real duration in milliseconds, not the parsed value;
                        // for example 30000 ms puts the midpoint at 15000.
                        midPos = mp.getDuration() / 2;

                        if (timer != null) {
                            timer.cancel();
                        }
                        // Any earlier timer is cancelled first so only one poller posts VIDEO_MSG.
                        // It runs off the UI thread, so it only posts to the handler.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(VIDEO_MSG);

                            }
                        }, 0, 1000);
                        sendPlayStartDot(adViewBean);
                        startCountDownTime(currentTickTime);
                    }

                    // Completes the resume started by startPlay: after the seek that
                    // VIDEO_PLAY_MSG issues, playback and the countdown restart from the remaining
                    // time.
                    mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            if (isPause) {
                                int currentPosition = mp.getCurrentPosition();
                                Log.d("videoView", "getCurrentPosition = " + currentPosition);
                                videoView.start();
                                isPause = false;
                                // Remaining milliseconds come from the parsed duration minus the
                                // player position; for example 15 s at position 6000 ms leaves
                                // 9000.
                                currentTickTime = duration * 1000 - currentPosition;
                                startCountDownTime(currentTickTime);
                            }

                        }
                    });
                    // On completion the end dots are sent, the ext end image replaces the video
                    // surface if one is set, and the state moves to playType 3.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //播放完成
                            sendPlayEndDot(adViewBean);
                            if (adViewBean.getVideo().getExt() != null && !TextUtils.isEmpty(adViewBean.getVideo().getExt().getEndimgurl())) {
                                Glide.with(context).load(adViewBean.getVideo().getExt().getEndimgurl())
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                videoView.setBackground(resource);
                                            }
                                        });
                            }
                            playTime++;
                            playType = 3;
                            isStart = true;
                            isPause = false;
                        }
                    });
                }
            });
            // Resets the counters and sets the full duration as the remaining time before start(),
            // so the first onPrepared starts a countdown for the whole video.
            playTime = 0;
            playType = 1;
            currentTickTime = duration * 1000;
            isStart = true;
            videoView.start();
            // Shows a toast for a server-died error or for the two listed extra codes, then
            // reports to the listener. It returns false, so VideoView's own error handling still
            // runs.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        T.s(context, "网络服务错误");
                    } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                        if (extra == -1004) {
                            T.s(context, "网络文件错误");
                        } else if (extra == -110) {
                            T.s(context, "网络超时");
                        }
                    }
                    if (listener != null)
                        listener.error("广告播放错误");
                    return false;
                }
            });
            // A tap while playing records the remaining time, pauses, and sends the click dots and
            // click action. A tap while paused clears the background and resumes both the
            // countdown and the video from the stored remaining time.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoView.isPlaying()) {
                        Log.i("VideoView", "getCurrentPosition:" + videoView.getCurrentPosition());
                        currentTickTime = duration * 1000 - videoView.getCurrentPosition(); //记录当前的剩余时间
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        isPause = true;
                        videoView.pause();
                        sendClickDot(adViewBean);
                        adClickEvent(context, adViewBean);
                    } else {
                        videoView.setBackground(null);
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        startCountDownTime(currentTickTime);
                        videoView.start();
                        isPause = false;
                    }

                }
            });

            // The bottom info bar is shown only when the video has ext data, and each text prefers
            // the video's own value, falling back to the matching ext end value when that is
            // empty.
            if (adViewBean.getVideo().getExt() == null) {
                mVideoBottomLL.setVisibility(View.GONE);
            } else {
                TextView mTitle = (TextView) dialogView.findViewById(99991);
                String videoTitle = adViewBean.getVideo().getTitle();
                mTitle.setText(TextUtils.isEmpty(videoTitle) ? adViewBean.getVideo().getExt().getEndtitle() : videoTitle);

                TextView mSummary = (TextView) dialogView.findViewById(99992);
                String videoDesc = adViewBean.getVideo().getDesc();
                mSummary.setText(TextUtils.isEmpty(videoDesc) ? adViewBean.getVideo().getExt().getEnddesc() : videoDesc);

                ImageView mIcon = (ImageView) dialogView.findViewById(99990);
                String videoIcon = adViewBean.getVideo().getIconurl();
                videoIcon = TextUtils.isEmpty(videoIcon) ? adViewBean.getVideo().getExt().getEndiconurl() : videoIcon;
                Glide.with(context).load(videoIcon).into(mIcon);

                // The action button opens a detail dialog; its download choice follows the same
                // rule as adClickEvent's no-deep-link branch: act 2 downloads the APK, and
                // anything else opens the al URL if an activity can handle it.
                mActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdDetailDialog mAdDetailDialog = new AdDetailDialog();
                        mAdDetailDialog.show(context, adViewBean, new AdDetailDialog.ConfirmDialogListener() {
                            @Override
                            public void onDownload() {
                                if (adViewBean.getAct() == 2) {
                                    downApkFile(context, adViewBean);
                                } else {
                                    Uri uri = Uri.parse(adViewBean.getAl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onClose() {

                            }
                        });
                    }
                });
            }
            // The ready dots go out at the end of setup, before playback is prepared, so they come
            // before the start dot sent from onPrepared.
            sendPlayReadDot(adViewBean);
        }

    }

    /**
     * 替换视频流行为宏
     */
    public String macroReplace(AdViewBean ad, String url, long videoDuration, long currentTime, int eventType) {
        // Base macros are filled first by the parent, then each video macro is replaced only if
        // present; BEGINTIME, FIRST_FRAME, SCENE, BEHAVIOR and STATUS always get fixed values.
        String replaceUrl = macroBaseReplace(url, ad);
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_DURATION)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_DURATION, videoDuration + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_BEGINTIME)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_BEGINTIME, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_ENDTIME)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_ENDTIME, currentTime + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_FIRST_FRAME)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_FIRST_FRAME, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_LAST_FRAME)) {
            try {
                // LAST_FRAME becomes 1 only when currentTime equals videoDuration; the end, click
                // and download dots pass duration twice, so they always report 1.
                if (currentTime == videoDuration) {
                    replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_LAST_FRAME, "1");
                } else {
                    replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_LAST_FRAME, "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_SCENE)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_SCENE, "4");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_TYPE)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_TYPE, eventType + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_BEHAVIOR)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_BEHAVIOR, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceUrl.contains(ADVIEW_MACRO_VIDEO_STATUS)) {
            try {
                replaceUrl = replaceUrl.replace(ADVIEW_MACRO_VIDEO_STATUS, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return replaceUrl;
    }


    private static final String ADVIEW_MACRO_VIDEO_DURATION = "__DURATION__";
    private static final String ADVIEW_MACRO_VIDEO_BEGINTIME = "__BEGINTIME__";
    private static final String ADVIEW_MACRO_VIDEO_ENDTIME = "__ENDTIME__";
    private static final String ADVIEW_MACRO_VIDEO_FIRST_FRAME = "__FIRST_FRAME__";
    private static final String ADVIEW_MACRO_VIDEO_LAST_FRAME = "__LAST_FRAME__";
    private static final String ADVIEW_MACRO_VIDEO_SCENE = "__SCENE__";
    private static final String ADVIEW_MACRO_VIDEO_TYPE = "__TYPE__";
    private static final String ADVIEW_MACRO_VIDEO_BEHAVIOR = "__BEHAVIOR__";
    private static final String ADVIEW_MACRO_VIDEO_STATUS = "__STATUS__";

    /**
     * Message codes handled by the handler below; the timers post them so that view updates run on
     * the handler's looper.
     */
    private static final int VIDEO_MSG = 10081;
    private static final int VIDEO_PLAY_MSG = 10082;
    private static final int VIDEO_END_MSG = 10083;
    private static final int VIDEO_TICK_MSG = 10084;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The looper is that of the thread that constructed this provider, since the handler
            // uses the no-argument constructor.
            switch (msg.what) {
                case VIDEO_MSG:
                    if (videoView != null) {
                        int currentPosition = videoView.getCurrentPosition();
                        // The midpoint dot is sent at most once per start: isStart is cleared
                        // after the first send and is set again by a new load or a completion.
                        if (currentPosition > midPos) {
                            if (isStart && videoView.isPlaying()) {
                                sendPlayMiddleDot(mAdViewBean, currentPosition);
                                isStart = false;
                            }
                        }
                    }
                    break;
                case VIDEO_PLAY_MSG:
                    if (videoView != null) {
                        Log.d("videoView", "seekTo " + currentTickTime + "###############");
                        // Zero remaining time means the countdown has finished or was reset, so
                        // playback restarts from the beginning.
                        if (currentTickTime == 0) {
                            videoView.seekTo(0);
                        } else {
                            // Converts remaining time back into a seek position; for example
                            // duration 15 and 9000 ms remaining give 15000 - 9000 = 6000 ms. A
                            // negative result is clamped to 0.
                            int currentPos = (int) duration * 1000 - (int) currentTickTime;
                            if (currentPos < 0) {
                                currentPos = 0;
                            }
                            videoView.seekTo(currentPos);
                        }
                    }
                    break;
                case VIDEO_END_MSG:
                    // Reached when the countdown ends: the countdown text is hidden and the close
                    // view appears.
                    if (mCountDownTv != null) {
                        mCountDownTv.setVisibility(View.GONE);
                    }
                    if (mCloseTv != null) {
                        mCloseTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case VIDEO_TICK_MSG:
                    // msg.obj carries whole seconds from onTick, shown with an "s" suffix.
                    int remainTime = (int) msg.obj;
                    if (mCountDownTv != null) {
                        mCountDownTv.setText(remainTime + "s");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 广告点击事件
     */
    @Override
    public void adClickEvent(Context context, AdViewBean ad) {
        // A non-empty dl is parsed as an intent URI and tried first. If no activity resolves it,
        // the al URL is opened in a view intent. Any parse or start exception is swallowed.
        if (!TextUtils.isEmpty(ad.getDl())) {
            try {
                Intent intent = Intent.parseUri(ad.getDl(), 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector and adding the browsable category limits the
                // parsed intent to activities that accept browsable links.
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Uri uri = Uri.parse(ad.getAl());
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent2.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent2);
                    }
                }

            } catch (Exception e) {
            }
        } else {
            // Without a deep link, act 2 means download the APK and anything else means open al if
            // an activity can handle it.
            if (ad.getAct() == 2) {
                downApkFile(context, ad);
            } else {
                Uri uri = Uri.parse(ad.getAl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }

        }
    }

    public void startPlay() {
        // Resuming is deferred: this posts VIDEO_PLAY_MSG after one second and sets isPause, so
        // the seek it triggers restarts playback in onSeekComplete.
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                handler.sendEmptyMessageDelayed(VIDEO_PLAY_MSG, 1000);
                isPause = true;
            }

        }
    }

    public void pausePlay() {
        // Only acts while playing. The countdown stops but currentTickTime keeps the last tick
        // value, so a later resume continues from there.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                mCountDownTimer.cancel();
                isPause = true;

            }
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDownTime(long time) {
        // Any running countdown is replaced. Ticks come every second, and each stores the
        // remaining time and posts it in whole seconds to the handler.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                currentTickTime = millisUntilFinished;
                // Integer division floors, so 8999 ms displays as 8.
                int remainTime = (int) (millisUntilFinished / 1000);
                Log.d("zpan", "======remainTime=====" + remainTime);
                //根据剩余时间你要做的事
                Message msg = new Message();
                msg.what = VIDEO_TICK_MSG;
                msg.obj = remainTime;
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                //倒计时结束后你要做的事
                currentTickTime = 0;
                handler.sendEmptyMessageDelayed(VIDEO_END_MSG, 0);
            }
        };
        mCountDownTimer.start();
    }


    /**
     * Id returned by BaseAppUtil.downloadApk for the most recent APK download, exposed through the
     * getter and setter below.
     */
    long downloadId;

    @Override
    public long getDownloadId() {
        return downloadId;
    }

    @Override
    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }


    /**
     * If a package name is given and installed, the app is opened and the open dot sent. Otherwise
     * a cached APK is installed, or a download starts and the start dot is sent.
     */
    public void downApkFile(Context context, AdViewBean ad) {
        // 根据包名判断是否已安装
        if (!TextUtils.isEmpty(ad.getDpn())) {
            if (!BaseAppUtil.isInstallApp(context, ad.getDpn())) {
                //下载apk
                File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), MD5.md5(ad.getAl()));
                if (f.exists()) {
                    BaseAppUtil.installApk(context, f);

                } else {
                    downloadId = BaseAppUtil.downloadApk(context, ad.getAl(), ad.getDan());
                    sendDownloadStartDot(ad);
                }
            } else {
                //打开app
                BaseAppUtil.openAppByPackageName(context, ad.getDpn());
                sendApplicationOpenDot(ad);
            }
        } else {
            File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), MD5.md5(ad.getAl()));
            if (f.exists()) {
                BaseAppUtil.installApk(context, f);

            } else {
                downloadId = BaseAppUtil.downloadApk(context, ad.getAl(), ad.getDan());
                sendDownloadStartDot(ad);
            }
        }
    }

    public void sendPlayReadDot(AdViewBean ad) {

        // Impression URLs from every list in the es map get only base macros and are sent with
        // null as the listener; the ready list gets the video macros with time 0; mgc_es is sent
        // unchanged when present.
        Map<String, List<String>> urlMap = mAdViewBean.getEs();
        if (urlMap != null && urlMap.size() > 0) {
            for (List<String> value : urlMap.values()) {
                for (int i = 0; i < value.size(); i++) {
                    System.out.println("Value = " + value.get(i));
                    String url = macroBaseReplace(value.get(i), mAdViewBean);
                    AdDotManager.getInstance(mContext).showDot(url, null);
                }
            }
        }
        for (String item : dot_url_video_ready) {
            item = macroReplace(ad, item, duration, 0, playType);
            AdDotManager.getInstance(mContext).showDot(item, this);
        }
        if (!TextUtils.isEmpty(ad.getMgc_es())) {
            AdDotManager.getInstance(mContext).showDot(ad.getMgc_es(), this);
        }
    }

    public void sendPlayStartDot(AdViewBean ad) {
        // Start dots report a current time of 0 and the current playType.
        for (String item : dot_url_video_start) {
            String url = macroReplace(ad, item, duration, 0, playType);
            AdDotManager.getInstance(mContext).showDot(url, this);
        }

    }

    /**
     * Uses the stored bean, not the argument, together with the player position passed from the
     * handler.
     */
    public void sendPlayMiddleDot(AdViewBean ad, long currentTime) {
        for (String item : dot_url_video_mid) {
            String url = macroReplace(mAdViewBean, item, duration, currentTime, playType);
            AdDotManager.getInstance(mContext).showDot(url, this);
        }
    }

    public void sendPlayEndDot(AdViewBean ad) {
        // End dots pass the duration as both the length and the current time, so ENDTIME equals
        // DURATION and LAST_FRAME is 1.
        for (String item : dot_url_video_end) {
            item = macroReplace(ad, item,duration, duration, playType);
            AdDotManager.getInstance(mContext).showDot(item, this);
        }

    }

    public void sendClickDot(AdViewBean ad) {
        // Click URLs from ec get only base macros and are sent with null as the listener, VAST
        // click-tracking URLs get the video macros, and mgc_ec is sent unchanged when present.
        List<String> urlList = ad.getEc();
        if (urlList != null && urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                System.out.println("Value = " + urlList.get(i));
                String url = macroBaseReplace(urlList.get(i), ad);
                AdDotManager.getInstance(mContext).showDot(url, null);
            }
        }
        for (String url : dot_url_video_click) {
            url = macroReplace(ad,url, duration, duration, playType);

            AdDotManager.getInstance(mContext).showDot(url, this);
        }
        if (!TextUtils.isEmpty(ad.getMgc_ec())) {
            AdDotManager.getInstance(mContext).showDot(ad.getMgc_ec(), this);
        }
    }

    @Override
    public void sendDownloadCompleteDot(AdViewBean ad) {
        // Download dots are sent only when the bean and its URL list are non-null and non-empty.
        if (ad != null && ad.getFurl() != null && ad.getFurl().size() > 0) {
            for (String item : ad.getFurl()) {
                item = macroReplace(ad, item, duration, duration, playType);
                AdDotManager.getInstance(mContext).showDot(item, this);
            }
        }
    }

    @Override
    public void sendDownloadStartDot(AdViewBean ad) {
        if (ad != null && ad.getSurl() != null && ad.getSurl().size() > 0) {
            for (String item : ad.getSurl()) {
                item = macroReplace(ad,item, duration, duration, playType);
                AdDotManager.getInstance(mContext).showDot(item, this);
            }
        }
    }

    @Override
    public void sendApplicationOpenDot(final AdViewBean ad) {
        // Unlike the download dots, this loop has no null check on ad or its ourl list.
        for (String item : ad.getOurl()) {
            item = macroReplace(ad, item, duration, duration, playType);
            AdDotManager.getInstance(mContext).showDot(item, AdViewVideoProvider.this);
        }
    }

    @Override
    public void sendInstallCompleteDot(AdViewBean ad) {
        // Reads the install URLs and macros from the stored bean, not from the argument.
        for (String item : mAdViewBean.getIurl()) {
            item = macroReplace(mAdViewBean, item, duration, duration, playType);
            AdDotManager.getInstance(mContext).showDot(item, this);
        }
    }
}
