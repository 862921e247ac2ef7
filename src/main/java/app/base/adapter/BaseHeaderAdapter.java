package app.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list with a header row first. onBindViewHolder gets the row's index in dataList, not its
 * adapter position, and the header is never bound.
 */
public abstract class BaseHeaderAdapter<T> extends BaseListAdapter<T, RecyclerView.ViewHolder> {
    /**
     * The header is always position 0, so it is the only row with TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public BaseHeaderAdapter(Context context) {
        super(context);
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on, so subclasses always receive TYPE_ITEM here.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position > 0) {
            // Position 0 is the header and is skipped. Items shift down by one, so position 3
            // binds dataList index 2.
            onBindViewHolder(holder, position - 1);
        }
    }
}
