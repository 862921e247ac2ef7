/*
 * Parcelable holder of two ints and three strings, written and read in the order b, c, d, e, f.
 * Both sides must change together, or every later field reads shifted data.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

public class vv implements Parcelable {


	/**
	 * 20008 survives only on instances made with the no-argument constructor.
	 */
	public int b = 20008;
	public String c;
	public String d;
	public int e;
	public String f;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.b);
		dest.writeString(this.c);
		dest.writeString(this.d);
		dest.writeInt(this.e);
		dest.writeString(this.f);
	}

	public vv() {
	}

	public vv(Parcel in) {
		this.b = in.readInt();
		this.c = in.readString();
		this.d = in.readString();
		this.e = in.readInt();
		this.f = in.readString();
	}

	public static final Creator<vv> a = new Creator<vv>() {
		@Override
		public vv createFromParcel(Parcel source) {
			return new vv(source);
		}

		@Override
		public vv[] newArray(int size) {
			return new vv[size];
		}
	};
}
