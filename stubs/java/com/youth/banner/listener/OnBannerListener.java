// Stand-in for Banner 1.x (com.youth.banner), not served by any registry: only what this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position indexes the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
