/*
 * Shows a list of CityBean rows, each putting the city name into one view and sending taps on that
 * view to the adapter's itemClick callback. The callback starts as IgnoreCityClick and is replaced
 * through setItemClick. The holder reads it when the tap happens, so a callback set after rows are
 * bound still receives the taps.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qx.runningdriver.model.CityBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CityAdapter
  extends BaseListAdapter<CityBean, BaseViewHolder<CityBean>>
{
  /**
   * Until setItemClick is called, taps go to a shared callback that only null-checks the city.
   */
  public Function1<? super CityBean, Unit> itemClick = IgnoreCityClick.INSTANCE;
  
  public CityAdapter(Context context)
  {
    super(context);
  }
  
  public final Function1<CityBean, Unit> getItemClick()
  {
    return (Function1)this.itemClick;
  }
  
  @Override
  public void onBindViewHolder(BaseViewHolder<CityBean> holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // The holder keeps this item for later taps and also registers itself as the name view's click
    // listener.
    holder.bind(this.dataList.get(position));
  }
  
  @Override
  public BaseViewHolder<CityBean> onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new CityViewHolder(parent, 2131427429);
  }
  
  public final void setItemClick(Function1<? super CityBean, Unit> itemClick)
  {
    Intrinsics.checkParameterIsNotNull(itemClick, "<set-?>");
    this.itemClick = itemClick;
  }
  
  private final class CityViewHolder
    extends BaseViewHolder<CityBean>
    implements View.OnClickListener
  {
    public CityViewHolder(ViewGroup parent, int layoutResId)
    {
      super(parent, layoutResId);
    }
    
    @Override
    public void bind(CityBean item)
    {
      Intrinsics.checkParameterIsNotNull(item, "item");
      super.bind(item);
      setText(2131231050, item.getCityName());
      setOnClickListener(2131231050, this);
    }
    
    @Override
    public void onClick(View view)
    {
      // Reports the item from the most recent bind, so a recycled holder always passes the city it
      // currently shows.
      CityAdapter.this.getItemClick().invoke(this.item);
    }
  }
}
