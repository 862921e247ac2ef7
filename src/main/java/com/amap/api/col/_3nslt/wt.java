package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import app.navi.dispatch.TrackMessage;

/**
 * TrackMessage subtype that carries one string.
 */
public class wt extends TrackMessage implements Parcelable {
    public String b;

    public wt(Parcel in) {
        // Only b is carried. Any state held in TrackMessage is not parcelled by this class.
        this.b = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.b);
    }

    public static final Creator<wt> a = new Creator<wt>() {
        @Override
        public wt createFromParcel(Parcel source) {
            return new wt(source);
        }

        @Override
        public wt[] newArray(int size) {
            return new wt[size];
        }
    };
}
