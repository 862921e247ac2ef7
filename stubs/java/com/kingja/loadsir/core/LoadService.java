// Stand-in for LoadSir 1.3 (com.kingja.loadsir), not served by any registry: only what this app calls.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered target: it is moved into a FrameLayout that takes its place (and layout params) in
 * its parent, and either the target or one state page is visible in that frame.
 */
public class LoadService<T> {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private final View target;
    private final FrameLayout loadLayout;

    LoadService(View target, List<Callback> callbacks) {
        for (Callback callback : callbacks) {
            this.callbacks.put(callback.getClass(), callback);
        }
        this.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        loadLayout = new FrameLayout(target.getContext());
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(loadLayout, index, params);
    }

    /** Hands the state's page to transport (the page is created now if it wasn't yet). */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(target.getContext(), page(callback));
        return this;
    }

    /**
     * Call on the main thread: views change at once here, while LoadSir posts calls from other
     * threads to it.
     */
    public void showCallback(Class<? extends Callback> callback) {
        show(page(callback));
    }

    public void showSuccess() {
        show(target);
    }

    private View page(Class<? extends Callback> callback) {
        View page = pages.get(callback);
        if (page == null) {
            page = callbacks.get(callback).getRootView(target.getContext());
            page.setVisibility(View.GONE);
            loadLayout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(callback, page);
        }
        return page;
    }

    private void show(View shown) {
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
