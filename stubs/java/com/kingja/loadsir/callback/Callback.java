// Stand-in for LoadSir 1.3 (com.kingja.loadsir), not served by any registry: only what this app calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** One state page (loading, empty, error...) that a LoadService can show in place of its target. */
public abstract class Callback {
    /** The layout of this state's page. */
    protected abstract int onCreateView();

    /** Called on a click on the page; true means it was handled. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Inflates a new page of this state (LoadService keeps one per registered target). */
    public View getRootView(final Context context) {
        final View view = LayoutInflater.from(context).inflate(onCreateView(), null);
        // Result ignored; LoadSir calls OnReloadListener on false.
        view.setOnClickListener(v -> onReloadEvent(context, view));
        return view;
    }
}
