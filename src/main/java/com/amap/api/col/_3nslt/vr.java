package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried by vu; it holds no field the app reads.
 */
public class vr implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes no bytes and vr(Parcel) reads none. A new field needs both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public vr() {
	}

	public vr(Parcel in) {
	}

	public static final Creator<vr> CREATOR = new Creator<vr>() {
		@Override
		public vr createFromParcel(Parcel source) {
			return new vr(source);
		}

		@Override
		public vr[] newArray(int size) {
			return new vr[size];
		}
	};
}
