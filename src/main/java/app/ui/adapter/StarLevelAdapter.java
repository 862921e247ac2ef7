/*
 * Lists StarLevelBean options as selectable text rows and reports each tap with its position and
 * item through a Kotlin Function2. It works the same way as RadiusFilterAdapter and uses the same
 * row layout and view id. It differs only in the item type and in reading its label from
 * getStar_level_desc.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qx.runningdriver.model.StarLevelBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 星级
 */
public final class StarLevelAdapter extends BaseListAdapter<StarLevelBean, BaseViewHolder<StarLevelBean>> {


    public final void setClickListener(Function2<? super Integer, ? super StarLevelBean, Unit> function2) {
        Intrinsics.checkParameterIsNotNull(function2, "<set-?>");
        this.clickListener = function2;
    }

    public final Function2<Integer, StarLevelBean, Unit> getClickListener() {
        return (Function2<Integer, StarLevelBean, Unit>) this.clickListener;
    }


    /**
     * Starts as the no-op StarLevelDefaultAction; setClickListener replaces it and rejects null.
     */
    public Function2<? super Integer, ? super StarLevelBean, Unit> clickListener = StarLevelDefaultAction.INSTANCE;

    @Override
    public void onBindViewHolder(BaseViewHolder<StarLevelBean> holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(dataList.get(position));
    }

    public StarLevelAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public BaseViewHolder<StarLevelBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final class StarLevelViewHolder extends BaseViewHolder<StarLevelBean>  implements View.OnClickListener {

            public StarLevelViewHolder(ViewGroup group, int layoutResId) {
                super(group, layoutResId);
            }

            public void onClick(View v) {
                Function2<Integer, StarLevelBean, Unit> listener = StarLevelAdapter.this.getClickListener();
                // The adapter position at tap time, boxed to Integer for the Function2 call.
                Integer position = getAdapterPosition();
                Object currentItem = item;
                // Throws if the holder's item field is null, before the item reaches the listener.
                Intrinsics.checkExpressionValueIsNotNull(currentItem, "item");
                ((Function2) listener).invoke(position, currentItem);
            }

            public void bind(StarLevelBean item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                super.bind(item);
                // Set from the item on every bind, so a recycled row shows only its own selected
                // state.
                setSelected(2131231132, item.isSelected());
                setText(2131231132, item.getStar_level_desc());
                setOnClickListener(2131231132, this);
            }
        }
        return new StarLevelViewHolder(parent, 2131427449);
    }
}
