package com.welvivex.views.wheelview.dialog;

/**
 * As WheelViewDialogListener, for pickers of plain strings.
 */
public interface WheelViewDialogSimpleListener {
	/**
	 * values[i] is the string at positions[i] of wheel i.
	 */
	void onlickLeft(int[] positions, String[] values, String label);

	void onlickRight(int[] positions, String[] values, String label);
}
