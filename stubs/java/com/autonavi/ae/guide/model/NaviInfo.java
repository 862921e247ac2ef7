// Stand-in for AMap navigation SDK internals (com.autonavi), not served in a version this code fits: only what this app uses.
package com.autonavi.ae.guide.model;

/** Only passed along by this app. */
public class NaviInfo {
}
