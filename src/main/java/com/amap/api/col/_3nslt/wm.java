/*
 * Wraps one wo in a Parcelable. It has no no-argument constructor, so a wm is only built from a
 * Parcel.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

public class wm implements Parcelable, Cloneable {
	public wo b;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.b, flags);
	}

	public wm(Parcel in) {
		// wo's class loader lets readParcelable find the nested wo class.
		this.b = in.readParcelable(wo.class.getClassLoader());
	}

	public static final Parcelable.Creator<wm> a = new Parcelable.Creator<wm>() {
		@Override
		public wm createFromParcel(Parcel source) {
			return new wm(source);
		}

		@Override
		public wm[] newArray(int size) {
			return new wm[size];
		}
	};
}
