package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.UserInfo;

import java.util.List;

/**
 * Track result holding position, route lists, order state and timing fields.
 */
public class wl implements Parcelable {
    public LatLng a; //位置
    public float b; //角度
    public List<LatLng> c;
    public List<LatLng> d;
    public List<UserInfo> e;
    public ui f;
    public int g;    //剩余距离
    public int h;        //剩余时间
    public String i;   // 途经点时间
    public int j = -1;         // 订单状态
    public String k;
    public String l;
    public String m;
    public String n;
    public int o;
    public String p;

    /**
     * q is neither written nor read, so after a parcel round trip it is always null.
     */
    public List<Object> q;
    public List<ud> r;
    public int t;

    public int u;
    public String s;
    public String v;

    @Override
    public String toString() {
        // Only some fields appear here, and k is printed twice. f, l, n, r, u, s and v are partly
        // or wholly left out of the text.
        return "RouteTrackResult{" +
                "position=" + a +
                ", direction=" + b +
                ", points=" + c +
                ", historyPoints=" + d +
                ", userInfos=" + e +
                ", remainingDistance=" + g +
                ", estimatedTime=" + h +
                ", viaPointsTime='" + i + '\'' +
                ", orderStatus=" + j +
                ", trafficStatus='" + k + '\'' +
                ", tsTime='" + l + '\'' +
                ", uploadTime='" + m + '\'' +
                ", resultType=" + o +
                ", dataversion='" + p + '\'' +
                ", linkItemList=" + q +
                ", tollCost=" + t +
                ", trafficStatus=" + k +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.a, flags);
        dest.writeFloat(this.b);
        dest.writeTypedList(this.c);
        dest.writeTypedList(this.d);
        dest.writeTypedList(this.e);
        dest.writeParcelable(this.f, flags);
        dest.writeInt(this.g);
        dest.writeInt(this.h);
        dest.writeString(this.i);
        dest.writeInt(this.j);
        dest.writeString(this.k);
        dest.writeString(this.l);
        dest.writeString(this.m);
        dest.writeString(this.n);
        dest.writeInt(this.o);
        dest.writeString(this.p);
        // r is written between p and t. wl(Parcel) reads it at the same spot.
        dest.writeTypedList(this.r);
        dest.writeInt(this.t);
        dest.writeInt(this.u);
        dest.writeString(this.s);
        dest.writeString(this.v);
    }

    public wl() {
    }

    public wl(Parcel in) {
        this.a = in.readParcelable(com.amap.api.maps.model.LatLng.class.getClassLoader());
        this.b = in.readFloat();
        // The LatLng lists use LatLng.CREATOR. e uses UserInfo.CREATOR, matching writeTypedList.
        this.c = in.createTypedArrayList(com.amap.api.maps.model.LatLng.CREATOR);
        this.d = in.createTypedArrayList(com.amap.api.maps.model.LatLng.CREATOR);
        this.e = in.createTypedArrayList(com.amap.sctx.UserInfo.CREATOR);
        // f is a ui read through the class loader. Its fields keep the order from
        // ui.writeToParcel.
        this.f = in.readParcelable(ui.class.getClassLoader());
        this.g = in.readInt();
        this.h = in.readInt();
        this.i = in.readString();
        this.j = in.readInt();
        this.k = in.readString();
        this.l = in.readString();
        this.m = in.readString();
        this.n = in.readString();
        this.o = in.readInt();
        this.p = in.readString();
        // q is skipped here on purpose to mirror the writer. Adding it to only one side shifts
        // every later read.
        this.r = in.createTypedArrayList(ud.a);
        this.t = in.readInt();
        this.u = in.readInt();
        this.s = in.readString();
        this.v = in.readString();
    }

    public static final Creator<wl> w = new Creator<wl>() {
        @Override
        public wl createFromParcel(Parcel source) {
            return new wl(source);
        }

        @Override
        public wl[] newArray(int size) {
            return new wl[size];
        }
    };
}
