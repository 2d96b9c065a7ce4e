package com.pelnefen.game.base.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner picture (path as given to Banner.setImages) in the banner's image view.
 */
public abstract class ImageLoader {

    /**
     * Called on the main thread while the banner builds a page.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
