/*
 * Shows RadiuFilter options as selectable text rows and reports a tap with both the adapter
 * position and the tapped item through a Kotlin Function2. The base class holds dataList, and
 * onBindViewHolder hands one item to the local RadiusViewHolder. Its bind sets the selected state
 * and label on a single view and registers the holder as that view's click handler.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qx.runningdriver.model.RadiuFilter;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RadiusFilterAdapter extends BaseListAdapter<RadiuFilter, BaseViewHolder<RadiuFilter>> {

    public final void setClickListener(Function2<? super Integer, ? super RadiuFilter, Unit> function2) {
        Intrinsics.checkParameterIsNotNull(function2, "<set-?>");
        this.clickListener = function2;
    }

    public final Function2<Integer, RadiuFilter, Unit> getClickListener() {
        return (Function2<Integer, RadiuFilter, Unit>) clickListener;
    }

    /**
     * Declared after its accessors but still initialized before the constructor body runs; the
     * default ignores taps.
     */
    public Function2<? super Integer, ? super RadiuFilter, Unit> clickListener = RadiusFilterDefaultAction.INSTANCE;

    @Override
    public void onBindViewHolder(BaseViewHolder<RadiuFilter> holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(dataList.get(position));
    }

    public RadiusFilterAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public BaseViewHolder<RadiuFilter> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final class RadiusViewHolder extends BaseViewHolder<RadiuFilter>  implements View.OnClickListener {

            public RadiusViewHolder(ViewGroup group, int layoutResId) {
                super(group, layoutResId);
            }

            public void onClick(View view) {
                Function2<Integer, RadiuFilter, Unit> listener = RadiusFilterAdapter.this.getClickListener();
                // Taken at tap time, so it reflects moves since binding, while the item is read
                // from the holder's item field.
                Integer position = getAdapterPosition();
                Object currentItem = item;
                // Throws if the holder's item field is null, before the listener is called.
                Intrinsics.checkExpressionValueIsNotNull(currentItem, "item");
                ((Function2) listener).invoke(position, currentItem);
            }

            public void bind(RadiuFilter item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                super.bind(item);
                // Selection state is set from the item on every bind, so a recycled holder never
                // keeps another item's selected look.
                setSelected(2131231132, item.isSelected());
                setText(2131231132, item.getRadius_desc());
                setOnClickListener(2131231132, this);
            }
        }
        return new RadiusViewHolder(parent, 2131427449);
    }
}
