/*
 * Lists plain strings, each shown in tvInfo, and reports a tap by calling onItemClick with that
 * row's string. The constructor installs NoOpTextClick, so taps before setOnItemClick do nothing.
 * Each holder registers itself as tvInfo's click listener during bind and reads onItemClick from
 * the adapter at tap time, so a later setOnItemClick also affects rows already on screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import com.qx.runningdriver.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextItemAdapter
        extends BaseListAdapter<String, BaseViewHolder<String>> {

    public TextItemAdapter(Context context) {
        super(context);
        onItemClick = NoOpTextClick.INSTANCE;
    }

    /**
     * Inner, not static, so onClick can reach the adapter's current onItemClick.
     */
    final class TextItemViewHolder
            extends BaseViewHolder<String>
            implements View.OnClickListener {

        private TextItemViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void bind(String item) {
            super.bind(item);
            setText(R.id.tvInfo, item);

            setOnClickListener(R.id.tvInfo, this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's item field rather than looking the string up by adapter
            // position.
            onItemClick.invoke(item);
        }
    }

    //----------点击事件处理逻辑 Lambda 类声明---------------------
    static final class NoOpTextClick
            extends Lambda<Unit>
            implements Function1<String, Unit> {
        static final NoOpTextClick INSTANCE = new NoOpTextClick();

        NoOpTextClick() {
            // The arity of 1 matches the single invoke argument.
            super(1);
        }

        public void consume(String item) {
            // Rejects a null string and otherwise does nothing.
            Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
        }

        @Override
        public Unit invoke(String item) {
            consume(item);
            return Unit.INSTANCE;
        }
    }
    //----------点击事件处理逻辑 Lambda 类声明 END---------------------

    // 点击事件处理逻辑 Lambda
    private Function1<? super String, Unit>
        onItemClick;

    public final void setOnItemClick(Function1<? super String, Unit> onItemClick) {
        // Null is rejected, so onItemClick never becomes null after construction.
        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");
        this.onItemClick = onItemClick;
    }

    public final Function1<String, Unit> getOnItemClick() {
        return (Function1<String, Unit>) onItemClick;
    }

    public void onBindViewHolder(BaseViewHolder<String> holder, int position) {
        holder.bind(dataList.get(position));
    }

    public BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_text; viewType is not consulted.
        return new TextItemViewHolder(parent, R.layout.item_text);
    }
}
