/*
 * ve subtype whose only content is a list of ud, parcelled as a typed list.
 */
package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class we extends ve implements Parcelable {
	public List<ud> a;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.a);
	}

	public we() {
	}

	public we(Parcel in) {
		// ud's creator field a rebuilds each element, and a list written as null is read back as
		// null.
		this.a = in.createTypedArrayList(ud.a);
	}

	public static final Creator<we> b = new Creator<we>() {
		@Override
		public we createFromParcel(Parcel source) {
			return new we(source);
		}

		@Override
		public we[] newArray(int size) {
			return new we[size];
		}
	};
}
