/*
 * Builds ad layouts in code rather than from layout resources: a bottom banner image, a
 * full-screen splash with a skip box and a five-second countdown, a second splash shell around an
 * empty container, a centered image, an HTML banner in a WebView, and a video player with an info
 * bar at the bottom. Each builder returns a new view tree and gives the children a caller must
 * fill or find one of the fixed ID constants, so callers reach them with findViewById once they
 * hold the tree. Click handlers are passed in per call, except in initGDTKPView and initFGPView,
 * which attach none. The first splash builder also sends skip and countdown events to an
 * IAdCountDownListener. All builders are static except initFGPView, which needs the object
 * returned by getInstance.
 */
package com.vallavan.lib.leto.api.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vallavan.lib.leto.utils.DensityUtil;
import com.vallavan.lib.leto.utils.DeviceInfo;

public class AdViewBuild {

    private static final String TAG = "AdView";
    /**
     * Set once by the private constructor, so it holds the listener from whichever getInstance
     * call created the instance.
     */
    private View.OnClickListener clickListener;



    /**
     * The IDs are fixed ints reused across builders, so ID_IMAGE names the main image in the
     * banner, splash and centered layouts alike; a lookup finds the right view only when it
     * searches the tree that one builder returned.
     */
    public static final int ID_OUTVIEW = 99982;
    // Banner view div id
    public static final int ID_IMAGE = 99980;
    public static final int ID_CLOSE = 99981;
    public static final int ID_TIME_TV = 99983;
    public static final int ID_TIME_JUMP = 99984;
    public static final int ID_WEBVIEW = 99985;
    // Video view div id
    public static final int ID_VIDEOVIEW = 99986;

    public static final int ID_SPLASH_CONTAINER = 99987;
    public static final int ID_SPLASH_HOLDER = 99988;


    public static final int ID_VIDEO_VOICE = 99989;

    //app download div id
    public static final int ID_AD_APP_ICON = 99970;
    public static final int ID_AD_APP_IMAGE = 99971;
    public static final int ID_AD_APP_TITLE = 99972;
    public static final int ID_AD_APP_RATING = 99973;
    public static final int ID_AD_APP_COMMENT = 99974;
    public static final int ID_AD_APP_DESC = 99975;
    public static final int ID_AD_APP_BUTTON = 99976;

    // Video ad div id
    public static final int ID_AD_VIDEO_ICON = 99990;
    public static final int ID_AD_VIDEO_TITLE = 99991;
    public static final int ID_AD_VIDEO_DESC = 99992;
    public static final int ID_AD_VIDEO_BUTTON = 99993;
    public static final int ID_AD_VIDEO = 99995;

     private static float touchX1;
     private static float touchY1;
     private static float touchX2;
     private static float touchY2;

    private static int startX;
    private static int startY;
    private static int lastX;
    private static int lastY;

    public static AdViewBuild instance;

    /**
     * Creates the instance on the first call only; every later call returns that same object and
     * ignores its listener argument.
     */
    public static AdViewBuild getInstance(View.OnClickListener clickListener){
        if(instance==null){
            instance = new AdViewBuild(clickListener);
        }
        return instance;
    }

    private AdViewBuild(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Returns a full-width, content-high column whose bottom gravity holds a centered block: the
     * ad image with a close icon in its top-right corner. Both the image and the close icon report
     * to the given listener, and callers tell the two apart by ID_IMAGE and ID_CLOSE.
     */
    public static View initBannerView(Context mContext, int h, int w, View.OnClickListener clickListener) {
        Log.d(TAG, "loadView");
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.BOTTOM);
        layout.setBackgroundColor(0x70000000);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER_HORIZONTAL);
        rl.setBackgroundColor(0X0000000);
        ImageView imageView = new ImageView(mContext);
        // The ID must be set before the close icon's rules are built, because those rules read
        // imageView.getId(); without it they would point at View.NO_ID and the icon would not be
        // pinned to the image.
        imageView.setId(ID_IMAGE);
        imageView.setOnClickListener(clickListener);
        imageView.setBackgroundColor(0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Log.e(TAG, "adm.getAdh():" + h);
        Log.e(TAG, "adm.getAdw():" + h);

        Log.d(TAG, "h=:" + h);
        Log.d(TAG, "w=:" + w);

        // A requested size is kept only when it is strictly smaller than the screen; otherwise the
        // image fills its parent on that axis. With a screen width of 1080, w = 640 stays 640,
        // while w = 1080 or 1200 becomes MATCH_PARENT.
        int screen_w = DeviceInfo.getWidth(mContext);
        int screen_h = DeviceInfo.getHeight(mContext);
        if (screen_w > w) {

        } else {
            w = LayoutParams.MATCH_PARENT;
        }
        if (screen_h > h) {

        } else {
            h = LayoutParams.MATCH_PARENT;
        }
        rl.addView(imageView, new RelativeLayout.LayoutParams(w, h));

        ImageView close = new ImageView(mContext);
        close.setId(ID_CLOSE);
        close.setOnClickListener(clickListener);

        // The icon is looked up by name in the host app's package at run time; getIdentifier
        // returns 0 when no drawable of that name exists there.
        close.setImageResource(mContext.getResources().getIdentifier(
                "leto_scancode_cancel", "drawable",
                mContext.getPackageName()));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_TOP and ALIGN_RIGHT against the image, rather than against the parent, keep the
        // icon on the image's corner even when the image is narrower than the screen, inset by the
        // two margins.
        imageParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        imageParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        imageParams.topMargin = DensityUtil.dip2px(mContext, 5);
        imageParams.rightMargin = DensityUtil.dip2px(mContext, 5);
        rl.addView(close, imageParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(rl, layoutParams);
        return layout;
    }


    /**
     * Returns a full-screen splash: the ad image fills the screen and a square box in its
     * top-right corner holds a skip label over a seconds counter. A five-second timer starts as
     * soon as the view is built, before it is attached or shown. The context must be an Activity,
     * since the timer casts it on every tick.
     */
    public static View initKPView(Context mContext,View.OnClickListener clickListener,IAdCountDownListener countDownlistener) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER);
        rl.setBackgroundColor(0X0000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(params);
        ImageView imageView = new ImageView(mContext);
        imageView.setId(ID_IMAGE);
        imageView.setBackgroundColor(0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added first so it is drawn beneath the skip box that is added later.
        rl.addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(clickListener);
        //close
        LinearLayout closeLayout = new LinearLayout(mContext);
        closeLayout.setId(ID_OUTVIEW);
        closeLayout.setGravity(Gravity.CENTER);
        closeLayout.setOrientation(LinearLayout.VERTICAL);
        // Both sides of the box are the same converted 45, so the box is square; the skip label
        // and counter are centered inside it.
        final int mSize = DensityUtil.dip2px(mContext, 45);
        final int mSize1 =DensityUtil.dip2px(mContext, 45);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSize1, mSize);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        layoutParams.topMargin = DensityUtil.dip2px(mContext, 14);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 14);

        //close text
        TextView ktv = new TextView(mContext);
        ktv.setText("跳过");
        ktv.setId(ID_TIME_JUMP);
        ktv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ktv.setTextColor(0xff979696);
        closeLayout.addView(ktv, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // Skipping only calls onJump; the timer is not cancelled here, so onTick and onFinish can
        // still reach the listener after a skip.
        ktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownlistener.onJump();
            }
        });

        final TextView ktv_time = new TextView(mContext);
        ktv_time.setId(ID_TIME_TV);
        // Shown until the first tick replaces it with the lowercase "Ns" form.
        ktv_time.setText("5S");
        ktv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        ktv_time.setTextColor(0xffdc143c);

        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tp.topMargin = DensityUtil.dip2px(mContext, 2);
        closeLayout.addView(ktv_time, tp);
        rl.addView(closeLayout, layoutParams);
        // Counts 5000 ms in 1000 ms steps, updating the counter and forwarding each tick to the
        // listener.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive while the activity is finishing are dropped, but onFinish has
                // no such check and always calls the listener.
                if (!((Activity)mContext).isFinishing()) {
                    // Integer division truncates, so a tick at 4987 ms left shows "4s", and one at
                    // 999 ms shows "0s".
                    int remainTime = (int)(millisUntilFinished/1000);
                    Log.e("zpan","======remainTime====="+remainTime);
                    ktv_time.setText(remainTime + "s");
                    countDownlistener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                Log.e("zpan","======onFinish=====");
                countDownlistener.onFinish();
            }
        }.start();
        return rl;
    }

    /**
     * Returns the same full-screen frame and top-right skip box as initKPView, but around an empty
     * container that a caller fills by ID_SPLASH_CONTAINER. A holder image lies over the
     * container, and no click listener or timer is attached, so the caller drives the skip label
     * and the counter text through their IDs.
     */
    public static View initGDTKPView(Context mContext) {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER);
        rl.setBackgroundColor(0X0000000);
        RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(params);

        FrameLayout container = new FrameLayout(mContext);
        container.setId(ID_SPLASH_CONTAINER);
        container.setBackgroundColor(0);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params1);
        // Added without explicit params, so its own MATCH_PARENT sizes are carried over and it
        // fills the frame beneath the holder image added next.
        rl.addView(container);

        ImageView splashHolder = new ImageView(mContext);
        splashHolder.setId(ID_SPLASH_HOLDER);
        splashHolder.setBackgroundColor(0);
        splashHolder.setScaleType(ImageView.ScaleType.FIT_XY);
        rl.addView(splashHolder, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout closeLayout = new LinearLayout(mContext);
        closeLayout.setId(ID_OUTVIEW);
        closeLayout.setGravity(Gravity.CENTER);
        closeLayout.setOrientation(LinearLayout.VERTICAL);
        final int mSize = DensityUtil.dip2px(mContext, 45);
        final int mSize1 =DensityUtil.dip2px(mContext, 45);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSize1, mSize);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, splashHolder.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, splashHolder.getId());
        layoutParams.topMargin = DensityUtil.dip2px(mContext, 14);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 14);

        //close text
        TextView ktv = new TextView(mContext);
        ktv.setText("跳过");
        ktv.setId(ID_TIME_JUMP);
        ktv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ktv.setTextColor(0xff979696);
        closeLayout.addView(ktv, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Unlike initKPView, the counter starts with no text.
        final TextView ktv_time = new TextView(mContext);
        ktv_time.setId(ID_TIME_TV);
        ktv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        ktv_time.setTextColor(0xffdc143c);

        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tp.topMargin = DensityUtil.dip2px(mContext, 2);
        closeLayout.addView(ktv_time, tp);
        rl.addView(closeLayout, layoutParams);
        return rl;
    }




    /**
     * Returns a full-screen centered layout holding the ad image, clamped to the screen, with a
     * close view in its top-right corner. Neither child gets a listener here, and the close view
     * gets no image.
     */
    public View initFGPView(Context mContext, int h, int w) {
        Log.d(TAG, "loadView");
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0x70000000);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER_HORIZONTAL);
        rl.setBackgroundColor(0X0000000);
        ImageView imageView = new ImageView(mContext);
        imageView.setId(ID_IMAGE);

        imageView.setBackgroundColor(0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Log.e(TAG, "adm.getAdh():" + h);
        Log.e(TAG, "adm.getAdw():" + h);
        // The sizes are in pixels. They are compared with the screen size and used as the layout
        // size as given, so on a density of 3, w = 900 stays 900.
        int h2 = h;
        int w2 = w;

        Log.d(TAG, "h=:" + h2);
        Log.d(TAG, "w=:" + w2);

        int screen_w = DeviceInfo.getWidth(mContext);
        int screen_h = DeviceInfo.getHeight(mContext);
        // Same rule as the banner: a size equal to or larger than the screen becomes MATCH_PARENT,
        // so h = 2000 on a 1920-high screen fills the parent.
        if (screen_w > w2) {

        } else {
            w2 = LayoutParams.MATCH_PARENT;
        }
        if (screen_h > h2) {

        } else {
            h2 = LayoutParams.MATCH_PARENT;
        }
        rl.addView(imageView, new RelativeLayout.LayoutParams(w2, h2));

        ImageView close = new ImageView(mContext);
        close.setId(ID_CLOSE);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        imageParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        imageParams.topMargin = DensityUtil.dip2px(mContext, 5);
        imageParams.rightMargin = DensityUtil.dip2px(mContext, 5);
        rl.addView(close, imageParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(rl, layoutParams);
        return layout;
    }


    /**
     * Returns a full-screen column with bottom gravity holding a WebView at exactly w by h; unlike
     * the image banner, the size is not compared with the screen. Only the close icon gets the
     * listener; the WebView is configured but loads nothing here.
     */
    public static View initBannerHtmlView(Context mContext, int h, int w, View.OnClickListener clickListener) {
        Log.d(TAG, "loadView");
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.BOTTOM);
        layout.setBackgroundColor(0x70000000);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setGravity(Gravity.CENTER);
        rl.setBackgroundColor(0X0000000);
        WebView webView = new WebView(mContext);
        webView.setId(ID_WEBVIEW);

        webView.setBackgroundColor(0);
        // Settings are applied before the view is added, so they are in place before any caller
        // loads content through ID_WEBVIEW.
        initWebView(webView);
        Log.e(TAG, "adm.getAdh():" + h);
        Log.e(TAG, "adm.getAdw():" + h);

        rl.addView(webView, new RelativeLayout.LayoutParams(w, h));

        ImageView close = new ImageView(mContext);
        close.setId(ID_CLOSE);
        close.setOnClickListener(clickListener);
        close.setImageResource(mContext.getResources().getIdentifier(
                "leto_scancode_cancel", "drawable",
                mContext.getPackageName()));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the block's top-end corner rather than to the WebView, which comes to the same
        // place because the block wraps the WebView.
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        imageParams.topMargin = DensityUtil.dip2px(mContext, 5);
        imageParams.rightMargin = DensityUtil.dip2px(mContext, 5);
        rl.addView(close, imageParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(rl, layoutParams);
        return layout;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private static void initWebView(WebView web) {

        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings wSet = web.getSettings();
        wSet.setSupportZoom(true);
        wSet.setTextSize(WebSettings.TextSize.SMALLER);
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setUseWideViewPort(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setDisplayZoomControls(false);
        wSet.setJavaScriptEnabled(true);
        wSet.setAllowFileAccess(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setSupportZoom(true);
        wSet.setDomStorageEnabled(true);
        wSet.setLoadWithOverviewMode(true);
    }

    /**
     * Returns a black full-screen player: a VideoView fills the frame, a close label and a time
     * label sit at the top left, a sound checkbox sits at the top right, and a rounded info bar at
     * the bottom holds an icon, a title, a description and a details button. Only the close label
     * is wired to the listener; the checkbox, the bar and the button are left for callers to find
     * by ID.
     */
    public static View initVideoView(Context context, View.OnClickListener clickListener) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The width is replaced by the screen width from DeviceInfo, while the height stays
        // MATCH_PARENT.
        parentParams.width = DeviceInfo.getWidth(context);
        layout.setLayoutParams(parentParams);

        VideoView videoView = new VideoView(context);
        videoView.setId(ID_VIDEOVIEW);
        videoView.setBackgroundColor(0);

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(videoView, videoParams);

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setId(ID_CLOSE);
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        TextView videoTime = new TextView(context);
        videoTime.setId(ID_TIME_TV);
        videoTime.setTextColor(Color.WHITE);
        videoTime.setTextSize(18);
        close.setPadding(DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10));


        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        close.setOnClickListener(clickListener);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        layout.addView(close, closeParams);

        videoTime.setPadding(DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10));

        // The time label reuses closeParams, so it sits at the same top-left spot as the close
        // label and is drawn over it.
        layout.addView(videoTime, closeParams);


        // Pinned to the top-right, opposite the close label; its checked state is not read or set
        // here.
        CheckBox voice = new CheckBox(context);
        voice.setId(ID_VIDEO_VOICE);
        RelativeLayout.LayoutParams voiceParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        voiceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        voiceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        voiceParams.rightMargin = DensityUtil.dip2px(context, 10);
        voiceParams.topMargin = DensityUtil.dip2px(context, 15);
        layout.addView(voice, voiceParams);


        LinearLayout adLayout = new LinearLayout(context);
        adLayout.setId(ID_AD_VIDEO);
        adLayout.setGravity(Gravity.BOTTOM);
        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(context,4));
        drawable.setColor(Color.parseColor("#FFF3F3F3"));
        adLayout.setBackground(drawable);

        ImageView icon = new ImageView(context);
        icon.setId(ID_AD_VIDEO_ICON);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams leftIconParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 48),
                DensityUtil.dip2px(context, 48));
        leftIconParams.gravity = Gravity.CENTER_VERTICAL;
        leftIconParams.leftMargin = DensityUtil.dip2px(context, 10);
        adLayout.addView(icon, leftIconParams);

        RelativeLayout textLayout = new RelativeLayout(context);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A zero width with weight 1 gives the text block all the bar width left after the icon,
        // the button and their margins. With a 330-unit bar, in the units passed to dip2px, that
        // is 330 − 10 − 48 − 5 − 80 − 10 = 177.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.weight = 1;
        textLayoutParams.leftMargin = DensityUtil.dip2px(context, 5);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView title = new TextView(context);
        title.setId(ID_AD_VIDEO_TITLE);
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setMaxLines(1);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // For a parent-alignment rule RelativeLayout only checks that the value is non-zero, so
        // the title's ID works here as "true".
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,title.getId());
        textLayout.addView(title, titleParams);

        TextView desc = new TextView(context);
        desc.setId(ID_AD_VIDEO_DESC);
        desc.setTextColor(0xff999999);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        desc.setMaxLines(1);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Works only because the title's ID is set before this rule is built; otherwise the
        // description would not be placed below it.
        descParams.addRule(RelativeLayout.BELOW,title.getId());
        descParams.addRule(RelativeLayout.ALIGN_PARENT_START,desc.getId());

        textLayout.addView(desc, descParams);
        adLayout.addView(textLayout, textLayoutParams);

        Button morebutton = new Button(context);
        morebutton.setId(ID_AD_VIDEO_BUTTON);
        morebutton.setText("查看详情");
        morebutton.setTextColor(0xff333333);
        morebutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Zero padding lets the 12 sp label fit inside a button only 30 converted units high.
        morebutton.setPadding(0,0,0,0);

        GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadius( DensityUtil.dip2px(context,15) );
        // The stroke width is a raw 1 pixel and is not passed through dip2px like the other sizes.
        shape.setStroke(1, Color.parseColor("#FFCCCCCC"));
        shape.setColor(Color.parseColor("#FFFFFFFF"));
        morebutton.setBackground(shape);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 80),
                DensityUtil.dip2px(context, 30));
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        buttonParams.setLayoutDirection(Gravity.CENTER);
        buttonParams.rightMargin = DensityUtil.dip2px(context,10);
        adLayout.addView(morebutton, buttonParams);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This fixed height replaces the WRAP_CONTENT given to the constructor; the margins then
        // keep the bar 15 from each side and 20 above the bottom edge.
        adParams.height = DensityUtil.dip2px(context,64);
        adParams.setMargins(DensityUtil.dip2px(context,15),
                            DensityUtil.dip2px(context,10),
                            DensityUtil.dip2px(context,15),
                            DensityUtil.dip2px(context,20));
        layout.addView(adLayout, adParams);

        return layout;

    }
}
