/*
 * Shared do-nothing click callback for RecommendAreaBean items, used as a default.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.RecommendAreaBean;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreAreaClick
  extends Lambda
  implements Function1
{
  public static final IgnoreAreaClick INSTANCE = new IgnoreAreaClick();
  
  public IgnoreAreaClick()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object item)
  {
    // The cast fails if the argument is not a RecommendAreaBean, and the null check throws if it
    // is null. Otherwise nothing happens and Unit is returned.
    consume((RecommendAreaBean)item);
    return Unit.INSTANCE;
  }
  
  public final void consume(RecommendAreaBean item)
  {
    Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
  }
}
