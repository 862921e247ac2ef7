package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.UserInfo;

import java.util.List;

/**
 * Track result holding position, route lists, order state and timing fields.
 */
public class RouteTrackResult implements Parcelable {
    public LatLng position; //位置
    public float direction; //角度
    public List<LatLng> points;
    public List<LatLng> historyPoints;
    public List<UserInfo> userInfos;
    /**
     * Parceled directly after userInfos.
     */
    public ui f;
    public int remainingDistance;    //剩余距离
    public int estimatedTime;        //剩余时间
    public String viaPointsTime;   // 途经点时间
    /**
     * -1 until set; the value round-trips unchanged through a parcel.
     */
    public int orderStatus = -1;         // 订单状态
    public String trafficStatus;
    public String tsTime;
    public String uploadTime;
    public String n;
    public int resultType;
    public String dataVersion;

    /**
     * linkItemList is neither written nor read, so after a parcel round trip it is always null.
     */
    public List<Object> linkItemList;
    public List<ud> r;
    public int tollCost;

    public int u;
    public String s;
    public String v;

    @Override
    public String toString() {
        // Only some fields appear here, and trafficStatus is printed twice. f, n, r, u, s and v
        // are left out of the text.
        return "RouteTrackResult{" +
                "position=" + position +
                ", direction=" + direction +
                ", points=" + points +
                ", historyPoints=" + historyPoints +
                ", userInfos=" + userInfos +
                ", remainingDistance=" + remainingDistance +
                ", estimatedTime=" + estimatedTime +
                ", viaPointsTime='" + viaPointsTime + '\'' +
                ", orderStatus=" + orderStatus +
                ", trafficStatus='" + trafficStatus + '\'' +
                ", tsTime='" + tsTime + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", resultType=" + resultType +
                ", dataversion='" + dataVersion + '\'' +
                ", linkItemList=" + linkItemList +
                ", tollCost=" + tollCost +
                ", trafficStatus=" + trafficStatus +
                '}';
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. RouteTrackResult(Parcel) must read the same types in the same
     * sequence, down to u, s and v at the end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null position is written as a null marker and reads back as null.
        dest.writeParcelable(this.position, flags);
        dest.writeFloat(this.direction);
        // A null list is written as a null marker, so after a round trip it is null again, not
        // empty.
        dest.writeTypedList(this.points);
        dest.writeTypedList(this.historyPoints);
        dest.writeTypedList(this.userInfos);
        dest.writeParcelable(this.f, flags);
        dest.writeInt(this.remainingDistance);
        dest.writeInt(this.estimatedTime);
        dest.writeString(this.viaPointsTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.trafficStatus);
        dest.writeString(this.tsTime);
        dest.writeString(this.uploadTime);
        dest.writeString(this.n);
        dest.writeInt(this.resultType);
        dest.writeString(this.dataVersion);
        // r is written between dataVersion and tollCost. RouteTrackResult(Parcel) reads it at the same spot.
        dest.writeTypedList(this.r);
        dest.writeInt(this.tollCost);
        // u, s and v come last. A field added here must be read after v as well.
        dest.writeInt(this.u);
        dest.writeString(this.s);
        dest.writeString(this.v);
    }

    public RouteTrackResult() {
    }

    /**
     * Reads in writeToParcel's order. One read of the wrong type or in the wrong place corrupts
     * every field after it.
     */
    public RouteTrackResult(Parcel in) {
        this.position = in.readParcelable(com.amap.api.maps.model.LatLng.class.getClassLoader());
        this.direction = in.readFloat();
        // The LatLng lists use LatLng.CREATOR. userInfos uses UserInfo.CREATOR, matching writeTypedList.
        this.points = in.createTypedArrayList(com.amap.api.maps.model.LatLng.CREATOR);
        this.historyPoints = in.createTypedArrayList(com.amap.api.maps.model.LatLng.CREATOR);
        this.userInfos = in.createTypedArrayList(com.amap.sctx.UserInfo.CREATOR);
        // f is a ui read through the class loader. Its fields keep the order from
        // ui.writeToParcel.
        this.f = in.readParcelable(ui.class.getClassLoader());
        this.remainingDistance = in.readInt();
        this.estimatedTime = in.readInt();
        this.viaPointsTime = in.readString();
        this.orderStatus = in.readInt();
        this.trafficStatus = in.readString();
        this.tsTime = in.readString();
        this.uploadTime = in.readString();
        this.n = in.readString();
        this.resultType = in.readInt();
        this.dataVersion = in.readString();
        // linkItemList is skipped here on purpose to mirror the writer. Adding it to only one side shifts
        // every later read.
        this.r = in.createTypedArrayList(ud.a);
        // ud reads no bytes, so tollCost follows directly after the entries of r.
        this.tollCost = in.readInt();
        this.u = in.readInt();
        this.s = in.readString();
        this.v = in.readString();
    }

    /**
     * Builds instances through the Parcel constructor. newArray only allocates, so its entries
     * stay null.
     */
    public static final Creator<RouteTrackResult> w = new Creator<RouteTrackResult>() {
        @Override
        public RouteTrackResult createFromParcel(Parcel source) {
            return new RouteTrackResult(source);
        }

        @Override
        public RouteTrackResult[] newArray(int size) {
            // The array has size slots, all null.
            return new RouteTrackResult[size];
        }
    };
}
