/*
 * Binds a list of BillListBean items to rows. Each row holder is a BillViewHolder built on the
 * bill row layout, and binding passes the item at the given position to that holder.
 */
package app.ui.list;

import android.content.Context;
import android.view.ViewGroup;

import com.qx.runningdriver.R;
import com.qx.runningdriver.model.BillListBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BillListAdapter extends BaseListAdapter<BillListBean, BaseViewHolder<BillListBean>> {
    public BillListAdapter( Context context) {
        // The context is checked in a static helper because no statement can run before the super
        // constructor call.
        super(checkContext(context));
    }

    private static final Context checkContext( Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context;
    }

    @Override // app.base.adapter.BaseListAdapter
    public void onBindViewHolder( BaseViewHolder<BillListBean> baseViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
        baseViewHolder.bind(this.items.get(i));
    }

    @Override // app.base.adapter.BaseListAdapter
    public BaseViewHolder<BillListBean> onCreateViewHolder( ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The parent is passed twice: the holder keeps one copy as a field, and the other goes to
        // the base holder together with the layout id.
        return new BillViewHolder(viewGroup, viewGroup, R.layout.rd_row_bill);
    }
}
