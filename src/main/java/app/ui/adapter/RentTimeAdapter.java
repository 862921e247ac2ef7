/*
 * Shows RentTimeBean rows with single selection held in selectedPosition, where -1 means nothing
 * is selected. Binding marks three views selected when the row's adapter position equals
 * selectedPosition. It shows the tenancy and builds the price from unitPrice plus floatPrice, and
 * a negative floatPrice also shows a discount line and the struck-through unit price. Tapping a
 * row toggles its selection, then notifyDataSetChanged rebinds every row so the earlier selection
 * is cleared.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.AppLogger;
import app.helper.DistanceFormatter;

import com.qx.runningdriver.model.RentTimeBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RentTimeAdapter
  extends BaseListAdapter<RentTimeBean, RentTimeAdapter.RentTimeViewHolder>
{
  /**
   * -1 means no row is selected, which is the state before any tap.
   */
  public int selectedPosition = -1;
  
  public RentTimeAdapter(Context context)
  {
    super(context);
  }
  
  public final int getSelectedPosition()
  {
    return this.selectedPosition;
  }
  
  @Override
  public void onBindViewHolder(RentTimeViewHolder holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    holder.bind(this.dataList.get(position));
  }
  
  @Override
  public RentTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new RentTimeViewHolder(parent, 2131427447);
  }
  
  /**
   * Only stores the value. Visible rows change only after a later notify call.
   */
  public final void setSelectedPosition(int selectedPosition)
  {
    this.selectedPosition = selectedPosition;
  }
  
  public final class RentTimeViewHolder
    extends BaseViewHolder<RentTimeBean>
    implements View.OnClickListener
  {
    public RentTimeViewHolder(ViewGroup parent, int layoutResId)
    {
      super(parent, layoutResId);
    }
    
    @Override
    public void bind(RentTimeBean item)
    {
      Intrinsics.checkParameterIsNotNull(item, "item");
      super.bind(item);
      // The row's adapter position at bind time is compared with the stored selection to decide
      // the selected state of all three views.
      if (RentTimeAdapter.this.getSelectedPosition() == getAdapterPosition())
      {
        setSelected(2131231127, true);
        setSelected(2131231131, true);
        setSelected(2131231128, true);
      }
      else
      {
        setSelected(2131231127, false);
        setSelected(2131231131, false);
        setSelected(2131231128, false);
      }
      // The tenancy number is followed by a fixed suffix.
      setText(2131231131, item.getTenancy() + "个月");
      // A negative floatPrice is treated as a discount. For example, floatPrice -500 passes 500 to
      // formatCents for the discount text.
      if (item.getFloatPrice() < 0)
      {
        setText(2131231129, "优惠" + DistanceFormatter.formatCents(Math.abs(item.getFloatPrice())) + "元/月");
        setVisible(2131231129, true);
        // The regular unit price is shown beside the discounted one.
        String unitPrice = DistanceFormatter.formatCents(item.getUnitPrice());
        TextView subPriceView = findView(2131231130);
        Intrinsics.checkExpressionValueIsNotNull(subPriceView, "findView<TextView>(R.id.…_order_time_tv_sub_price)");
        // strike through the regular price
        subPriceView.getPaint().setFlags(subPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setText(2131231130, unitPrice + "元/月");
        setVisible(2131231130, true);
      }
      else
      {
        // Both discount views are hidden otherwise, so a recycled row does not keep them from a
        // discounted item.
        setVisible(2131231129, false);
        setVisible(2131231130, false);
      }
      // The shown price is the sum of unitPrice and floatPrice. For example, 3000 and -500 give
      // formatCents(2500), and a positive floatPrice raises the price the same way.
      String price = DistanceFormatter.formatCents(item.getUnitPrice() + item.getFloatPrice());
      SpannableStringBuilder priceText = new SpannableStringBuilder(price + "元/月");
      // The span covers only the unit suffix after the price digits.
      priceText.setSpan(new TextAppearanceSpan(this.context, 2131755728), String.valueOf(price).length(), priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      setText(2131231128, priceText);
      // The whole row view is the tap target for selection.
      setOnClickListener(2131231127, this);
    }
    
    @Override
    public void onClick(View view)
    {
      // tapping the selected row clears the selection
      if (RentTimeAdapter.this.getSelectedPosition() == getAdapterPosition()) {
        RentTimeAdapter.this.setSelectedPosition(-1);
      } else {
        // Any other row, including the first tap when the selection is -1, becomes the selected
        // one.
        RentTimeAdapter.this.setSelectedPosition(getAdapterPosition());
      }
      // Every row is rebound so the previously selected row also loses its selected state;
      // refreshing only the tapped row would leave the old one marked.
      RentTimeAdapter.this.notifyDataSetChanged();
      // The new selection value is logged after the toggle, -1 when it was cleared.
      AppLogger.debug("OrderFillTimeAdapter", "selectedPosition:" + RentTimeAdapter.this.getSelectedPosition());
    }
  }
}
