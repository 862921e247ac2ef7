package app.navi.dispatch;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;

/**
 * One collected point: the fix, the vehicle and the order it belongs to, and for an order change
 * the time of the change (statusTime).
 */
public class TracePoint {
    public AMapLocation location;
    public OrderInfo orderInfo;
    public VehicleInfo vehicleInfo;
    /**
     * Read back by getStatusTime; it stays 0 when setTime is never called.
     */
    public long time;

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getStatusTime() {
        return time;
    }
}
