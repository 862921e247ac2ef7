/*
 * Shared do-nothing callback with no arguments, used as a default bottom action.
 */
package app.ui.adapter;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class IgnoreBottomAction
  extends Lambda
  implements Function0
{
  public static final IgnoreBottomAction INSTANCE = new IgnoreBottomAction();
  
  public IgnoreBottomAction()
  {
    // Passing arity 0 to Lambda matches the Function0 contract that invoke fulfils.
    super(0);
  }
  
  @Override
  public Object invoke()
  {
    consume();
    return Unit.INSTANCE;
  }
  
  public final void consume() {}
}
