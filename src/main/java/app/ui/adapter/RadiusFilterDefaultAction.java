/*
 * Default no-op for RadiusFilterAdapter taps: the generic two-argument invoke unboxes the position
 * and casts the filter to RadiuFilter, then calls the typed invoke, which only rejects a null
 * filter.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.RadiuFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RadiusFilterDefaultAction extends Lambda implements Function2 {
    public static final RadiusFilterDefaultAction INSTANCE = new RadiusFilterDefaultAction();

    public Object invoke(Object position, Object filter) {
        invoke(((Number)position).intValue(), (RadiuFilter)filter);
        return Unit.INSTANCE;
    }

    public RadiusFilterDefaultAction() {
        // Arity 2 matches the two arguments of Function2.
        super(2);
    }

    public final void invoke(int position, RadiuFilter filter) {
        Intrinsics.checkParameterIsNotNull(filter, "<anonymous parameter 1>");
    }
}
