/*
 * Shows a list of payment records. onCreateViewHolder inflates item_bill_payment into a
 * BillPaymentViewHolder. onBindViewHolder hands the record at the given position, taken from the
 * inherited dataList, to that holder's bind. bind then writes the pay time, pay type and formatted
 * amount into the row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.BillPaymentItemBean;

/**
 * 交易记录适配器
 */
public final class BillPaymentAdapter
        extends BaseListAdapter<BillPaymentItemBean, BaseViewHolder<BillPaymentItemBean>> {

    public BillPaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BillPaymentItemBean> holder, int position) {
        // The position indexes dataList directly, so it must lie within the list's bounds.
        holder.bind(dataList.get(position));
    }

    static final class BillPaymentViewHolder extends BaseViewHolder<BillPaymentItemBean> {

        private BillPaymentViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void bind(BillPaymentItemBean item) {
            super.bind(item);

            // 交易时间
            setText(R.id.tvPayTime, TimeUtils.formatTimestamp(
                    item.getPayTime(),
                    "yyyy/MM/dd HH:mm:ss"));

            // 交易类型
            setText(R.id.tvPayWay, item.getPayTypeDesc());

            // 交易金额
            setText(R.id.tvAmount, DistanceFormatter.formatCentsTwoDecimals(item.getAmount()));
        }
    }

    @Override
    public BaseViewHolder<BillPaymentItemBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new BillPaymentViewHolder(parent, R.layout.item_bill_payment);
    }
}
