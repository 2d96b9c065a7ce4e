package com.welvivex.views.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;

import com.welvivex.views.wheelview.model.WheelData;

import java.util.List;

/**
 * The items of one wheel: strings, or WheelData shown by their text. A null list is an empty wheel.
 */
public class WheelViewTextAdapter {
	/**
	 * Converted once in the constructor: 18 sp at a scaled density of 3.0 gives 54 px.
	 */
	private static final int TEXT_SIZE_SP = 18;

	private final List<?> items;
	private final float textSize;

	public WheelViewTextAdapter(Context context, List<?> items) {
		this.items = items;
		this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public CharSequence getItemText(int index) {
		// Any index on a null or empty list is out of range and gives null instead of throwing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		Object item = items.get(index);
		if (item instanceof WheelData) {
			return ((WheelData) item).getWheelText();
		}
		// A null element shows as an empty string; any other non-WheelData item shows as its
		// String.valueOf text.
		return item == null ? "" : String.valueOf(item);
	}

	/**
	 * Text size in pixels for this wheel's items.
	 */
	public float getTextSize() {
		return textSize;
	}
}
