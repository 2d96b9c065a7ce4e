package com.welvivex.views.wheelview.dialog;

import com.welvivex.views.wheelview.model.WheelData;

/**
 * Told which items are chosen when the dialog's left or right button is pressed: the index and the item of each
 * visible wheel, first level first, and the label the picker was made with.
 */
public interface WheelViewDialogListener {
	/**
	 * values[i] is the item at positions[i], one entry per visible wheel.
	 */
	void onlickLeft(int[] positions, WheelData[] values, String label);

	void onlickRight(int[] positions, WheelData[] values, String label);
}
