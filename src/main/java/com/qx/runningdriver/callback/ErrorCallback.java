package com.qx.runningdriver.callback;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Error state of a LoadSir page; by default its view has the error_reload text that screens use
 * for retrying.
 */
public final class ErrorCallback extends com.kingja.loadsir.callback.Callback {
    public final int layoutId;

    public ErrorCallback(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Bit 0 of the mask set means no layout was passed, so the default error layout is used. */
    public ErrorCallback(int layoutId, int mask, DefaultConstructorMarker marker) {
        // With the bit clear, layoutId is used as given.
        this((mask & 1) != 0 ? R.layout.layout_error_callback : layoutId);
    }

    public ErrorCallback() {
        // Mask 1 selects the default layout, so the 0 passed is ignored.
        this(0, 1, null);
    }

    @Override
    public int onCreateView() {
        // LoadSir inflates the returned layout for the error state.
        return layoutId;
    }
}
