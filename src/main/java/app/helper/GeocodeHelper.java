package app.helper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

import com.qx.commonlib.base.BaseApplication;

public class GeocodeHelper {

    /**
     * Looks up the address of a point through AMap's search service. It blocks on the network,
     * so callers run it off the main thread; a failed search is thrown as a RuntimeException.
     */
    public static RegeocodeAddress reverseGeocode(double lat, double lng) {
        try {
            // A new search object per call, on the application context.
            GeocodeSearch search = new GeocodeSearch(BaseApplication.getContext());
            // 200 is the search radius in metres around the point; GeocodeSearch.AMAP marks the
            // coordinates as AMap's system.
            return search.getFromLocation(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP));
        } catch (AMapException e) {
            // Wrapped so callers face no checked exception; the AMapException is kept as the
            // cause.
            throw new RuntimeException(e);
        }
    }
}
