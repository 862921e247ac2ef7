// Stand-in for the AMap trace upload SDK (com.amap.api.trace), not served by any registry: only what this app uses.
package com.amap.api.trace;

import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;

/** Collects the vehicle's (and order's) track and uploads it. */
public interface TraceManagerBase {
    void setUploadListener(UploadListener listener);
    void setTraceConfig(TraceConfig config);
    void destroy();
    void setOrderInfo(OrderInfo orderInfo);
    void startTrace(VehicleInfo vehicleInfo);
    void setVehicleInfo(VehicleInfo vehicleInfo);
    void stopTrace();
    boolean isStarted();
}
