package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import app.navi.dispatch.TrackMessage;

/**
 * Wraps one TrackOrderInfo in a Parcelable. No-argument constructor exists here, so a vg can only
 * be built from a Parcel.
 */
public class vg extends TrackMessage implements Parcelable, Cloneable {
	public TrackOrderInfo b;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.b, flags);
	}

	public vg(Parcel in) {
		// The class loader of TrackOrderInfo is passed so the nested TrackOrderInfo object can be
		// found when this parcel is read.
		this.b = in.readParcelable(TrackOrderInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<vg> a = new Parcelable.Creator<vg>() {
		@Override
		public vg createFromParcel(Parcel source) {
			return new vg(source);
		}

		@Override
		public vg[] newArray(int size) {
			return new vg[size];
		}
	};
}
