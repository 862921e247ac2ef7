// Stand-in for the AMap trace upload SDK (com.amap.api.trace), not served by any registry: only what this app uses.
package com.amap.api.trace;

public class TraceConfig {
    /** Whether the trace code logs what it does. */
    public static boolean DEBUG = false;
    private final long traceInterval;

    /** traceInterval: ms between two collected locations. */
    public TraceConfig(long traceInterval) {
        this.traceInterval = traceInterval;
    }

    public long getTraceInterval() {
        return traceInterval;
    }
}
