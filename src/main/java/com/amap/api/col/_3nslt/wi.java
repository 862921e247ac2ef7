/*
 * Parcelable record of four strings, a long, an int, a flag and another int, parcelled in the
 * order c, i, e, f, g, h, b, d.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

public class wi implements Parcelable, Cloneable {
    public String c;

    public wi(Parcel in) {
        this.c = in.readString();
        this.i = in.readInt();
        this.e = in.readString();
        this.f = in.readString();
        this.g = in.readString();
        this.h = in.readLong();
        // The flag travels as 1 or 0. On reading, any positive int means true, and zero or a
        // negative int means false.
        this.b = in.readInt() > 0;
        this.d = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c);
        dest.writeInt(this.i);
        dest.writeString(this.e);
        dest.writeString(this.f);
        dest.writeString(this.g);
        dest.writeLong(this.h);
        dest.writeInt(this.b ? 1 : 0);
        dest.writeInt(this.d);
    }

    /**
     * Field initializers run before the constructor body even though they appear later in the
     * class, so the Parcel constructor overwrites e and i.
     */
    public String e = "0";
    public int i = 0;
    public String f;
    public String g;
    public long h;

    public boolean b;

    public int d;

    public static final Creator<wi> a = new Creator<wi>() {
        @Override
        public wi createFromParcel(Parcel source) {
            return new wi(source);
        }

        @Override
        public wi[] newArray(int size) {
            return new wi[size];
        }
    };
}
