/*
 * Carries a list of via points and two coordinates across a Parcel. The Parcel constructor reads
 * the list first, then c, then d, which is the order writeToParcel writes them.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class ui implements Parcelable {
	public List<ViaPoint> viaPoints; //途经点

	public LatLng c;
	public LatLng d;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.viaPoints);
		dest.writeParcelable(this.c, flags);
		dest.writeParcelable(this.d, flags);
	}

	public ui() {
	}

	public ui(Parcel in) {
		// ViaPoint's creator field a rebuilds each element, and a list written as null comes back
		// null.
		this.viaPoints = in.createTypedArrayList(ViaPoint.a);
		this.c = in.readParcelable(com.amap.api.maps.model.LatLng.class.getClassLoader());
		this.d = in.readParcelable(com.amap.api.maps.model.LatLng.class.getClassLoader());
	}

	/**
	 * Named CREATOR so that readParcelable (RouteTrackResult) finds it.
	 */
	public static final Creator<ui> CREATOR = new Creator<ui>() {
		@Override
		public ui createFromParcel(Parcel source) {
			return new ui(source);
		}

		@Override
		public ui[] newArray(int size) {
			return new ui[size];
		}
	};
}
