/*
 * Inflates a fixed layout with no other behavior, and empties its view cache when the view is
 * destroyed.
 */
package com.qx.runningdriver.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qx.commonlib.base.BaseFragment;

import java.util.HashMap;

public final class SaveMoneyFragment extends BaseFragment {
    /**
     * May stay null; clearFindViewByIdCache checks for that before clearing.
     */
    public HashMap viewCache;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131427422, container, false);
    }

    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, matching RentFragment's teardown order.
        clearFindViewByIdCache();
    }
}
