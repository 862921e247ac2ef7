/*
 * Default no-op for FindOptionAdapter's item click: invoke forwards to onItemClick, which only
 * rejects a null item, and then returns Unit.
 */
package app.ui.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FindOptionDefaultAction extends Lambda implements Function1 {
    public static final FindOptionDefaultAction INSTANCE = new FindOptionDefaultAction();

    public FindOptionDefaultAction() {
        // Arity 1 marks this as a one-argument function.
        super(1);
    }

    public Object invoke(Object item) {
        onItemClick(item);
        return Unit.INSTANCE;
    }

    public final void onItemClick(Object item) {
        Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
    }
}
