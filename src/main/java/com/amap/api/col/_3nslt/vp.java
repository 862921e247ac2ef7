/*
 * Parcelable holder of two ints and two strings. The Parcel constructor reads b, c, d, e in
 * exactly the order writeToParcel writes them.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

public class vp implements Parcelable {

	/**
	 * 20016 holds only after no-argument construction, because a parcelled b replaces it.
	 */
	public int b = 20016;
	public String c;
	public int d;
	public String e;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.b);
		dest.writeString(this.c);
		dest.writeInt(this.d);
		dest.writeString(this.e);
	}

	public vp() {
	}

	public vp(Parcel in) {
		this.b = in.readInt();
		this.c = in.readString();
		this.d = in.readInt();
		this.e = in.readString();
	}

	public static final Creator<vp> a = new Creator<vp>() {
		@Override
		public vp createFromParcel(Parcel source) {
			return new vp(source);
		}

		@Override
		public vp[] newArray(int size) {
			return new vp[size];
		}
	};
}
