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

/**
 * Adapter for a plain city list; tapping a city name passes that city to the item callback.
 */
public final class CityAdapter
  extends BaseListAdapter<CityBean, BaseViewHolder<CityBean>>
{
  /**
   * Defaults to a no-op so a click before a callback is set does nothing.
   */
  public Function1<? super CityBean, Unit> itemClick = (Function1)IgnoreCityClick.INSTANCE;
  
  public CityAdapter(Context paramContext)
  {
    super(paramContext);
  }
  
  public final Function1<CityBean, Unit> getItemClick()
  {
    return (Function1)this.itemClick;
  }
  
  @Override
  public void onBindViewHolder(BaseViewHolder<CityBean> paramBaseViewHolder, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramBaseViewHolder, "holder");
    paramBaseViewHolder.bind(this.dataList.get(paramInt));
  }
  
  @Override
  public BaseViewHolder<CityBean> onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramViewGroup, "parent");
    return new CityViewHolder(paramViewGroup, 2131427429);
  }
  
  public final void setItemClick(Function1<? super CityBean, Unit> paramFunction1)
  {
    Intrinsics.checkParameterIsNotNull(paramFunction1, "<set-?>");
    this.itemClick = paramFunction1;
  }
  
  private final class CityViewHolder
    extends BaseViewHolder<CityBean>
    implements View.OnClickListener
  {
    public CityViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      super(paramViewGroup, paramInt);
    }
    
    @Override
    public void bind(CityBean paramCityBean)
    {
      Intrinsics.checkParameterIsNotNull(paramCityBean, "item");
      super.bind(paramCityBean);
      setText(2131231050, paramCityBean.getCityName());
      // The listener goes on the name view itself, so only taps on the name count.
      setOnClickListener(2131231050, (View.OnClickListener)this);
    }
    
    @Override
    public void onClick(View paramView)
    {
      ((Function1)CityAdapter.this.getItemClick()).invoke(this.item);
    }
  }
}
