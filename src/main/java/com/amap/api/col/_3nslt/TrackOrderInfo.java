package com.amap.api.col._3nslt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import app.navi.dispatch.LatLngFormatter;

import java.util.List;

/**
 * 订单信息
 */
public class TrackOrderInfo implements Parcelable {
	public String orderId;               //订单id
	/**
	 * -1 means unset and keeps orderType out of toString.
	 */
	public int orderType = -1;         //订单类型
	public int orderStatus = -1;        //订单状态
	public LatLng driverPosition = null;
	public String timestamp;
	/**
	 * Defaults to "1". It is parceled but never appears in toString.
	 */
	public String f = "1";
	public Poi startPosition = null;
	public Poi endPosition = null;
	public List<ViaPoint> viaPoints = null;

	public TrackOrderInfo() {
	}

	/**
	 * Example: orderId "A1", orderStatus 2, timestamp "t", all else default gives
	 * {"id":"A1","orderStatus":"2","timestamp":"t"}.
	 */
	@Override
	public String toString() {
		// Without an id there is nothing to send, so the result is null rather than an empty
		// object. Callers must check for null.
		if(TextUtils.isEmpty(this.orderId)){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\":\"");
		sb.append(this.orderId);
		sb.append("\"");
		sb.append(",");
		// Negative status (default -1) is left out. Order type is left out only when it is exactly
		// -1.
		if(this.orderStatus >= 0) {
			sb.append("\"orderStatus\":\"");
			sb.append(this.orderStatus);
			sb.append("\"");
			sb.append(",");
		}

		if (this.orderType != -1) {
			sb.append("\"orderType\":\"");
			sb.append(this.orderType);
			sb.append("\"");
			sb.append(",");
		}
		if(this.driverPosition != null){
			sb.append("\"driverPosition\":\"");
			sb.append(LatLngFormatter.format(this.driverPosition));
			sb.append("\"");
			sb.append(",");
		}
		// Position objects are written as strings that contain escaped JSON, so the quotes inside
		// them carry a backslash.
		if(this.startPosition  != null){
			sb.append("\"startPosition\":\"");
			sb.append("{");
			// With no coordinate the poiId is skipped too and the value is the string "{}".
			if(this.startPosition.getCoordinate() != null){
				if(!TextUtils.isEmpty(this.startPosition.getPoiId())){
					sb.append("\\\"poiId\\\":\\\"");
					sb.append(this.startPosition.getPoiId());
					sb.append("\\\",");
				}
				sb.append("\\\"pos\\\":\\\"");
				sb.append(LatLngFormatter.format(this.startPosition.getCoordinate()));
				sb.append("\\\"");
			}
			sb.append("}");
			sb.append("\",");
		}

		if(this.endPosition != null){
			sb.append("\"endPosition\":\"");
			sb.append("{");
			// As with startPosition, a missing coordinate leaves only "{}" and drops the poiId.
			if(this.endPosition.getCoordinate() != null) {
				if(!TextUtils.isEmpty(this.endPosition.getPoiId())){
					sb.append("\\\"poiId\\\":\\\"");
					sb.append(this.endPosition.getPoiId());
					sb.append("\\\",");
				}

				sb.append("\\\"pos\\\":\\\"");
				sb.append(LatLngFormatter.format(this.endPosition.getCoordinate()));
				sb.append("\\\"");

			}
			sb.append("}");
			sb.append("\",");
		}

		// A null or empty list leaves viaPoints out entirely.
		if (this.viaPoints != null && this.viaPoints.size() > 0) {
			sb.append("\"viaPoints\":\"");
			sb.append("[");
			for (ViaPoint viaPoint : this.viaPoints) {
				// Null entries are skipped and write nothing.
				if (viaPoint != null) {
					sb.append("{");
					sb.append("\\\"pos\\\":\\\"");
					// Each entry starts with pos, so optional keys go after it with a leading
					// comma. Example: [{\"pos\":\"…\",\"poiId\":\"p1\"},{\"pos\":\"…\"}].
					sb.append(LatLngFormatter.format(viaPoint.getPosition()));
					sb.append("\\\"");
					if (!TextUtils.isEmpty(viaPoint.getPoiId())) {
						sb.append(",");
						sb.append("\\\"poiId\\\":\\\"");
						sb.append(viaPoint.getPoiId());
						sb.append("\\\"");
					}
					// A carpool order id is added to a via point only when the order type is 1.
					if (this.orderType == 1) {//拼车订单
						if (!TextUtils.isEmpty(viaPoint.getCarPoolOrderId())) {
							sb.append(",");
							sb.append("\\\"carPoolOrderId\\\":\\\"");
							sb.append(viaPoint.getCarPoolOrderId());
							sb.append("\\\"");
						}
					}
					sb.append("}");
					// A comma follows every entry but the last.
					if (this.viaPoints.indexOf(viaPoint) < this.viaPoints.size() - 1) {
						sb.append(",");
					}
				}
			}
			sb.append("]");
			sb.append("\",");
		}


		// Timestamp is always written last, so every earlier field can end with a comma. A null
		// timestamp prints as "null".
		sb.append("\"timestamp\":\"");
		sb.append(this.timestamp);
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
		// f is parceled here although toString ignores it.
		dest.writeString(this.orderId);
		dest.writeInt(this.orderType);
		dest.writeInt(this.orderStatus);
		dest.writeParcelable(this.driverPosition, flags);
		dest.writeString(this.timestamp);
		dest.writeString(this.f);
		dest.writeParcelable(this.startPosition, flags);
		dest.writeParcelable(this.endPosition, flags);
		// Field order here must match TrackOrderInfo(Parcel) field for field.
		dest.writeTypedList(this.viaPoints);
	}

	/**
	 * Reads in writeToParcel's order. Null parcelables and lists come back as null.
	 */
	public TrackOrderInfo(Parcel in) {
		this.orderId = in.readString();
		this.orderType = in.readInt();
		this.orderStatus = in.readInt();
		this.driverPosition = in.readParcelable(LatLng.class.getClassLoader());
		this.timestamp = in.readString();
		this.f = in.readString();
		this.startPosition = in.readParcelable(Poi.class.getClassLoader());
		this.endPosition = in.readParcelable(Poi.class.getClassLoader());
		// ViaPoint's creator is the field a.
		this.viaPoints = in.createTypedArrayList(ViaPoint.a);
	}

	public static final Creator<TrackOrderInfo> CREATOR = new Creator<TrackOrderInfo>() {
		@Override
		public TrackOrderInfo createFromParcel(Parcel source) {
			return new TrackOrderInfo(source);
		}

		@Override
		public TrackOrderInfo[] newArray(int size) {
			return new TrackOrderInfo[size];
		}
	};
}
