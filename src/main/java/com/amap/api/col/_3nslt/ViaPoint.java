package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 途经点: position, carpool order id and poiId.
 */
public class ViaPoint implements Parcelable {
	public LatLng position;
	public String carPoolOrderId;
	public String poiId;

	public LatLng getPosition() {
		return this.position;
	}

	public String getCarPoolOrderId() {
		return this.carPoolOrderId;
	}

	public String getPoiId() {
		return this.poiId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is position, carPoolOrderId, poiId. ViaPoint(Parcel) reads in the same order.
		dest.writeParcelable(this.position, flags);
		dest.writeString(this.carPoolOrderId);
		dest.writeString(this.poiId);
	}

	public ViaPoint() {
	}

	public ViaPoint(Parcel in) {
		this.position = in.readParcelable(LatLng.class.getClassLoader());
		this.carPoolOrderId = in.readString();
		this.poiId = in.readString();
	}

	/**
	 * TrackOrderInfo passes this creator to createTypedArrayList for viaPoints.
	 */
	public static final Creator<ViaPoint> a = new Creator<ViaPoint>() {
		@Override
		public ViaPoint createFromParcel(Parcel source) {
			return new ViaPoint(source);
		}

		@Override
		public ViaPoint[] newArray(int size) {
			return new ViaPoint[size];
		}
	};
}
