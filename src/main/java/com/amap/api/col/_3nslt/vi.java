package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import app.navi.dispatch.el;

import java.util.List;

/**
 * 订单信息
 */
public class vi implements Parcelable {
	public String a;               //订单id
	public int b = -1;         //订单类型
	public int c = -1;        //订单状态
	public LatLng d_4 = null;
	public String e;
	public String f = "1";
	public Poi g = null;
	public Poi h = null;
	public List<uh> i = null;

	public vi() {
	}

	@Override
	public String toString() {
		// Without an id there is nothing to send, so the result is null rather than an empty
		// object. Callers must check for null.
		if(TextUtils.isEmpty(this.a)){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\":\"");
		sb.append(this.a);
		sb.append("\"");
		sb.append(",");
		// Negative status (default -1) is left out. Order type is left out only when it is exactly
		// -1.
		if(this.c >= 0) {
			sb.append("\"orderStatus\":\"");
			sb.append(this.c);
			sb.append("\"");
			sb.append(",");
		}

		if (this.b != -1) {
			sb.append("\"orderType\":\"");
			sb.append(this.b);
			sb.append("\"");
			sb.append(",");
		}
		if(this.d_4 != null){
			sb.append("\"driverPosition\":\"");
			sb.append(el.a(this.d_4));
			sb.append("\"");
			sb.append(",");
		}
		// Position objects are written as strings that contain escaped JSON, so the quotes inside
		// them carry a backslash.
		if(this.g  != null){
			sb.append("\"startPosition\":\"");
			sb.append("{");
			// With no coordinate the poiId is skipped too and the value is the string "{}".
			if(this.g.getCoordinate() != null){
				if(!TextUtils.isEmpty(this.g.getPoiId())){
					sb.append("\\\"poiId\\\":\\\"");
					sb.append(this.g.getPoiId());
					sb.append("\\\",");
				}
				sb.append("\\\"pos\\\":\\\"");
				sb.append(el.a(this.g.getCoordinate()));
				sb.append("\\\"");
			}
			sb.append("}");
			sb.append("\",");
		}

		if(this.h != null){
			sb.append("\"endPosition\":\"");
			sb.append("{");
			if(this.h.getCoordinate() != null) {
				if(!TextUtils.isEmpty(this.h.getPoiId())){
					sb.append("\\\"poiId\\\":\\\"");
					sb.append(this.h.getPoiId());
					sb.append("\\\",");
				}

				sb.append("\\\"pos\\\":\\\"");
				sb.append(el.a(this.h.getCoordinate()));
				sb.append("\\\"");

			}
			sb.append("}");
			sb.append("\",");
		}

		if (this.i != null && this.i.size() > 0) {
			sb.append("\"viaPoints\":\"");
			sb.append("[");
			for (uh viaPoint : this.i) {
				if (viaPoint != null) {
					sb.append("{");
					sb.append("\\\"pos\\\":\\\"");
					sb.append(el.a(viaPoint.a()));
					sb.append("\\\"");
					if (!TextUtils.isEmpty(viaPoint.c())) {
						sb.append(",");
						sb.append("\\\"poiId\\\":\\\"");
						sb.append(viaPoint.c());
						sb.append("\\\"");
					}
					// A carpool order id is added to a via point only when the order type is 1.
					if (this.b == 1) {//拼车订单
						if (!TextUtils.isEmpty(viaPoint.b())) {
							sb.append(",");
							sb.append("\\\"carPoolOrderId\\\":\\\"");
							sb.append(viaPoint.b());
							sb.append("\\\"");
						}
					}
					sb.append("}");
					// A comma follows every entry but the last.
					if (this.i.indexOf(viaPoint) < this.i.size() - 1) {
						sb.append(",");
					}
				}
			}
			sb.append("]");
			sb.append("\",");
		}


		// Timestamp is always written last, so every earlier field can end with a comma. A null e
		// prints as "null".
		sb.append("\"timestamp\":\"");
		sb.append(this.e);
		sb.append("\"");
		sb.append("}");

		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.a);
		dest.writeInt(this.b);
		dest.writeInt(this.c);
		dest.writeParcelable(this.d_4, flags);
		dest.writeString(this.e);
		dest.writeString(this.f);
		dest.writeParcelable(this.g, flags);
		dest.writeParcelable(this.h, flags);
		// Field order here must match vi(Parcel) field for field.
		dest.writeTypedList(this.i);
	}

	public vi(Parcel in) {
		this.a = in.readString();
		this.b = in.readInt();
		this.c = in.readInt();
		this.d_4 = in.readParcelable(LatLng.class.getClassLoader());
		this.e = in.readString();
		this.f = in.readString();
		this.g = in.readParcelable(Poi.class.getClassLoader());
		this.h = in.readParcelable(Poi.class.getClassLoader());
		this.i = in.createTypedArrayList(uh.a);
	}

	public static final Creator<vi> CREATOR = new Creator<vi>() {
		@Override
		public vi createFromParcel(Parcel source) {
			return new vi(source);
		}

		@Override
		public vi[] newArray(int size) {
			return new vi[size];
		}
	};
}
