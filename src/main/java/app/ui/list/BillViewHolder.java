/*
 * Fills one bill row. bind shows the billing period as a start date with year and an end date
 * without year, plus the actual payment formatted through
 * DistanceFormatter.formatCentsTwoDecimals. It also makes the row open the bill detail screen for
 * that item's id when tapped.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qx.runningdriver.R;
import com.qx.runningdriver.model.BillListBean;
import com.qx.runningdriver.ui.activity.BillDetailActivity;

import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BillViewHolder extends BaseViewHolder<BillListBean> implements View.OnClickListener {
    public final ViewGroup parent;

    @Override // android.view.View.OnClickListener
    public void onClick( View view) {
        BillDetailActivity.Launcher companion = BillDetailActivity.LAUNCHER;
        Context context = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // this.item is the base holder's field; this listener is attached only in bind, after
        // super.bind(item) has run.
        companion.start(context, this.item.getId());
    }

    public BillViewHolder( ViewGroup viewGroup, ViewGroup viewGroup2, int i) {
        super(viewGroup2, i);
        this.parent = viewGroup;
    }

    @Override
    public void bind(BillListBean item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        super.bind(item);
        String format = TimeUtils.formatDate(item.getStartDate(), "yyyy/MM/dd");
        String format2 = TimeUtils.formatDate(item.getEndDate(), "MM/dd");
        // The start date uses the pattern yyyy/MM/dd and the end date MM/dd, joined by a dash and
        // followed by a fixed suffix.
        setText(R.id.griv_tv, format + " — " + format2 + "期账单");
        setText(R.id.wage_tv, String.valueOf(DistanceFormatter.formatCentsTwoDecimals(item.getPaymentFact())));
        setOnClickListener(R.id.griv_root_view, this);
    }
}
