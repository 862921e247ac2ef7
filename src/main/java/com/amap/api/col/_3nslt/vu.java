/*
 * Wraps one vr in a Parcelable. It has no no-argument constructor, so a vu can only be built from
 * a Parcel.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

public class vu implements Parcelable, Cloneable {
	public vr b;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.b, flags);
	}

	public vu(Parcel in) {
		// vr's class loader lets the nested object's class be found.
		this.b = in.readParcelable(vr.class.getClassLoader());
	}

	public static final Creator<vu> a = new Creator<vu>() {
		@Override
		public vu createFromParcel(Parcel source) {
			return new vu(source);
		}

		@Override
		public vu[] newArray(int size) {
			return new vu[size];
		}
	};
}
