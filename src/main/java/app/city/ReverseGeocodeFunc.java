/*
 * A map step that ignores its trigger value and reverse-geocodes the stored location through
 * GeocodeHelper. RxJava turns a null result into an error instead of emitting it.
 */
package app.city;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeAddress;

import app.helper.GeocodeHelper;

import io.reactivex.functions.Function;

public final class ReverseGeocodeFunc<T, R> implements Function {
    public final AMapLocation location;

    public ReverseGeocodeFunc(AMapLocation location) {
        this.location = location;
    }

    public final RegeocodeAddress reverseGeocode(Integer it) {
        return GeocodeHelper.reverseGeocode(location.getLatitude(), location.getLongitude());
    }

    @Override
    public Object apply(Object value) {
        return this.reverseGeocode((Integer) value);
    }
}
