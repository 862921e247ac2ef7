/*
 * Loads each banner image by passing the banner's path object to a Glide request bound to the
 * given context, into the target ImageView.
 */
package app.common.widget;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

/**
 * 使用 Glide 的图片加载器
 */
public final class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(@NonNull Context context, @Nullable Object path, @NonNull ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
