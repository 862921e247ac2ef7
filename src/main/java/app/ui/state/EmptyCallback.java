/*
 * A LoadSir state whose view is a layout id fixed at construction and returned by onCreateView.
 * The no-argument and mask constructors fall back to the empty-row layout.
 */
package app.ui.state;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyCallback extends com.kingja.loadsir.callback.Callback {
    public EmptyCallback(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override // com.kingja.loadsir.callback.Callback
    public int onCreateView() {
        return this.layoutId;
    }

    public final int layoutId;

    public EmptyCallback(
                     int layoutId, int mask, DefaultConstructorMarker marker) {
        // If bit 1 of mask is set, the layoutId argument is ignored, so (0, 1, null) yields
        // empty_row.
        this((mask & 1) != 0 ? R.layout.empty_row : layoutId);
    }

    public EmptyCallback() {
        this(0, 1, null);
    }
}
