/*
 * Shared do-nothing callback for PoiItemBean detail taps, used as PoiAdapter's default
 * detailClick.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.PoiItemBean;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnorePoiClick
  extends Lambda
  implements Function1
{
  public static final IgnorePoiClick INSTANCE = new IgnorePoiClick();
  
  public IgnorePoiClick()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object item)
  {
    // The cast fails for a non-PoiItemBean argument and the null check throws for null. Any other
    // item is ignored and Unit returned.
    consume((PoiItemBean)item);
    return Unit.INSTANCE;
  }
  
  public final void consume(PoiItemBean item)
  {
    Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
  }
}
