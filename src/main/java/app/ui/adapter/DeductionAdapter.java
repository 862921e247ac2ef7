/*
 * Lists the deductions of a bill, one row per item, showing its item-type description and its
 * amount passed through formatCentsTwoDecimals. It uses the same layout id and the same two text
 * view ids as BillDetailAdapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;

import com.qx.runningdriver.model.BillDeductionBean;

import kotlin.jvm.internal.Intrinsics;

public final class DeductionAdapter extends BaseListAdapter<BillDeductionBean, BaseViewHolder<BillDeductionBean>> {

    public DeductionAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BillDeductionBean> baseViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
        // The item is passed without its own null check; the check in bind throws on a null entry.
        baseViewHolder.bind(super.dataList.get(position));
    }

    @Override
    public BaseViewHolder<BillDeductionBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Layout 2131427426 is shared with BillDetailAdapter, so changing that layout affects both
        // lists.
        return new DeductionAdapter.DeductionHolder(parent, parent, 2131427426);
    }

    private static final class DeductionHolder extends BaseViewHolder<BillDeductionBean> {

        private final ViewGroup parent;

        public DeductionHolder(ViewGroup parent, ViewGroup group, int layoutId) {
            super(group, layoutId);
            this.parent = parent;
        }

        @Override
        public void bind(BillDeductionBean item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);
            // These two text view ids match the ones BillDetailHolder fills, because the layout is
            // the same.
            this.setText(2131231032,item.getBillItemTypeDesc());
            this.setText(2131231033, DistanceFormatter.formatCentsTwoDecimals(item.getAmount()));
        }
    }
}
