/*
 * Lists plain strings, gives each of the first five rows a drawable chosen by position, and
 * reports taps by adapter position through a Kotlin Function1. The data lives in the base class's
 * dataList, and onBindViewHolder passes the string at a position to the holder's bind. The holder
 * is a local class created in onCreateViewHolder. It registers itself as the click handler on the
 * same view that receives the drawable.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LevelTextAdapter extends BaseListAdapter<String, BaseViewHolder<String>> {


    /**
     * Defaults to the shared no-op LevelTextDefaultAction, so taps do nothing until
     * setClickListener is called; the setter rejects null.
     */
    public Function1<? super Integer, Unit> clickListener = LevelTextDefaultAction.INSTANCE;

    public final void setClickListener(Function1<? super Integer, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(function1, "<set-?>");
        this.clickListener = function1;
    }

    public final Function1<Integer, Unit> getClickListener() {
        // The cast only narrows the wildcard type for callers; the stored function is returned as
        // it is.
        return (Function1<Integer, Unit>) this.clickListener;
    }

    public void onBindViewHolder(BaseViewHolder<String> holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(dataList.get(position));
    }

    public LevelTextAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }


    public BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final class LevelTextViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

            public LevelTextViewHolder(ViewGroup group, int layoutResId) {
                super(group, layoutResId);
            }

            public void onClick(View v) {
                // Uses the adapter position at tap time rather than at bind time, so the reported
                // index follows rows that have moved since binding.
                LevelTextAdapter.this.getClickListener().invoke(getAdapterPosition());
            }

            public void bind(String item) {
                super.bind(item);
                // each of the first five rows shows its own drawable
                int adapterPosition = getAdapterPosition();
                // The position comes from the holder's current adapter position, not from
                // onBindViewHolder's argument. From index 5 on, no branch matches and setDrawable
                // is not called.
                if (adapterPosition != 0) {
                    if (adapterPosition != 1) {
                        if (adapterPosition != 2) {
                            if (adapterPosition != 3) {
                                if (adapterPosition == 4) {
                                    setDrawable(2131231084, 2131165402);
                                }
                            } else {
                                setDrawable(2131231084, 2131165401);
                            }
                        } else {
                            setDrawable(2131231084, 2131165400);
                        }
                    } else {
                        setDrawable(2131231084, 2131165399);
                    }
                } else {
                    setDrawable(2131231084, 2131165398);
                }
                // Registered again on every bind, with the holder itself as the handler.
                setOnClickListener(2131231084, this);
            }
        }
        return new LevelTextViewHolder(parent, 2131427440);
    }
}
