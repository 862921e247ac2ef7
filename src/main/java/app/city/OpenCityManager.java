/*
 * Tracks which city the device is in and whether the server reports that region as open. Location
 * updates arrive through onLocationChanged. An update whose adcode differs from currentCity
 * replaces it and calls checkRegionExist. An update with no adcode, while no city is known yet, is
 * reverse-geocoded off the main thread by ReverseGeocodeFunc and finished by
 * ReverseGeocodeCallback. Every server reply goes through RegionExistCallback, which stores it in
 * regionExist and notifies each RegionListener. The state lives in static fields, and the static
 * initializer registers INSTANCE with the location manager when the class loads.
 */
package app.city;

import com.amap.api.location.AMapLocation;
import com.qx.runningdriver.api.QXApp;
import com.qx.runningdriver.model.RegionExistBean;

import app.helper.AppLogger;
import network.RequestComposer;
import app.session.QxLocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 开通的城市信息管理
 */
public final class OpenCityManager implements QxLocationManager.LocationListener {

    /**
     * Must stay above the static block. Static initializers run in text order, so the block would
     * otherwise see null here.
     */
    public static final OpenCityManager INSTANCE = new OpenCityManager();

    /**
     * A plain ArrayList with no locking. RegionExistCallback iterates it directly, so add and
     * remove listeners outside onRegionExist. A listener added twice is notified twice, and remove
     * drops only one occurrence.
     */
    public final static List<RegionListener> listeners = new ArrayList<>();

    /**
     * 当前位置信息相关的开通城市信息
     */
    public static RegionExistBean regionExist;

    public static RegionExistBean getRegionExist() {
        return regionExist;
    }

    /**
     * Writes the shared static field, so every caller of getRegionExist sees the value.
     */
    public void setRegionExist(RegionExistBean regionExist) {
        this.regionExist = regionExist;
    }

    public interface RegionListener {

        /**
         * 开通城市查询结果回调
         *
         * @param existBean 城市信息
         */
        void onRegionExist(RegionExistBean existBean);
    }

    public static final class OpenCityBean {

        public final String adCode;
        public final double latitude;
        public final double longitude;

        public OpenCityBean(String code, double lat, double lng) {
            this.adCode = code;
            this.latitude = lat;
            this.longitude = lng;
        }

        public final String getAdCode() {
            return adCode;
        }

        /**
         * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenCityBean)) {
                return false;
            }
            OpenCityBean objBean = (OpenCityBean) obj;
            return Objects.equals(adCode, objBean.adCode)
                    && Double.compare(latitude, objBean.latitude) == 0
                    && Double.compare(longitude, objBean.longitude) == 0;

        }

        @Override
        public int hashCode() {
            // Hashes the same three values that equals compares. doubleToLongBits agrees with
            // Double.compare on equality, so equal beans hash alike. Each 64-bit pattern is folded
            // to an int by XOR-ing its high and low halves.
            int result = (adCode != null ? adCode.hashCode() : 0) * 31;
            long latitudeBits = Double.doubleToLongBits(latitude);
            long longitudeBits = Double.doubleToLongBits(longitude);
            return (result + (int) (latitudeBits ^ latitudeBits >>> 32)) * 31
                    + (int) (longitudeBits ^ longitudeBits >>> 32);
        }

        @Override
        public String toString() {
            return "OpenCityBean(adCode=" + adCode + ", latitude=" + latitude + ", longitude=" + longitude + ")";
        }
    }

    static {
        // Starts a region check from the last cached fix before any new update arrives. A fix
        // without an adcode is skipped. currentCity stays null, so the first live update triggers
        // another check even if its adcode is the same.
        AMapLocation lastLocation = QxLocationManager.getInstance().getLastLocation();
        if (lastLocation != null && lastLocation.getAdCode() != null && !lastLocation.getAdCode().isEmpty()) {
            String adCode = lastLocation.getAdCode();
            INSTANCE.requestRegionExist(adCode, lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        QxLocationManager.getInstance().addListener(INSTANCE);
    }

    public static void addListener(RegionListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(RegionListener listener) {
        listeners.remove(listener);
    }

    public static OpenCityBean currentCity;

    // 供回调类访问的静态入口
    public static List<RegionListener> getListeners(OpenCityManager manager) {
        return listeners;
    }

    public static void setCurrentCity(OpenCityManager manager, OpenCityBean city) {
        currentCity = city;
    }

    public static void requestRegionExist(OpenCityManager manager, String code, double latitude, double longitude) {
        manager.requestRegionExist(code, latitude, longitude);
    }

    /**
     * The request only runs because subscribe is called here. The RequestComposer transformer is
     * applied first, then RegionExistCallback receives the result.
     */
    public void requestRegionExist(String code, double latitude, double longitude) {
        AppLogger.verbose("OpenCityHelper", "requestRegionExist");
        ApiProvider.getApi()
                .checkRegionExist(code, latitude, longitude)
                .compose(RequestComposer.composeContext(QXApp.getInstance()))
                .subscribe(new RegionExistCallback());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 流转到地理反编码回调的流, 处理城市信息
        if (aMapLocation.getAdCode() == null || aMapLocation.getAdCode().isEmpty()) {
            // Reverse geocoding is tried only while no city is known; after that, updates without
            // an adcode are ignored. Observable.just(1) is just a trigger: the map step does the
            // blocking lookup on the io scheduler, and the callback runs on the main thread.
            if (currentCity == null) {
                Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .map(new ReverseGeocodeFunc(aMapLocation))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ReverseGeocodeCallback(aMapLocation));
            }
        } else {
            // Example: if currentCity holds X, an update with X does nothing, while an update with
            // Y replaces currentCity and checks Y.
            if (currentCity == null || !Objects.equals(currentCity.getAdCode(), aMapLocation.getAdCode())) {

                // currentCity is set before the request, so a failed request is not retried until
                // the adcode changes again.
                currentCity = new OpenCityBean(
                        aMapLocation.getAdCode(),
                        aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                requestRegionExist(aMapLocation.getAdCode(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        }
    }

}
