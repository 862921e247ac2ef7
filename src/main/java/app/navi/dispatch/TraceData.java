/*
 * Plain data holder grouping a named, timestamped record with its vehicle, order and location
 * models.
 */
package app.navi.dispatch;

public class TraceData {
    public String name;
    public long createTime;
    public String id;
    public int type;
    public VehicleModel vehicle;
    public OrderModel order;
    public LocationModel location;
    public int status;
    public String content;
}
