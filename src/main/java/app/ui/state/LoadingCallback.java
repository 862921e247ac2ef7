package app.ui.state;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Loading state whose layout id is fixed at construction and handed back by onCreateView().
 */
public final class LoadingCallback extends com.kingja.loadsir.callback.Callback {
    public LoadingCallback(int i) {
        this.layoutId = i;
    }

    @Override // com.kingja.loadsir.callback.Callback
    public int onCreateView() {
        return this.layoutId;
    }

    public final int layoutId;

    public LoadingCallback( int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask set means the caller passed no layout, so the loading layout is used
        // and the given id is ignored.
        this((i2 & 1) != 0 ? R.layout.page_loading_v2 : i);
    }

    public LoadingCallback() {
        this(0, 1, null);
    }
}
