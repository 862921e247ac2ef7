// Stand-in for Banner 1.x (com.youth.banner), not served by any registry: only what this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path is an item of Banner.setImages) into its page. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
