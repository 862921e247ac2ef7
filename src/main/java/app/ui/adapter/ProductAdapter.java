/*
 * Shows ProductItemBean rows, one ProductViewHolder each. The holder loads the product image with
 * Glide, shows the model, type description and a price built from the item's minimum rent, and
 * toggles one view on whether an end date exists. Tapping the row's click view passes the bound
 * item to itemClick. itemClick starts as a do-nothing singleton, is replaced through setItemClick,
 * and is read at tap time.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.DistanceFormatter;
import app.update.TextViewUtilsKt;

import com.qx.runningdriver.model.ProductItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductAdapter
  extends BaseListAdapter<ProductItemBean, ProductAdapter.ProductViewHolder>
{
  /**
   * Until setItemClick runs, taps reach a callback that only null-checks the product.
   */
  public Function1<? super ProductItemBean, Unit> itemClick = IgnoreProductClick.INSTANCE;
  
  public ProductAdapter(Context context)
  {
    super(context);
  }
  
  public final Function1<ProductItemBean, Unit> getItemClick()
  {
    return (Function1)this.itemClick;
  }
  
  @Override
  public void onBindViewHolder(ProductViewHolder holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // Binding stores the item in the holder, which is what onClick later reports.
    holder.bind(this.dataList.get(position));
  }
  
  @Override
  public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new ProductViewHolder(parent, 2131427452);
  }
  
  public final void setItemClick(Function1<? super ProductItemBean, Unit> itemClick)
  {
    Intrinsics.checkParameterIsNotNull(itemClick, "<set-?>");
    this.itemClick = itemClick;
  }
  
  public final class ProductViewHolder
    extends BaseViewHolder<ProductItemBean>
    implements View.OnClickListener
  {
    public ProductViewHolder(ViewGroup parent, int layoutResId)
    {
      super(parent, layoutResId);
    }
    
    @Override
    public void bind(ProductItemBean item)
    {
      Intrinsics.checkParameterIsNotNull(item, "item");
      super.bind(item);
      ImageView image = findView(2131231043);
      Intrinsics.checkExpressionValueIsNotNull(image, "image");
      ((RequestBuilder)Glide.with(image.getContext()).load(item.getImage()).thumbnail((RequestBuilder)Glide.with(image.getContext()).load(Integer.valueOf(2131165612)).centerCrop()).centerCrop()).into(image);
      setText(2131231045, "\u3000\u3000\u3000\u3000" + item.getModel());
      // Both branches set visibility explicitly because holders are reused; otherwise a recycled
      // row could keep the view from an item that had an end date.
      if (item.getEndDate() != null) {
        setVisible(2131231049, true);
      } else {
        setVisible(2131231049, false);
      }
      setText(2131231048, item.getTypeDesc());
      // Although '¥' is a char, the next operand is a String, so + concatenates instead of adding
      // numbers. The result is the symbol, the formatted minimum rent, then a fixed suffix.
      String price = '¥' + DistanceFormatter.formatCents(item.getMinimumRent()) + " 起/月";
      TextView priceView = findView(2131231046);
      Intrinsics.checkExpressionValueIsNotNull(priceView, "findView<TextView>(R.id.item_car_tv_price)");
      // The price is set through TextViewUtilsKt.setTextCustomNumbersWithFont instead of setText.
      // The third argument is null and the fourth is an integer resource value.
      TextViewUtilsKt.setTextCustomNumbersWithFont(priceView, price, null, Integer.valueOf(2131100068));
      setOnClickListener(2131231044, this);
    }
    
    @Override
    public void onClick(View view)
    {
      // Reports the item from the latest bind, so recycled holders pass their current product.
      ProductAdapter.this.getItemClick().invoke(this.item);
    }
  }
}
