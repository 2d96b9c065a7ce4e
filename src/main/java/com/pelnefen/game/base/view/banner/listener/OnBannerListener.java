package com.pelnefen.game.base.view.banner.listener;

/**
 * A tap on a banner's picture; position is the picture's index in Banner.setImages' list.
 */
public interface OnBannerListener {
    /**
     * Position counts from 0.
     */
    void OnBannerClick(int position);
}
