package com.welvivex.views.wheelview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welvivex.views.wheelview.type.WheelType;

/**
 * Bottom dialog showing the wheels of a WheelType; the type binds the wheels and the two buttons, which report
 * the choice to its listener and dismiss the dialog.
 */
public class WheelViewDialog extends Dialog {
	protected WheelViewDialog(Builder builder) {
		// setWheelType must be called before create(). The type also supplies the dialog's style.
		super(builder.context, builder.wheelType.getStyleResId());
		View view = builder.wheelType.getCustomView(getContext());
		setContentView(view);
		// initView runs after setContentView, so the type's view is already attached to the dialog
		// when it binds the wheels and buttons.
		builder.wheelType.initView(view, this, builder);
		Window window = getWindow();
		// The layout is set after the content: full width, as tall as the content, at the bottom.
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public static class Builder {
		private final Context context;
		private WheelType wheelType;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setWheelType(WheelType wheelType) {
			this.wheelType = wheelType;
			return this;
		}

		public WheelViewDialog create() {
			return new WheelViewDialog(this);
		}
	}
}
