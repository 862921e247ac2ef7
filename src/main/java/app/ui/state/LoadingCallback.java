package app.ui.state;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Loading state whose layout id is fixed at construction and handed back by onCreateView().
 */
public final class LoadingCallback extends com.kingja.loadsir.callback.Callback {
    public LoadingCallback(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override // com.kingja.loadsir.callback.Callback
    public int onCreateView() {
        return this.layoutId;
    }

    public final int layoutId;

    public LoadingCallback( int layoutId, int mask, DefaultConstructorMarker marker) {
        // Bit 0 of the mask set means the caller passed no layout, so the loading layout is used
        // and the given id is ignored.
        this((mask & 1) != 0 ? R.layout.page_loading_v2 : layoutId);
    }

    public LoadingCallback() {
        this(0, 1, null);
    }
}
