// Stand-in for LoadSir 1.3 (com.kingja.loadsir), not served by any registry: only what this app calls.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Gets a state's page once, to set it up (texts, click listeners). */
public interface Transport {
    void order(Context context, View view);
}
