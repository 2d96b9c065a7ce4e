/*
 * The window is worked out again on each size change, and the view redraws itself about every
 * FRAME_DELAY ms. Each onDraw paints the four mask bands, the frame and the line at mLineY, then
 * moves the line on and asks to redraw only the window's area.
 */
package com.vallavan.lib.leto.scancode.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pelnefen.game.base.util.MResource;

/**
 * The scanner's overlay over the camera's preview: a dimmed screen around a square window in the
 * middle, the window's frame, and a scan line running down through it over and over.
 */
public class AutoScannerView extends View {
    /**
     * The delay between redraws, in milliseconds, which gives at most about 50 frames a second.
     */
    private static final long FRAME_DELAY = 20;
    private final Paint mMask = new Paint();
    private final Paint mFrame = new Paint();
    private final Paint mLaser = new Paint();
    private final Rect mWindow = new Rect();
    private int mLineY;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask.setColor(getResources().getColor(MResource.getIdByName(context, "R.color.viewfinder_mask")));
        mFrame.setColor(getResources().getColor(MResource.getIdByName(context, "R.color.viewfinder_frame")));
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mLaser.setColor(getResources().getColor(MResource.getIdByName(context, "R.color.viewfinder_laser")));
        mLaser.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The window's side is two thirds of the shorter side, centred; for example, a 1080x1920
        // view gives a side of 720 and the window (180,600)-(900,1320).
        int side = Math.min(w, h) * 2 / 3;
        mWindow.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mLineY = mWindow.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Four bands, above, left, right and below the window, cover the rest of the view without
        // painting over the window.
        canvas.drawRect(0, 0, w, mWindow.top, mMask);
        canvas.drawRect(0, mWindow.top, mWindow.left, mWindow.bottom, mMask);
        canvas.drawRect(mWindow.right, mWindow.top, w, mWindow.bottom, mMask);
        canvas.drawRect(0, mWindow.bottom, w, h, mMask);
        canvas.drawRect(mWindow, mFrame);
        canvas.drawLine(mWindow.left, mLineY, mWindow.right, mLineY, mLaser);
        // The line moves 4 px per frame and goes back to the top when it would reach the bottom;
        // with a 720 px window one sweep is 180 frames, at least 3.6 s.
        mLineY = mLineY + 4 >= mWindow.bottom ? mWindow.top : mLineY + 4;
        // Only the window is invalidated, so each redraw is requested for that area only.
        postInvalidateDelayed(FRAME_DELAY, mWindow.left, mWindow.top, mWindow.right, mWindow.bottom);
    }
}
