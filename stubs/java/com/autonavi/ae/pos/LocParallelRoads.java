// Stand-in for AMap navigation SDK internals (com.autonavi), not served in a version this code fits: only what this app uses.
package com.autonavi.ae.pos;

/** The engine's parallel-road report: status, parallel-road flag and elevated-road flag. */
public class LocParallelRoads {
    public int nStatus;
    public int nFlag;
    public int hwFlag;
}
