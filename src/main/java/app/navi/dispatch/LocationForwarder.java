/*
 * Receives map SDK location updates, converts each into the inner location type and passes it on
 * to the one registered listener. Converted locations that pass validation are also stored as the
 * converter's last location; invalid ones are still forwarded, just not stored.
 */
package app.navi.dispatch;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;

public final class LocationForwarder implements AMapLocationListener {

	// 定位监听器
	public Inner_3dMap_locationListener listener = null;

	public final void setListener(Inner_3dMap_locationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLocationChanged(AMapLocation aMapLocation) {
		Inner_3dMap_location location = null;
		try {
			location = LocationConverter.toInnerLocation(aMapLocation);
			// 若location有效，进行保存
			if (LocationValidator.isValid(location)) {
				LocationConverter.lastLocation = location;
			}
			if (listener != null) {
				listener.onLocationChanged(location);
			}
		} catch (Throwable e) {
			// Errors from conversion, validation or the listener are reported here instead of
			// propagating back to the SDK.
			ErrorReporter.report(e, "LocationListener", "onLocationChanged");
		}
	}
}
