/*
 * Shared do-nothing click callback for CityBean items, used as CityAdapter's default.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.CityBean;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreCityClick
  extends Lambda
  implements Function1
{
  public static final IgnoreCityClick INSTANCE = new IgnoreCityClick();
  
  public IgnoreCityClick()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object item)
  {
    // The cast fails for an argument that is not a CityBean, and the null check throws for null.
    // Otherwise the call only returns Unit.
    consume((CityBean)item);
    return Unit.INSTANCE;
  }
  
  public final void consume(CityBean item)
  {
    Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
  }
}
