package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 途经点: position a(), carpool order id b(), poiId c().
 */
public class uh implements Parcelable {
	public LatLng d;
	public String e;
	public String f;

	public LatLng a() {
		return this.d;
	}

	public String b() {
		return this.e;
	}

	public String c() {
		return this.f;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.d, flags);
		dest.writeString(this.e);
		dest.writeString(this.f);
	}

	public uh() {
	}

	public uh(Parcel in) {
		this.d = in.readParcelable(LatLng.class.getClassLoader());
		this.e = in.readString();
		this.f = in.readString();
	}

	public static final Creator<uh> a = new Creator<uh>() {
		@Override
		public uh createFromParcel(Parcel source) {
			return new uh(source);
		}

		@Override
		public uh[] newArray(int size) {
			return new uh[size];
		}
	};
}
