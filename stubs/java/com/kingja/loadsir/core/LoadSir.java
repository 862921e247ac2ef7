// Stand-in for LoadSir 1.3 (com.kingja.loadsir), not served by any registry: only what this app calls.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/** A set of state pages; register(view) wraps a view so that one of them can be shown in its place. */
public class LoadSir {
    private static LoadSir defaultLoadSir = new Builder().build();
    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    /** The LoadSir that the last Builder.commit() set up. */
    public static LoadSir getDefault() {
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public <T> LoadService<T> register(View target) {
        return new LoadService<>(target, callbacks);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes this builder's LoadSir the default one. */
        public void commit() {
            defaultLoadSir = build();
        }

        public LoadSir build() {
            return new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
