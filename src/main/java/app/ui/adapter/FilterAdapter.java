/*
 * Shows a list of Addr items as single text rows and reports taps by position. onCreateViewHolder
 * inflates a row layout, and FilterViewHolder looks up its one TextView. onBindViewHolder sets the
 * item's name, picks one of two text colours from getCheckSelected, and attaches a click handler.
 * The handler reads the listener through the static getOnFilterItemClickListener, so
 * setOnFilterItemClickListener must be called before the first tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qx.runningdriver.model.Addr;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Used both to inflate rows and to resolve the two text colours in onBindViewHolder.
     */
    public final Context context;
    /**
     * Held by reference, not copied. The adapter sends no change notifications itself, so code
     * that edits this list must notify the adapter.
     */
    public List<Addr> items;


    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public final TextView getTextView() {
            return textView;
        }

        public FilterViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // If the row layout lacks this id, the null check on the next line throws while the
            // holder is being constructed.
            View findViewById = itemView.findViewById(2131231080);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.item_filter_tv)");
            textView = (TextView) findViewById;
        }
    }

    public interface OnFilterItemClickListener {
        void onItemClick(int position);
    }

    public FilterAdapter(Context context, List<Addr> datas) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(datas, "datas");
        this.context = context;
        this.items = datas;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Stays null until the setter runs. The click handler never reads it directly, only through
     * getOnFilterItemClickListener.
     */
    public OnFilterItemClickListener onFilterItemClickListener;

    public final void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        Intrinsics.checkParameterIsNotNull(onFilterItemClickListener, "onFilterItemClickListener");
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(2131427457, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
        return new FilterViewHolder(inflate);
    }

    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.getTextView().setText(items.get(position).getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's colour.
        if (items.get(position).getCheckSelected()) {
            holder.getTextView().setTextColor(ContextCompat.getColor(this.context, 2131034356));
        } else {
            holder.getTextView().setTextColor(ContextCompat.getColor(this.context, 2131034407));
        }
        // The handler captures position at bind time, so a tap reports the index the row had when
        // it was last bound.
        holder.getTextView().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                OnFilterItemClickListener listener = FilterAdapter.getOnFilterItemClickListener(FilterAdapter.this);
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Static accessor used by the row click handler. With no listener set, it throws Kotlin's
     * uninitialized-property exception instead of returning null.
     */
    public static final OnFilterItemClickListener getOnFilterItemClickListener(FilterAdapter adapter) {
        OnFilterItemClickListener listener = adapter.onFilterItemClickListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onFilterItemClickListener");
            throw null;
        }
        return listener;
    }
}
