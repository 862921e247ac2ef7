/*
 * Renders a list whose elements may be FindCityCategory, FindType or FindSort objects as plain
 * text rows, and hands the tapped element back through a Kotlin Function1. onBindViewHolder picks
 * the name by runtime type and wires a click that passes getItems().get(position) to
 * getItemClickListener. The listener starts as FindOptionDefaultAction.INSTANCE, which ignores the
 * item, so taps do nothing until setItemClickListener replaces it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qx.runningdriver.model.FindCityCategory;
import com.qx.runningdriver.model.FindSort;
import com.qx.runningdriver.model.FindType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FindOptionAdapter extends RecyclerView.Adapter<FindOptionAdapter.FindOptionViewHolder> {


    public final Context context;
    /**
     * Declared with a wildcard so a list of any one of the three option types can be passed in;
     * getItems casts it back to List<Object> for reading.
     */
    public List<? extends Object> items;
    /**
     * Never null, because it starts as the shared no-op action and the setter rejects null.
     */
    public Function1<Object, Unit> itemClickListener = FindOptionDefaultAction.INSTANCE;

    public final void setItemClickListener(Function1<Object, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(function1, "<set-?>");
        this.itemClickListener = function1;
    }

    public final Function1<Object, Unit> getItemClickListener() {
        return this.itemClickListener;
    }

    public final List<Object> getItems() {
        return (List<Object>) this.items;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public static final class FindOptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;


        public final TextView getTextView() {
            return this.textView;
        }

        public FindOptionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // A layout without this id makes the null check on the next line throw during
            // construction.
            this.textView = itemView.findViewById(2131231081);
            Intrinsics.checkExpressionValueIsNotNull(this.textView, "itemView.findViewById(R.id.item_filter_tv_content)");
        }
    }

    public FindOptionAdapter(Context context, List<? extends Object> datas) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(datas, "datas");
        this.context = context;
        this.items = datas;
    }

    public FindOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(2131427444, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
        return new FindOptionViewHolder(inflate);
    }

    public void onBindViewHolder(FindOptionViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object item = this.items.get(position);
        // Starts empty, so an element of any other type gives a blank row rather than a stale
        // name.
        String name = "";
        if (item instanceof FindCityCategory) {
            name = ((FindCityCategory) item).getName();
        } else if (item instanceof FindType) {
            name = ((FindType) item).getName();
        } else if (item instanceof FindSort) {
            name = ((FindSort) item).getName();
        }
        holder.getTextView().setText(name);
        holder.getTextView().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Reads the listener at tap time, so a listener set after binding still receives
                // taps; position is the bind-time index captured by this handler.
                FindOptionAdapter.this.getItemClickListener().invoke(FindOptionAdapter.this.getItems().get(position));
            }
        });
    }
}
