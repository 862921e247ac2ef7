/*
 * Draws contract log entries as one continuous card by giving each row a background chosen from
 * its place in the list. onBindViewHolder passes the entry and the current item count to bindLog.
 * bindLog picks the background and then fills in the status text and the date.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.ContractLogBean;
import kotlin.jvm.internal.Intrinsics;

public final class ContractLogAdapter
        extends BaseListAdapter<ContractLogBean, ContractLogAdapter.ContractLogViewHolder> {

    public ContractLogAdapter(Context context) {
        super(context);
    }

    public static final class ContractLogViewHolder
            extends BaseViewHolder<ContractLogBean> {

        public ContractLogViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        public final void bindLog(ContractLogBean item, int totalItems) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);

            // A lone row gets the top-and-bottom background. With two or more rows, the first gets
            // the top piece, the last gets the bottom piece and every other row gets the centre
            // piece. For 3 items, positions 0, 1 and 2 get top, centre and bottom.
            if (totalItems == 1 && getAdapterPosition() == 0) {
                setImageResource(R.id.item_log_top_bg, R.drawable.contract_log_top_bottom_bg);
            } else if (totalItems > 1 && getAdapterPosition() == 0)  {
                setImageResource(R.id.item_log_top_bg, R.drawable.contract_log_top_bg);
            } else if (totalItems > 1 && getAdapterPosition() == totalItems - 1) {
                setImageResource(R.id.item_log_top_bg, R.drawable.contract_log_bottom_bg);
            } else {
                setImageResource(R.id.item_log_top_bg, R.drawable.contract_log_center_bg);
            }

            // A full-width colon is appended to the content, so "签约" shows as "签约：".
            setText(R.id.tvStatus, item.getContent() + "：");
            setText(R.id.tvTime, item.getDateStr());
        }
    }

    @Override
    public void onBindViewHolder(ContractLogViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bindLog(dataList.get(position), getItemCount());
    }

    @Override
    public ContractLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new ContractLogViewHolder(parent, R.layout.item_contract_log);
    }
}
