/*
 * Lists bill detail lines, one row per item, showing the item's type description and its actual
 * payment passed through formatCentsTwoDecimals. onCreateViewHolder builds a BillDetailHolder with
 * a fixed layout id, and onBindViewHolder passes the item at that position to its bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;

import com.qx.runningdriver.model.BillDetailItemBean;

import kotlin.jvm.internal.Intrinsics;

public final class BillDetailAdapter extends BaseListAdapter<BillDetailItemBean, BaseViewHolder<BillDetailItemBean>> {

    public BillDetailAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BillDetailItemBean> baseViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
        // Only the holder is checked here; a null entry fails the parameter check in bind.
        BillDetailItemBean item = super.dataList.get(position);
        baseViewHolder.bind(item);
    }

    @Override
    public BaseViewHolder<BillDetailItemBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The same parent is passed twice: once kept in the holder's field and once handed to the
        // base constructor with the layout id.
        return new BillDetailAdapter.BillDetailHolder(parent, parent, 2131427426);
    }

    private static final class BillDetailHolder extends BaseViewHolder<BillDetailItemBean> {

        private final ViewGroup parent;

        public BillDetailHolder(ViewGroup parent, ViewGroup group, int layoutId) {
            super(group, layoutId);
            this.parent = parent;
        }

        @Override
        public void bind(BillDetailItemBean item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);
            this.setText(2131231032,item.getBillTypeDesc());
            // The amount goes through DistanceFormatter.formatCentsTwoDecimals before it is set on
            // the second text view.
            this.setText(2131231033, DistanceFormatter.formatCentsTwoDecimals(item.getPaymentFact()));
        }
    }

}
