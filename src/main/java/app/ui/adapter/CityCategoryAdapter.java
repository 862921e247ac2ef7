/*
 * Renders a list of CityCategory entries as clickable text rows in a RecyclerView. The constructor
 * keeps the context and the caller's list, and getItemCount and onBindViewHolder both read that
 * list. Each bound row shows the entry's name and takes a colour from its checkSelected flag. Taps
 * go to the listener registered through setOnFilterItemClickListener, which must be set before the
 * first tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityCategory;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 城市类型的适配器..
 */
public final class CityCategoryAdapter extends RecyclerView.Adapter<CityCategoryAdapter.CityCategoryViewHolder> {

    private final Context context;
    private List<CityCategory> categories;

    // 筛选项点击监听
    private OnFilterItemClickListener onFilterItemClickListener;

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        // Passing null throws here, at registration, rather than later on a click.
        Intrinsics.checkParameterIsNotNull(onFilterItemClickListener, "onFilterItemClickListener");
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    public CityCategoryAdapter(Context context, List<CityCategory> datas) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(datas, "datas");
        this.context = context;
        // The list is kept by reference, so later edits by the caller change what getItemCount and
        // onBindViewHolder see.
        this.categories = datas;
    }

    public static final class CityCategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView getNameView() {
            return nameView;
        }

        private final TextView nameView;

        public CityCategoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Every inflated row must contain item_filter_tv; otherwise the null check below
            // throws while the holder is built.
            View findViewById = itemView.findViewById(R.id.item_filter_tv);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.item_filter_tv)");
            this.nameView = (TextView) findViewById;
        }
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(int position);
    }

    public int getItemCount() {
        return this.categories.size();
    }

    public CityCategoryAdapter.CityCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the row's layout params are resolved against it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_filter, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
        return new CityCategoryViewHolder(inflate);

    }

    public void onBindViewHolder(CityCategoryAdapter.CityCategoryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.getNameView().setText((categories.get(position)).getName());

        // Selected entries get color_5384fe and all others color_d1d1d1. Both branches set a
        // colour, so a recycled row never keeps the colour of the item it showed before.
        if ((categories.get(position)).getCheckSelected()) {
            holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.color_5384fe));
        } else {
            holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.color_d1d1d1));
        }

        holder.getNameView().setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                // The position captured when the row was bound is what the listener receives.
                CityCategoryAdapter.getFilterClickListener(CityCategoryAdapter.this).onFilterItemClick(position);
            }
        }));

    }

    // 监听未设置时抛出异常
    private static OnFilterItemClickListener getFilterClickListener(CityCategoryAdapter adapter) {
        OnFilterItemClickListener onfilterItemClickListener = adapter.onFilterItemClickListener;
        if (onfilterItemClickListener == null) {
            // With no listener registered, a tap ends here with Kotlin's
            // UninitializedPropertyAccessException naming onFilterItemClickListener.
            Intrinsics.throwUninitializedPropertyAccessException("onFilterItemClickListener");
        }
        return onfilterItemClickListener;
    }
}
