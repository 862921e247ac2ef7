/*
 * Finishes the reverse-geocode path started in OpenCityManager.onLocationChanged. On the main
 * thread it takes the looked-up adcode, pairs it with the coordinates of the original location,
 * makes that the current city, and starts the region check.
 */
package app.city;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeAddress;

import app.helper.AppLogger;
import app.core.common.observer.ResponseObserver;

public final class ReverseGeocodeCallback extends ResponseObserver<RegeocodeAddress> {
    public final AMapLocation location;

    @Override
    public void onSuccess(RegeocodeAddress result) {
        super.onSuccess(result);
        // A null or empty adcode leaves currentCity null, so the next update without an adcode
        // tries the lookup again.
        if (result.getAdCode() != null && !result.getAdCode().isEmpty()) {
            AppLogger.debug("OpenCityHelper", "result.adCode:" + result.getAdCode());
            OpenCityManager
                    .setCurrentCity(
                            OpenCityManager.INSTANCE,
                            new OpenCityManager.OpenCityBean(
                                    result.getAdCode(),
                                    this.location.getLatitude(),
                                    this.location.getLongitude())
                    );
            OpenCityManager
                    .requestRegionExist(
                            OpenCityManager.INSTANCE,
                            result.getAdCode(),
                            location.getLatitude(),
                            location.getLongitude()
                    );
        }
    }

    public ReverseGeocodeCallback(AMapLocation location) {
        super();
        this.location = location;
    }
}
