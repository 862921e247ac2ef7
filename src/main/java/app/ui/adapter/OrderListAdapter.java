/*
 * Shows a list of orders from a plain RecyclerView adapter that holds its list and context
 * directly. setDataList swaps in a list and redraws every row. onCreateViewHolder inflates the row
 * layout, and OrderViewHolder looks up its views once. onBindViewHolder fills each row from its
 * order: the texts, a colour scheme that depends on status through applyStatusColors, a status
 * icon, optional price and period lines, an image loaded through Glide, and a row click that opens
 * the order's detail. Each optional view is set in both directions on every bind because rows are
 * reused for other orders.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.DistanceFormatter;
import app.update.CustomNumberSpans;

import com.qx.runningdriver.model.OrderListBean;
import com.qx.runningdriver.ui.activity.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Starts as an empty list from the constructor and is only ever replaced by assignment in
     * setDataList.
     */
    public List<OrderListBean> dataList;
    public final Context context;

    static {
        new Companion(null);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show only after another
     * notify call.
     */
    public final void setDataList( List<OrderListBean> lists) {
        Intrinsics.checkParameterIsNotNull(lists, "lists");
        this.dataList = lists;
        // Redraws every row because no changed range is known.
        this.notifyDataSetChanged();
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so an empty list shows no rows.
        return this.dataList.size();
    }

    @Override
    public OrderListAdapter.OrderViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false so the RecyclerView adds the view itself; the check
        // below throws if inflation returns null.
        View view = LayoutInflater.from(this.context).inflate(2131427460, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new OrderListAdapter.OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder( OrderListAdapter.OrderViewHolder holder,  int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // bean is final so the click listener below captures this row's order.
        final OrderListBean bean = this.dataList.get(position);
        Integer unitPrice = bean.getUnitPrice();
        final Integer tenancy = bean.getTenancy();
        // The earnest money is formatted from cents into a string resource, and that text becomes
        // the money line inside applyStatusColors.
        String statusDes = this.context.getString(2131689582, new Object[]{DistanceFormatter.formatCents(bean.getEarnestMoney())});
        holder.getTypeText().setText(bean.getProductTypeDesc());
        holder.getNameText().setText(bean.getModelName());
        int orderStatus = bean.getOrderStatus();
        Intrinsics.checkExpressionValueIsNotNull(statusDes, "earnestMoneyText");
        // Sets the colours of the type, name, price, cycle and money texts, and the money text
        // itself, before the optional lines are filled.
        this.applyStatusColors(orderStatus, statusDes, holder);
        // Only statuses 1 to 3 have an icon. Any other status clears it, so a recycled row keeps
        // no other order's icon.
        switch (bean.getOrderStatus()) {
            case 1:
                holder.getStatusIcon().setImageResource(2131165563);
                break;
            case 2:
                holder.getStatusIcon().setImageResource(2131165572);
                break;
            case 3:
                holder.getStatusIcon().setImageResource(2131165569);
                break;
            default:
                holder.getStatusIcon().setImageDrawable(null);
        }

        // A null unit price hides the price line; otherwise a reused row would keep the last
        // order's text.
        if(unitPrice != null) {
            holder.getFlowPriceText().setVisibility(View.VISIBLE);
            holder.getFlowPriceText().setText(this.context.getString(2131689621, new Object[]{DistanceFormatter.formatCents(unitPrice.intValue())}));
        } else {
            holder.getFlowPriceText().setVisibility(View.GONE);
        }

        // Tenancy follows the same pattern: it is shown as its integer value in a string resource
        // and hidden when null.
        if(tenancy != null) {
            holder.getFlowCycleText().setVisibility(View.VISIBLE);
            holder.getFlowCycleText().setText(this.context.getString(2131689620, new Object[]{String.valueOf(tenancy.intValue())}));
        } else {
            holder.getFlowCycleText().setVisibility(View.GONE);
        }

        // Glide shows the bundled drawable, centre-cropped, as a thumbnail while the vehicle image
        // loads; the main image is centre-cropped too.
        com.bumptech.glide.RequestBuilder rc = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(bean.getVehicleImage())
                .thumbnail((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(Integer.valueOf(2131165613)).centerCrop()).centerCrop();
        // Glide replaces any earlier request on this ImageView, so a reused row does not receive
        // the previous order's image.
        rc.into(holder.getIconImage());
        View itemView = (View)holder.itemView;
        // A new listener replaces the old one on every bind, so the click always opens the bean at
        // this position.
        itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OrderDetailActivity.Companion.start(OrderListAdapter.this.getContext(), bean.getId());
            }
        }));
    }

    /**
     * color is one colour id for every status except 3 and another for status 3, and the name uses
     * a third id unless the status is 3. Example: status 3 sets all five texts to 2131034406.
     * Status 1 gives the name 2131034391 and the other four texts 2131034407.
     */
    public final void applyStatusColors( int status, String statusDes, OrderListAdapter.OrderViewHolder holder) {
        int color = status != 3 ? 2131034407 : 2131034406;
        holder.getTypeText().setTextColor(androidx.core.content.ContextCompat.getColor((Context)this.context, color));
        holder.getNameText().setTextColor(androidx.core.content.ContextCompat.getColor((Context)this.context, status == 3 ? 2131034406 : 2131034391));
        holder.getFlowPriceText().setTextColor(androidx.core.content.ContextCompat.getColor((Context)this.context, color));
        holder.getFlowCycleText().setTextColor(androidx.core.content.ContextCompat.getColor((Context)this.context, color));
        holder.getMoneyText().setTextColor(androidx.core.content.ContextCompat.getColor((Context)this.context, color));
        // The money text is rebuilt as spans from statusDes, using the chosen colour and a second
        // resource id.
        holder.getMoneyText().setText(CustomNumberSpans.Companion.buildCustomNumberText(this.context, statusDes, color, 2131100068));
    }

    public OrderListAdapter(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // An empty list here means getItemCount returns 0 before setDataList is called.
        this.dataList = (List)(new ArrayList());
    }

    /**
     * Holds direct references to the row's views so that bind does no lookups.
     */
    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView typeText;
        public final TextView nameText;
        public final TextView flowPriceText;
        public final TextView flowCycleText;
        public final ImageView iconImage;

        public final TextView dayText;
        public final ImageView statusIcon;
        public final TextView moneyText;
        public final TextView getTypeText() {
            return this.typeText;
        }

        public final ImageView getStatusIcon() {
            return this.statusIcon;
        }

        public final TextView getNameText() {
            return this.nameText;
        }

        public final TextView getFlowPriceText() {
            return this.flowPriceText;
        }

        public final TextView getFlowCycleText() {
            return this.flowCycleText;
        }

        public final ImageView getIconImage() {
            return this.iconImage;
        }

        public final TextView getMoneyText() {
            return this.moneyText;
        }

        public OrderViewHolder( View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Each lookup is checked right away, so a row layout lacking any of these ids throws
            // here when the holder is created.
            View found = itemView.findViewById(2131231124);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.…tem_order_list_status_iv)");
            this.statusIcon = (ImageView)found;
            found = itemView.findViewById(2131231126);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.….item_order_list_type_tv)");
            this.typeText = (TextView)found;
            found = itemView.findViewById(2131231118);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.item_order_list_day_tv)");
            this.dayText = (TextView)found;
            found = itemView.findViewById(2131231121);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.….item_order_list_icon_iv)");
            this.iconImage = (ImageView)found;
            found = itemView.findViewById(2131231123);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.….item_order_list_name_tv)");
            this.nameText = (TextView)found;
            found = itemView.findViewById(2131231122);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.…item_order_list_money_tv)");
            this.moneyText = (TextView)found;
            found = itemView.findViewById(2131231120);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.…em_order_list_flow_price)");
            this.flowPriceText = (TextView)found;
            found = itemView.findViewById(2131231119);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.…em_order_list_flow_cycle)");
            this.flowCycleText = (TextView)found;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
