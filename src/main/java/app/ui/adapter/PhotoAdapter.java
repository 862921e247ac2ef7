/*
 * Shows a list of image sources given as strings, one image view per row. Each bind asks Glide to
 * load the string into the row's image, with a bundled drawable as a quick thumbnail and
 * centre-cropping on both.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdapter extends BaseListAdapter<String, BaseViewHolder<String>> {

    public PhotoAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<String> baseViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
        // The item is passed straight to bind, where a null string fails the parameter check.
        baseViewHolder.bind((String) super.dataList.get(position));
    }

    @Override
    public BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // parent is given twice: once kept in the holder and once handed to the base constructor
        // with the layout id.
        return new PhotoAdapter.PhotoHolder(parent, parent, 2131427425);
    }

    private static final class PhotoHolder extends BaseViewHolder<String> {

        private final ViewGroup parent;

        public PhotoHolder(ViewGroup parent, ViewGroup group, int layoutId) {
            super(group, layoutId);
            this.parent = parent;
        }

        @Override
        public void bind(String item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            // The lookup is cast to ImageView and checked for null before Glide loads into it.
            ImageView image = (ImageView) this.getView(2131231192);
            Intrinsics.checkExpressionValueIsNotNull(image, "image");
            // full image with a small placeholder loaded as thumbnail
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(image.getContext()).load(item)
                    .thumbnail((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(image.getContext()).load(Integer.valueOf(2131165611)).centerCrop()).centerCrop()).into(image);
        }
    }
}
