// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: only what this app calls.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the refresh and load-more listeners (a SmartRefreshLayout). */
public interface RefreshLayout {
}
