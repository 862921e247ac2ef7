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

/**
 * Adapter for product cards; the item callback defaults to a no-op.
 */
public final class ProductAdapter
  extends BaseListAdapter<ProductItemBean, ProductAdapter.ProductViewHolder>
{
  public Function1<? super ProductItemBean, Unit> itemClick = (Function1)IgnoreProductClick.INSTANCE;
  
  public ProductAdapter(Context paramContext)
  {
    super(paramContext);
  }
  
  public final Function1<ProductItemBean, Unit> getItemClick()
  {
    return (Function1)this.itemClick;
  }
  
  @Override
  public void onBindViewHolder(ProductViewHolder paramProductViewHolder, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramProductViewHolder, "holder");
    paramProductViewHolder.bind((ProductItemBean)this.dataList.get(paramInt));
  }
  
  @Override
  public ProductViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramViewGroup, "parent");
    return new ProductViewHolder(paramViewGroup, 2131427452);
  }
  
  public final void setItemClick(Function1<? super ProductItemBean, Unit> paramFunction1)
  {
    Intrinsics.checkParameterIsNotNull(paramFunction1, "<set-?>");
    this.itemClick = paramFunction1;
  }
  
  public final class ProductViewHolder
    extends BaseViewHolder<ProductItemBean>
    implements View.OnClickListener
  {
    public ProductViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      super(paramViewGroup, paramInt);
    }
    
    @Override
    public void bind(ProductItemBean paramProductItemBean)
    {
      Intrinsics.checkParameterIsNotNull(paramProductItemBean, "item");
      super.bind(paramProductItemBean);
      Object localObject = (ImageView)findView(2131231043);
      Intrinsics.checkExpressionValueIsNotNull(localObject, "image");
      ((RequestBuilder)Glide.with(((ImageView)localObject).getContext()).load(paramProductItemBean.getImage()).thumbnail((RequestBuilder)Glide.with(((ImageView)localObject).getContext()).load(Integer.valueOf(2131165612)).centerCrop()).centerCrop()).into((ImageView)localObject);
      // The leading ideographic spaces keep the start of the model text clear for something drawn
      // over it in the layout.
      setText(2131231045, "\u3000\u3000\u3000\u3000" + paramProductItemBean.getModel());
      // The end-date view is shown whenever an end date exists, whatever its value.
      if (paramProductItemBean.getEndDate() != null) {
        setVisible(2131231049, true);
      } else {
        setVisible(2131231049, false);
      }
      setText(2131231048, paramProductItemBean.getTypeDesc());
      // The minimum rent is formatted from cents and shown as a starting monthly price.
      localObject = '¥' + DistanceFormatter.formatCents(paramProductItemBean.getMinimumRent()) + " 起/月";
      View localView = findView(2131231046);
      Intrinsics.checkExpressionValueIsNotNull(localView, "findView<TextView>(R.id.item_car_tv_price)");
      // The price digits get their own color resource; the other arguments keep their defaults.
      TextViewUtilsKt.setTextCustomNumbersWithFont((TextView)localView, (String)localObject, null, Integer.valueOf(2131100068));
      setOnClickListener(2131231044, (View.OnClickListener)this);
    }
    
    @Override
    public void onClick(View paramView)
    {
      ((Function1)ProductAdapter.this.getItemClick()).invoke(this.item);
    }
  }
}
