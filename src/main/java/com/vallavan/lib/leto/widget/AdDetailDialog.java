/*
 * Shows a full-screen ad end card built from the ext data of an AdViewBean's video. The card has
 * cover and icon images, a title, a description, a rating with stars, a comment count and an
 * action button. The layout, style, view ids and colours are all looked up by name through
 * MResource. Only one Dialog is held at a time, because show dismisses the previous one before
 * building a new one. Each of the two buttons reports to the optional listener and then dismisses
 * the dialog.
 */
package com.vallavan.lib.leto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavan.lib.leto.api.bean.AdViewBean;
import com.vallavan.lib.leto.utils.DensityUtil;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.util.MResource;

import java.text.DecimalFormat;

public class AdDetailDialog {

    /**
     * Holds the dialog from the latest show call. It stays null until show runs and is kept after
     * dismissal.
     */
    private Dialog dialog;

    public void show(final Context mContext, final AdViewBean data, final ConfirmDialogListener listener) {
        // Closes a card from an earlier call so this instance never stacks two.
        dismiss();

        View view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "R.layout.leto_ad_layout_video"), null);
        dialog = new Dialog(mContext, MResource.getIdByName(mContext, "R.style.LetoCustomDialog"));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);
        // The window is sized to the full device width and height.
        lp.width = DeviceInfo.getWidth(mContext);
        lp.height = DeviceInfo.getHeight(mContext);
        w.setBackgroundDrawableResource(MResource.getIdByName(mContext, "R.color.mgc_sdk_white"));

        ImageView ivCover = view.findViewById(MResource.getIdByName(mContext, "R.id.iv_cover"));
        ImageView ivIcon = view.findViewById(MResource.getIdByName(mContext, "R.id.iv_icon"));
        TextView tvTitle = view.findViewById(MResource.getIdByName(mContext, "R.id.tv_title"));
        TextView tvRating = view.findViewById(MResource.getIdByName(mContext, "R.id.tv_rating"));
        TextView tvComment = view.findViewById(MResource.getIdByName(mContext, "R.id.tv_comment"));
        TextView tvDesc = view.findViewById(MResource.getIdByName(mContext, "R.id.tv_desc"));
        StarBar starBar = view.findViewById(MResource.getIdByName(mContext, "R.id.starBar"));

        Glide.with(mContext).load(data.getVideo().getExt().getEndimgurl()).into(ivCover);
        Glide.with(mContext).load(data.getVideo().getExt().getEndiconurl()).into(ivIcon);
        tvTitle.setText(data.getVideo().getExt().getEndtitle());
        tvDesc.setText(data.getVideo().getExt().getEnddesc());
        // The pattern always prints one decimal place, so 4 shows as "4.0" and 8.46 as "8.5".
        DecimalFormat myformat = new DecimalFormat( "##0.0");
        tvRating.setText(String.valueOf(myformat.format(data.getVideo().getExt().getEndrating())));

        starBar.setMark(5);
        // Ratings above 5 are treated as a ten-point scale and halved for the five-star bar, so 8
        // gives 4 stars while the text still reads "8.0".
        if(data.getVideo().getExt().getEndrating()>5){
            starBar.setStarMark(data.getVideo().getExt().getEndrating()/2);
        }else {
            starBar.setStarMark(data.getVideo().getExt().getEndrating());
        }
        // %d requires getEndcomments to return an integer type, otherwise String.format throws.
        tvComment.setText(String.format("%d个评论", data.getVideo().getExt().getEndcomments()));

        Button btnDownload = view.findViewById(MResource.getIdByName(mContext, "R.id.btn_download"));
        btnDownload.setText(data.getVideo().getExt().getEndbutton());
        // A pill background with 20dp corners and a fixed colour replaces the button's layout
        // background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext,20));
        gradientDrawable.setColor(Color.parseColor("#FF4D70F5"));
        btnDownload
                .setBackground(gradientDrawable);

        ImageView ivClose = view.findViewById(MResource.getIdByName(mContext, "R.id.iv_close"));
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownload();
                }
                // The listener runs before dismissal, so it is called while the card is still
                // showing.
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Callbacks for the two buttons only. Neither fires when the card closes another way, such as
     * the back key or dismiss().
     */
    public interface ConfirmDialogListener {
        void onDownload();
        void onClose();
    }
}
