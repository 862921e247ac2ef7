/*
 * Default no-op for StarLevelAdapter taps: the two-argument invoke unboxes the position from a
 * Number and casts the bean to StarLevelBean. It then calls the typed invoke, which only rejects a
 * null bean and returns nothing.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.StarLevelBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarLevelDefaultAction extends Lambda implements Function2 {
    public static final StarLevelDefaultAction INSTANCE = new StarLevelDefaultAction();

    public Object invoke(Object position, Object bean) {
        invoke(((Number)position).intValue(), (StarLevelBean)bean);
        return Unit.INSTANCE;
    }

    public StarLevelDefaultAction() {
        super(2);
    }

    public final void invoke(int position, StarLevelBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "<anonymous parameter 1>");
    }
}
