package app.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList; items is the same list under the older name. The setters copy
 * the given rows into it and refresh the whole list.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public final List<T> dataList = new ArrayList<>();
    /**
     * This is the same list object as dataList, so a change made through either name shows in
     * both.
     */
    protected final List<T> items = dataList;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** Binds a BaseViewHolder to the row at its position. */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<T>) holder).bind(dataList.get(position));
        }
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<T> list) {
        // The list is cleared first so that setData replaces the rows instead of appending;
        // addData does the refresh.
        dataList.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        // This refreshes even when list is null, so clear() redraws. It is a whole-list refresh,
        // so no item animations run.
        notifyDataSetChanged();
    }

    /**
     * This returns the live list. Changes made through it show only after notifyDataChanged.
     */
    public List<T> getData() { return dataList; }

    public List<T> getDataList() { return dataList; }

    public void setItems(List<T> list) { setData(list); }

    public List<T> getItems() { return dataList; }

    public void clear() { setData(null); }

    public void notifyDataChanged() { notifyDataSetChanged(); }
}
