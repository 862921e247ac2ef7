/*
 * Lists violation records, one row per item, with six texts: time, behaviour, penalty, points,
 * city and address. ViolationHolder.bind builds the penalty and points strings from string
 * resources and sets each text view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;

import com.qx.runningdriver.model.ViolationListBean;

import kotlin.jvm.internal.Intrinsics;

public final class ViolationAdapter extends BaseListAdapter<ViolationListBean, ViolationAdapter.ViolationHolder> {

    public ViolationAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(ViolationAdapter.ViolationHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ViolationListBean item = super.dataList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "dataList[position]");
        holder.bind(item);
    }

    @Override
    public ViolationAdapter.ViolationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new ViolationAdapter.ViolationHolder(parent, 2131427463);
    }

    public static final class ViolationHolder extends BaseViewHolder<ViolationListBean> {
        public ViolationHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            Intrinsics.checkParameterIsNotNull(parent, "parent");
        }

        @Override
        public void bind(ViolationListBean item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);
            // The penalty is formatted from cents and placed in the same string resource
            // RewardAdapter uses for its money text.
            String price = this.context.getString(2131689679, new Object[]{DistanceFormatter.formatCents(item.getViolationPenalty())});
            // Points are shown as their plain integer value.
            String point = this.context.getString(2131689720, new Object[]{String.valueOf(item.getViolationIntegral())});
            // Shows the full date and time down to the second, unlike the date-only patterns in
            // BillAdapter.
            this.setText(2131231188, TimeUtils.formatDate(item.getViolationTime(),"yyyy/MM/dd HH:mm:ss"));
            this.setText(2131231184, item.getViolationBehavior());
            this.setText(2131231186, price);
            this.setText(2131231187, point);
            this.setText(2131231185, item.getViolationCityName());
            this.setText(2131231183, item.getViolationAdress());
        }
    }
}
