package com.welvivex.views.wheelview.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvivex.views.wheelview.WheelView;
import com.welvivex.views.wheelview.dialog.WheelViewDialog;

import core.base.R;

/**
 * WheelView选择dialog的抽象方法
 */
public abstract class WheelType {
    /**
     * Layout and dialog style are fixed for every subclass; subclasses only supply the wheels.
     */
    private int layoutResId=R.layout.dialog_show_wheel;
    private int styleResId=R.style.photo_dialog_bg_style;

    public View getCustomView(Context context){
        return LayoutInflater.from(context).inflate(layoutResId,null);
    }
    public int getStyleResId(){
        return styleResId;
    }

    /**
     * Binds the wheels inside the inflated layout and returns them, indexed by level.
     */
    public abstract WheelView[] initView(View view, WheelViewDialog dialog, WheelViewDialog.Builder builder);


    public  abstract void setCurrentItem(int index, int item,boolean isWithAnim);

    /**
     * Selects the item whose key or text equals curItem on the given wheel.
     */
    public abstract void setCurrentItem(int index, String curItem,boolean isWithAnim);

    /**
     * 获得每个滚轮中的信息
     */
    public abstract Object getCurrentItem(int index);
}
