/*
 * Shows pictures one page at a time and moves to the next page on a timer. setImages fills the
 * shared image list. start then builds one dot per picture, shows the default picture only when
 * the list is empty, sets a fresh adapter and schedules the turn runnable on a main-thread
 * handler. The runnable posts itself again every three seconds while there are at least two
 * pictures, and attaching to or detaching from the window restarts or cancels it. The page-change
 * listener keeps the dots in step with the pager, and taps reach the listener with the picture's
 * index.
 */
package com.pelnefen.game.base.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.view.banner.listener.OnBannerListener;
import com.pelnefen.game.base.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures that turns to the next one every few seconds (layout mgc_banner: the pager, a
 * dot per picture, the default picture while there is none). setImages, then start.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between turns, and also the wait before the first turn after start or attach.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * The same main-thread handler both schedules and cancels turn, so the pager is only moved on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One list for the view's whole life; the adapter reads it directly instead of holding its own
     * copy.
     */
    private final List<Object> images = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout indicator;
    private ImageView defaultImage;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    /**
     * Moves one page forward and wraps: with 3 pictures, page 2 goes to (2+1)%3 = 0. With zero or
     * one picture it neither moves nor posts again, so the loop stays stopped until
     * restartTurning.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this frame with attachToRoot true, so the pager, dots and default picture
        // become its children.
        LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.mgc_banner"), this, true);
        viewPager = (ViewPager) findViewById(MResource.getIdByName(context, "R.id.bannerViewPager"));
        indicator = (LinearLayout) findViewById(MResource.getIdByName(context, "R.id.circleIndicator"));
        defaultImage = (ImageView) findViewById(MResource.getIdByName(context, "R.id.bannerDefaultImage"));
        // The dots follow every page change, whether it comes from a swipe or from turn.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The given list's items are copied into images, so later changes to the caller's list don't
     * reach the banner; null empties it. The pages on screen are rebuilt by start.
     */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /** Shows the pictures with their dots and starts turning them. */
    public Banner start() {
        // The default picture stands in only while there are no pictures.
        defaultImage.setVisibility(images.isEmpty() ? VISIBLE : GONE);
        indicator.removeAllViews();
        // Dot side of 8 dp in pixels: at density 2.0 that is 16 px, with 8 px of margin on each
        // side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(new View(getContext()), params);
        }
        // The dots are new and unmarked, so the first one is marked to go with the first page.
        markDot(0);
        viewPager.setAdapter(new ImageAdapter());
        // Clears any pending turn first, so calling start again doesn't run two loops.
        restartTurning();
        return this;
    }

    /** The shown picture's dot white, the others grey. */
    private void markDot(int position) {
        // Sets every dot's drawable, so no earlier mark is left behind.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundResource(MResource.getIdByName(getContext(),
                    i == position ? "R.drawable.mgc_banner_white_radius" : "R.drawable.mgc_banner_gray_radius"));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning when the view comes back on screen, because detaching cancelled the
        // loop.
        restartTurning();
    }

    private void restartTurning() {
        // Removing before posting keeps at most one pending turn.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, DELAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while off screen, so the handler holds no posted turn.
        handler.removeCallbacks(turn);
    }

    /**
     * Makes one image view per page when the pager asks for it and drops it when the pager
     * releases it.
     */
    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own image view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without a loader the page stays an empty image view that can still be tapped.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), image);
            }
            // position is captured when the page is built, so the listener gets the picture's
            // index in images.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem adds exactly one view per page, so removing that object undoes it.
            container.removeView((View) object);
        }
    }
}
