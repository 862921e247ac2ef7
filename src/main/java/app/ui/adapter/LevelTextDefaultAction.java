/*
 * Default no-op for LevelTextAdapter taps: the generic invoke unboxes the position as a Number and
 * forwards it to the typed invoke, which does nothing.
 */
package app.ui.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LevelTextDefaultAction extends Lambda implements Function1 {
    public static final LevelTextDefaultAction INSTANCE = new LevelTextDefaultAction();

    public LevelTextDefaultAction() {
        super(1);
    }

    public Object invoke(Object position) {
        invoke(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int position) {
    }
}
