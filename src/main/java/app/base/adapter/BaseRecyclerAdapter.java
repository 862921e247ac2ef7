package app.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list with an empty row when it has no items and a footer row after them. The empty and
 * footer rows are bound with a null item.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseListAdapter<T, RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_FOOTER = 2;

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        // One extra row: the empty row when there are no items, otherwise the footer after them.
        // The count is never zero.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0–2 are items and 3 is the footer. With none, position 0 is the
        // empty row.
        return dataList.isEmpty() ? TYPE_EMPTY : position == dataList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ? onCreateEmptyViewHolder(parent)
                : viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty and footer rows must not reach dataList.get, because their position is out of its
        // range.
        if (getItemViewType(position) != TYPE_ITEM && holder instanceof BaseViewHolder) {
            ((BaseViewHolder<?>) holder).bind(null);
        } else {
            // No row comes before the items, so an item's position is also its dataList index.
            onBindViewHolder(holder, position);
        }
    }
}
