/*
 * Builds a modal prompt with an optional title and icon, a message, and up to two buttons.
 * initViews inflates the layout once and keeps its views in fields, and each setter then changes
 * text or visibility on those views. Each button first calls the listener stored by its setter,
 * then dismisses the dialog. Divider visibility depends on the order in which the two button
 * setters are called. show() logs any exception from the framework and does not rethrow it.
 */
package com.vallavan.lib.leto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.ColorUtil;
import com.pelnefen.game.base.util.MResource;

public class ModalDialog extends Dialog {

    private View titleView;
    private View buttonView;
    private TextView titleText;
    private TextView messageText;
    private ImageView divider;
    private TextView leftButton;
    private TextView rightButton;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public ModalDialog(Context context) {
        this(context, MResource.getIdByName(context, "R.style.LetoModalDialog"));
    }

    public ModalDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    /**
     * Applies the cancel settings after delegating to the themed constructor.
     */
    protected ModalDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, MResource.getIdByName(context, "R.style.LetoModalDialog"));
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with a null parent and then set as the dialog's content view.
        View view = View.inflate(context, MResource.getIdByName(context, "R.layout.leto_modal_dialog"), null);
        titleView = view.findViewById(MResource.getIdByName(context, "R.id.dlg_title_view"));
        buttonView = view.findViewById(MResource.getIdByName(context, "R.id.dlg_btn_view"));
        titleText = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.dlg_title"));
        messageText = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.dlg_msg"));
        divider = (ImageView) view.findViewById(MResource.getIdByName(context, "R.id.line_v"));
        leftButton = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.dlg_left_btn"));
        rightButton = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.dlg_right_btn"));

        leftButton.setOnClickListener(new View.OnClickListener() {
            // The listener runs while the dialog is still showing. The dialog is dismissed
            // afterwards, even when no listener was set.
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismiss();
            }
        });

        setContentView(view);
    }

    public void setTitleIcon(int drawResId) {
        setTitleIcon(getContext().getResources().getDrawable(drawResId));
    }

    public void setTitleIcon(Drawable icon) {
        // A null icon leaves the title area unchanged.
        if (icon != null) {
            // setCompoundDrawables draws the drawable using its own bounds. Without setting them
            // here, the icon could be drawn at zero size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleText.setCompoundDrawables(icon, null, null, null);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int stringResId) {
        setTitle(getContext().getString(stringResId));
    }

    public void setTitle(String title) {
        // A null or empty title hides the whole title area, including any icon set earlier.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(int stringResId) {
        setMessage(getContext().getString(stringResId));
    }

    public void setMessage(String msg) {
        messageText.setText(msg);
    }

    public void setLeftButtonTextColor(String color) {
        // If the color cannot be parsed, the text keeps its previous color and only a log entry is
        // written.
        try {
            leftButton.setTextColor(ColorUtil.parseColor(color));
        } catch (Exception e) {
            LetoTrace.e("ModalDialog", String.format("setLeftButtonTextColor(%s) parse color error", new Object[]{color}));
        }
    }

    public void setRightButtonTextColor(String color) {
        // Behaves the same as the left-button color setter.
        try {
            rightButton.setTextColor(ColorUtil.parseColor(color));
        } catch (Exception e) {
            LetoTrace.e("ModalDialog", String.format("setRightButtonTextColor(%s) parse color error", new Object[]{color}));
        }
    }


    public void setLeftButton(int textResId, View.OnClickListener clickListener) {
        setLeftButton(getContext().getString(textResId), clickListener);
    }

    public void setLeftButton(String text, View.OnClickListener clickListener) {
        buttonView.setVisibility(View.VISIBLE);
        // The divider is shown only if the other button is already visible. For example, calling
        // setLeftButton and then setRightButton works like this: the first call finds the right
        // button not yet visible and hides the divider, then the second call finds the left button
        // visible and shows it.
        if (rightButton.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        // The listener is read when the button is clicked, so a later call replaces it. With null,
        // the button only dismisses the dialog.
        leftClickListener = clickListener;
    }

    public void setRightButton(int textResId, View.OnClickListener clickListener) {
        setRightButton(getContext().getString(textResId), clickListener);
    }

    public void setRightButton(String text, View.OnClickListener clickListener) {
        buttonView.setVisibility(View.VISIBLE);
        // Mirrors setLeftButton: the divider appears once both buttons are visible.
        if (leftButton.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        rightClickListener = clickListener;
    }

    @Override
    public void show() {
        try {
            // Any exception is caught, and the log records a fixed text rather than the
            // exception's message.
            super.show();
        } catch (Exception e) {
            LetoTrace.e("ModalDialog", "show dialog exception");
        }
    }
}
