/*
 * ve subtype carrying a string, three ints, a byte array and two coordinates that may be null.
 * Fields go to the Parcel in the order a, b, c, d, e, f, g, which is not their declaration order,
 * and the Parcel constructor reads them in that same order.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class wa extends ve implements Parcelable {

	public String a;
	public int b;
	public int c;
	public int d;
	public LatLng f = null;
	public LatLng g = null;
	public byte[] e;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.a);
		dest.writeInt(this.b);
		dest.writeInt(this.c);
		dest.writeInt(this.d);
		dest.writeByteArray(this.e);
		dest.writeParcelable(this.f, flags);
		dest.writeParcelable(this.g, flags);
	}

	public wa() {
	}

	public wa(Parcel in) {
		this.a = in.readString();
		this.b = in.readInt();
		this.c = in.readInt();
		this.d = in.readInt();
		// A byte array written as null comes back null here, and an empty array comes back empty.
		this.e = in.createByteArray();
		this.f = in.readParcelable(LatLng.class.getClassLoader());
		this.g = in.readParcelable(LatLng.class.getClassLoader());
	}

	public static final Creator<wa> h = new Creator<wa>() {
		@Override
		public wa createFromParcel(Parcel source) {
			return new wa(source);
		}

		@Override
		public wa[] newArray(int size) {
			return new wa[size];
		}
	};
}
