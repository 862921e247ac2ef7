/*
 * Lists CityCategoryFilter entries as selectable text rows and reports taps through a replaceable
 * two-argument callback. The constructor installs NoOpFilterClick, so a tap before setOnItemClick
 * is called does nothing instead of failing. Each bound row marks tvFilter selected from the
 * entry's flag, shows its name and routes clicks to the holder. The holder then calls the current
 * onItemClick with its adapter position and item.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityCategoryFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 城市类别筛选适配器
 */
public final class CityCategoryFilterAdapter
        extends BaseListAdapter<CityCategoryFilter, BaseViewHolder<CityCategoryFilter>> {

    public CityCategoryFilterAdapter(Context context) {
        super(context);
        // onItemClick has no other initial value, so this default is what keeps onClick from
        // calling through a null field.
        onItemClick = NoOpFilterClick.INSTANCE;
    }

    /**
     * Not static: the holder reads the enclosing adapter's onItemClick on each click, so a
     * callback set after binding still takes effect.
     */
    final class CityCategoryFilterViewHolder
            extends BaseViewHolder<CityCategoryFilter> implements View.OnClickListener {

        private CityCategoryFilterViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void bind(CityCategoryFilter item) {
            super.bind(item);
            setSelected(R.id.tvFilter, item.isSelected());
            setText(R.id.tvFilter, item.getName());
            setOnClickListener(R.id.tvFilter, this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so it reflects moves made since bind;
            // RecyclerView returns NO_POSITION (-1) while a row is being removed.
            onItemClick.invoke(getAdapterPosition(), item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<CityCategoryFilter> holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public BaseViewHolder<CityCategoryFilter> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityCategoryFilterViewHolder(parent, R.layout.item_city_category_filter);
    }

    // 点击事件处理逻辑 Lambda
    private Function2<? super Integer, ? super CityCategoryFilter, Unit>
        onItemClick;

    //-----------------点击事件处理逻辑 Lambda 类声明-------------------
    static final class NoOpFilterClick
            extends Lambda<Unit>
            implements Function2<Integer, CityCategoryFilter, Unit> {
        static final NoOpFilterClick INSTANCE = new NoOpFilterClick();

        NoOpFilterClick() {
            // The 2 passed to Lambda is the function's arity, matching the two invoke arguments.
            super(2);
        }

        public void consume(int pos, CityCategoryFilter item) {
            // Rejects a null item and otherwise does nothing.
            Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 1>");
        }

        @Override
        public Unit invoke(Integer position, CityCategoryFilter item) {
            consume(position.intValue(), item);
            return Unit.INSTANCE;
        }
    }
    //----------点击事件处理逻辑 Lambda 类声明 END---------------------

    // 点击事件处理逻辑设置
    public final void setOnItemClick(Function2<? super Integer, ? super CityCategoryFilter, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");
        // Null is rejected, so onItemClick always holds a callable value.
        this.onItemClick = onItemClick;
    }

    // 获取点击事件处理逻辑
    public final Function2<Integer, CityCategoryFilter, Unit> getOnItemClick() {
        return (Function2<Integer, CityCategoryFilter, Unit>) onItemClick;
    }
}
