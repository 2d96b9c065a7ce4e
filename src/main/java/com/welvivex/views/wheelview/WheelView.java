package com.welvivex.views.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.welvivex.views.wheelview.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle row between two lines, dragging moves
 * the items, a fling runs on for some items, and the wheel settles on the item nearest the middle. Each change
 * of the current item is told to the changing listeners.
 */
public class WheelView extends View {
	/**
	 * The wheel is measured five rows tall, with two items above and two below the current one.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_MS = 200;

	private WheelViewTextAdapter viewAdapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Pixels the items are drawn away from their place: positive moves them down. */
	private float scrollingOffset;
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	private ValueAnimator settleAnimator;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#FFCCCCCC"));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public WheelViewTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Shows new items; the current index is kept where it still exists, else it goes to the last item.
	 */
	public void setViewAdapter(WheelViewTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		int count = getItemsCount();
		// E.g. index 7 with 5 new items becomes 4. The listeners are not told of this change.
		currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
		stopSettling();
		scrollingOffset = 0;
		// Needs a new layout, because the width follows the widest text.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index (kept inside the items) the current item; with animation the items glide to it.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) {
			return;
		}
		stopSettling();
		int old = currentItem;
		// The items stay where they are drawn now and then glide to the new current one.
		scrollingOffset = animated ? scrollingOffset + (index - old) * getItemHeight() : 0;
		// E.g. moving from 2 to 4 with 40 px rows adds 80, so item 2 still shows in the middle
		// until settle() brings the offset to 0.
		currentItem = index;
		// Listeners hear of the change before the glide starts.
		notifyChangingListeners(old, index);
		if (animated) {
			settle();
		} else {
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener may add or remove listeners while it is being told.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private float getTextSize() {
		return viewAdapter != null ? viewAdapter.getTextSize() : 18 * getResources().getDisplayMetrics().scaledDensity;
	}

	private int getItemHeight() {
		// E.g. 18sp at a scaled density of 3 is 54 px, which gives rows of 118 px.
		return (int) (getTextSize() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		int width = getPaddingLeft() + getPaddingRight();
		textPaint.setTextSize(getTextSize());
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = viewAdapter.getItemText(i);
			width = Math.max(width, (int) textPaint.measureText(text, 0, text.length()) + getPaddingLeft() + getPaddingRight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		textPaint.setTextSize(getTextSize());
		// Shifts the baseline so the middle of the text sits on y.
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
		// One item past each visible end is drawn, so items sliding in during a drag appear. A
		// null text is skipped.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			CharSequence text = viewAdapter == null ? null : viewAdapter.getItemText(i);
			if (text == null) {
				continue;
			}
			float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
			boolean inMiddle = Math.abs(y - centerY) < itemHeight / 2f;
			textPaint.setColor(inMiddle ? Color.parseColor("#FF222222") : Color.parseColor("#FF999999"));
			canvas.drawText(text, 0, text.length(), centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				stopSettling();
				lastTouchY = event.getY();
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollBy(event.getY() - lastTouchY);
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				// A cancelled gesture has no fling and only settles.
				float velocity = event.getActionMasked() == MotionEvent.ACTION_UP ? velocityTracker.getYVelocity() : 0;
				velocityTracker.recycle();
				velocityTracker = null;
				// A fling runs on for the distance the items would cover in a fifth of a second.
				int items = Math.round((scrollingOffset + velocity / 5f) / getItemHeight());
				// E.g. an offset of 10, a velocity of -1000 px/s and 40 px rows: (10 - 200) / 40
				// rounds to -5, so the wheel moves five items on, kept inside the items.
				int target = Math.max(0, Math.min(currentItem - items, getItemsCount() - 1));
				if (target != currentItem) {
					setCurrentItem(target, true);
				} else {
					settle();
				}
				break;
		}
		return true;
	}

	/**
	 * Moves the items by dy pixels; whenever another item comes nearer the middle it becomes the current one.
	 */
	private void scrollBy(float dy) {
		int itemHeight = getItemHeight();
		scrollingOffset += dy;
		// Loops so a long move can pass several items, telling the listeners once for each one.
		while (scrollingOffset > itemHeight / 2f && currentItem > 0) {
			scrollingOffset -= itemHeight;
			currentItem--;
			notifyChangingListeners(currentItem + 1, currentItem);
		}
		while (scrollingOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
			scrollingOffset += itemHeight;
			currentItem++;
			notifyChangingListeners(currentItem - 1, currentItem);
		}
		// Past the first or last item the items follow the finger only half an item.
		scrollingOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollingOffset));
		invalidate();
	}

	private void settle() {
		// Stops any running glide first so two animators don't both set the offset.
		stopSettling();
		// Already in place: no animation, just a redraw.
		if (scrollingOffset == 0) {
			invalidate();
			return;
		}
		settleAnimator = ValueAnimator.ofFloat(scrollingOffset, 0);
		settleAnimator.setDuration(SETTLE_MS);
		settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollingOffset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		settleAnimator.start();
	}

	private void stopSettling() {
		if (settleAnimator != null) {
			// The offset stays where the glide left it, so a touch can catch the wheel mid-glide.
			settleAnimator.cancel();
			settleAnimator = null;
		}
	}
}
