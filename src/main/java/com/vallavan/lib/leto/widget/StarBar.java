/*
 * Draws `mark` star outlines in the grey paint and overlays each star with the gold paint, clipped
 * to the share of it that starMark fills, from the left. Stars sit in square cells side by side
 * from the left edge. Both setters only store their value and redraw, but setStarMark clamps
 * against the mark it sees at that moment, so set the mark first.
 */
package com.vallavan.lib.leto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars, filled up to the mark (e.g. 4.3 of 5): the rating of an ad's app.
 */
public class StarBar extends View {
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mark = 5;
    private float starMark;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty.setColor(Color.parseColor("#FFDDDDDD"));
        filled.setColor(Color.parseColor("#FFFFB400"));
    }

    /** The number of stars. */
    public void setMark(int mark) {
        this.mark = mark;
        invalidate();
    }

    /** How many stars are filled, parts of one included. */
    public void setStarMark(float starMark) {
        this.starMark = Math.max(0, Math.min(mark, starMark));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        if (size <= 0 || mark <= 0) {
            return;
        }
        // The cell side is the smaller of height and width per star: height 40, width 150 and mark
        // 5 give min(40, 30) = 30, so each star gets radius 15.
        float step = Math.min(size, (float) getWidth() / mark);
        for (int i = 0; i < mark; i++) {
            Path star = star(i * step + step / 2, size / 2, step / 2);
            canvas.drawPath(star, empty);
            // With starMark 4.3, star 4 gets 4.3 - 4 = 0.3 and only the left 30% of its cell is
            // painted; later stars go negative and stay empty.
            float fill = Math.min(1, starMark - i);
            if (fill > 0) {
                // Save and restore keep this star's clip from cutting off the stars drawn after
                // it.
                canvas.save();
                canvas.clipRect(i * step, 0, i * step + step * fill, size);
                canvas.drawPath(star, filled);
                canvas.restore();
            }
        }
    }

    /**
     * Ten points every 36 degrees, starting straight up at -90 degrees, alternate between the
     * outer radius r and an inner radius of 0.4r, which gives a five-pointed star.
     */
    private static Path star(float cx, float cy, float r) {
        Path path = new Path();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
