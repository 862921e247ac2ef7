package app.ui.state;

import com.qx.runningdriver.R;

import f.y.d.e_2;

/**
 * Loading state whose layout id is fixed at construction and handed back by e().
 */
public final class LoadingCallback extends d.g.a.b.a {
    public LoadingCallback(int i) {
        this.layoutId = i;
    }

    @Override // d.g.a.b.a
    public int e() {
        return this.layoutId;
    }

    public final int layoutId;

    public LoadingCallback( int i, int i2, e_2 defaultConstructorMarker) {
        // Bit 0 of the mask set means the caller passed no layout, so the loading layout is used
        // and the given id is ignored.
        this((i2 & 1) != 0 ? R.layout.page_loading_v2 : i);
    }

    public LoadingCallback() {
        this(0, 1, null);
    }
}
