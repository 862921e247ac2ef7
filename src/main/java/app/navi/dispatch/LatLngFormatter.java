package app.navi.dispatch;

import com.amap.api.maps.model.LatLng;

/**
 * Writes a coordinate as the track service reads it: "longitude,latitude".
 */
public class LatLngFormatter {
    public static String format(LatLng latLng) {
        // Longitude comes first, e.g. 116.397128,39.916527.
        return GeoFormatter.formatCoordinate(latLng.longitude) + "," + GeoFormatter.formatCoordinate(latLng.latitude);
    }
}
