/*
 * Parcelable record of a long, four strings, an int and one nested Parcelable, written and read in
 * the same fixed order.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

public class vl implements Parcelable {
	public long b;
	public String c;
	public String d;
	public String e;
	/**
	 * f and g keep these defaults only on instances built with the no-argument constructor,
	 * because the Parcel constructor overwrites them.
	 */
	public String f = "0_1";
	public int g = 20001;
	public Parcelable h;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.b);
		dest.writeString(this.c);
		dest.writeString(this.d);
		dest.writeString(this.e);
		dest.writeString(this.f);
		dest.writeInt(this.g);
		dest.writeParcelable(this.h, flags);
	}

	public vl() {
	}

	public vl(Parcel in) {
		this.b = in.readLong();
		this.c = in.readString();
		this.d = in.readString();
		this.e = in.readString();
		this.f = in.readString();
		this.g = in.readInt();
		// The nested object's class is looked up through vl's class loader, so h's class must be
		// reachable from it.
		this.h = in.readParcelable(vl.class.getClassLoader());
	}

	public static final Creator<vl> a = new Creator<vl>() {
		@Override
		public vl createFromParcel(Parcel source) {
			return new vl(source);
		}

		@Override
		public vl[] newArray(int size) {
			return new vl[size];
		}
	};
}
