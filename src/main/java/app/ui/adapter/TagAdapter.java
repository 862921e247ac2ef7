/*
 * Shows a list of strings as tags, one text per row. ReviewAdapter builds one of these for each
 * review row and lays it out horizontally.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter extends BaseListAdapter<String, TagAdapter.TagHolder> {


    public TagAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(TagAdapter.TagHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        String item = super.dataList.get(position);
        // A null entry in the list throws here, before bind runs.
        Intrinsics.checkExpressionValueIsNotNull(item, "dataList[position]");
        holder.bind(item);
    }

    @Override
    public TagAdapter.TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new TagAdapter.TagHolder(parent, 2131427458);
    }

    public static final class TagHolder extends BaseViewHolder<String> {
        public TagHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            Intrinsics.checkParameterIsNotNull(parent, "parent");
        }

        @Override
        public void bind(String item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);
            // The tag string is set unchanged.
            this.setText(2131231173, item);
        }
    }
}
