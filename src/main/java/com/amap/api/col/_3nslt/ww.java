/*
 * ve subtype carrying an int, a coordinate, a string and a double, parcelled in that order.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class ww extends ve implements Parcelable {


    /**
     * Stays 20019 even after reading from a Parcel, because the constructor discards the parcelled
     * value.
     */
    public int a = 20019;
    public LatLng b;
    public String c = null;
    public double e = 0d;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.a);
        dest.writeParcelable(this.b, flags);
        dest.writeString(this.c);
        dest.writeDouble(this.e);
    }

    public ww() {
    }

    public ww(Parcel in) {
        // The int must still be read so the Parcel position moves past it. Skipping this read
        // would make b start at the wrong offset.
        in.readInt(); // a 不从 Parcel 恢复，保持默认值
        this.b = in.readParcelable(LatLng.class.getClassLoader());
        this.c = in.readString();
        this.e = in.readDouble();
    }

    public static final Creator<ww> d = new Creator<ww>() {
        @Override
        public ww createFromParcel(Parcel source) {
            return new ww(source);
        }

        @Override
        public ww[] newArray(int size) {
            return new ww[size];
        }
    };
}
