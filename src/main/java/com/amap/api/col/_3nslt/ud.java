package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carried in lists by we, RouteTrackResult and wo; it holds no field the app reads.
 */
public class ud implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, and ud(Parcel) reads nothing. Both must change together, or the fields after
	 * r shift.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public ud() {
	}

	public ud(Parcel in) {
	}

	public static final Creator<ud> a = new Creator<ud>() {
		@Override
		public ud createFromParcel(Parcel source) {
			return new ud(source);
		}

		@Override
		public ud[] newArray(int size) {
			return new ud[size];
		}
	};
}
