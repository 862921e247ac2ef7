package app.ui.state;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Empty state that reports a fixed layout id; its view may hold a reloadBt button.
 */
public final class EmptyCallback extends com.kingja.loadsir.callback.Callback {
    public EmptyCallback(int i) {
        this.layoutId = i;
    }

    @Override // com.kingja.loadsir.callback.Callback
    public int onCreateView() {
        return this.layoutId;
    }

    public final int layoutId;

    public EmptyCallback(
                     int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask set means no layout was passed, so the empty row layout replaces the
        // given id.
        this((i2 & 1) != 0 ? R.layout.empty_row : i);
    }

    public EmptyCallback() {
        this(0, 1, null);
    }
}
