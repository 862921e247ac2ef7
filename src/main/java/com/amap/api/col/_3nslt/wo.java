/*
 * Parcelable record of sixteen fields: five strings, a coordinate list, a point, a double, six
 * ints, a list of ud and an SCTXRelayOrderInfo. writeToParcel and the Parcel constructor walk the
 * same order, a through h, then i before j, then k, l, m, n, o, p, which does not follow
 * declaration order.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.SCTXRelayOrderInfo;

import java.util.List;

public class wo implements Parcelable {
	public String a;
	public List<LatLng> b;
	public LatLng c;
	public double d;
	public int e;
	public int f;
	public int g;
	public String h;
	public String j;
	public String i;
	public int l;
	public int m;
	public int p = 0;
	public String n;
	public SCTXRelayOrderInfo o;
	public List<ud> k;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.a);
		dest.writeTypedList(this.b);
		dest.writeParcelable(this.c, flags);
		dest.writeDouble(this.d);
		dest.writeInt(this.e);
		dest.writeInt(this.f);
		dest.writeInt(this.g);
		dest.writeString(this.h);
		// i is written before j although j is declared first. The constructor reads them in this
		// same order, so swapping either side alone would exchange their values.
		dest.writeString(this.i);
		dest.writeString(this.j);
		dest.writeTypedList(this.k);
		dest.writeInt(this.l);
		dest.writeInt(this.m);
		dest.writeString(this.n);
		dest.writeParcelable(this.o, flags);
		dest.writeInt(this.p);
	}

	public wo() {
	}

	public wo(Parcel in) {
		this.a = in.readString();
		// LatLng's CREATOR rebuilds each point, and a null list stays null.
		this.b = in.createTypedArrayList(LatLng.CREATOR);
		this.c = in.readParcelable(LatLng.class.getClassLoader());
		this.d = in.readDouble();
		this.e = in.readInt();
		this.f = in.readInt();
		this.g = in.readInt();
		this.h = in.readString();
		this.i = in.readString();
		this.j = in.readString();
		this.k = in.createTypedArrayList(ud.a);
		this.l = in.readInt();
		this.m = in.readInt();
		this.n = in.readString();
		this.o = in.readParcelable(SCTXRelayOrderInfo.class.getClassLoader());
		this.p = in.readInt();
	}

	public static final Creator<wo> CREATOR = new Creator<wo>() {
		@Override
		public wo createFromParcel(Parcel source) {
			return new wo(source);
		}

		@Override
		public wo[] newArray(int size) {
			return new wo[size];
		}
	};
}
