/*
 * Shared do-nothing callback for ProductItemBean taps, used as ProductAdapter's default itemClick.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.ProductItemBean;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreProductClick
  extends Lambda
  implements Function1
{
  public static final IgnoreProductClick INSTANCE = new IgnoreProductClick();
  
  public IgnoreProductClick()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object item)
  {
    // The cast fails for an argument that is not a ProductItemBean, and the null check throws for
    // null. Otherwise only Unit comes back.
    consume((ProductItemBean)item);
    return Unit.INSTANCE;
  }
  
  public final void consume(ProductItemBean item)
  {
    Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
  }
}
