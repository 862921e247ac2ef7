/*
 * Sets up and moves an AMap map for the driver screens. initMap fixes the zoom range and gestures,
 * applies a custom style read from two asset files, styles and turns on the my-location dot, and
 * drops a marker at the last known location when one is ready. The icon methods map a point of
 * interest's category alias, and in getPoiIconByStars its star count, to a drawable id, with -1
 * meaning no icon. The camera methods recentre either the map passed in or the one held since
 * construction, using the shared QxLocationManager location or a default centre.
 */
package app.driver.presenter;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.PoiItemBean;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BasePresenter;
import app.core.common.base.BaseView;
import app.session.QxLocationManager;
import app.helper.StorageUtils;
import app.common.config.MapDefaults;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MapPresenter extends BasePresenter<MapPresenter.MapView> {
    /**
     * The map given at construction. moveToLocation and animateToLocation act on it, while initMap
     * and the other camera methods act on the map passed as a parameter.
     */
    public final AMap map;

    static {
        new Companion(null);
    }

    public MapPresenter(@NotNull Context context, @NotNull AMap amap) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(amap, "amap");

        this.map = amap;
    }

    public final void initMap(@NotNull Context context, @NotNull AMap amap) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(amap, "amap");

        // Zoom is held between levels 0 and 19. Tilt, rotate and the zoom buttons are turned off;
        // only the scale bar is turned on.
        amap.setMaxZoomLevel(19);
        amap.setMinZoomLevel(0);
        amap.getUiSettings().setTiltGesturesEnabled(false);
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.getUiSettings().setRotateGesturesEnabled(false);
        final UiSettings settings = amap.getUiSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "amap.uiSettings");
        settings.setScaleControlsEnabled(true);

        // 设置地图样式
        CustomMapStyleOptions mapStyle = createMapStyle(context);
        // The style object is built fresh from asset bytes on each initMap call.
        amap.setCustomMapStyle(mapStyle);

        // 设置定位大头针样式
        MyLocationStyle myLocationStyle = createLocationStyle();
        amap.setMyLocationStyle(myLocationStyle);
        // 定位显示
        amap.setMyLocationEnabled(true);

        // 初始化时显示标记
        QxLocationManager locationManager = QxLocationManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(locationManager, "QxLocationManger.getInstance()");
        // The marker is added only when the location manager reports a ready fix. Otherwise the
        // map starts with just the my-location layer, and nothing here adds the marker later.
        if(locationManager.isLocationReady()) {
            AMapLocation lastLocation = locationManager.getLocation();
            MarkerOptions markerOpt = new MarkerOptions();
            Intrinsics.checkExpressionValueIsNotNull(lastLocation, "lastLocation");
            // The marker uses the same drawable as the my-location dot, and its title and snippet
            // are fixed strings, so every such marker carries the same labels.
            markerOpt.position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                    .title("locationmarker")
                    .snippet("POP_MARKER")
                    .icon(BitmapDescriptorFactory.fromResource(
                            R.drawable.location_marker));
            amap.addMarker(markerOpt);
        }
    }

    public final MyLocationStyle createLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        // Alpha zero makes both the stroke and the fill of the accuracy circle invisible, so only
        // the icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // The dot follows the location and turns with the device; the map is not moved to keep it
        // centred.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        return myLocationStyle;
    }

    /**
     * Plain icon set. A null, empty or whitespace-only alias returns -1, as does any alias outside
     * the eleven cases; callers must treat -1 as no icon. Example: "hotel" gives R.drawable.hotel,
     * and "bar" gives -1.
     */
    public final int getPoiIcon(@NotNull PoiItemBean item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        // 若為空，則不顯示
        if(item.getPoi_category_alias() == null || StringsKt.isBlank(item.getPoi_category_alias())) {
            return -1;
        }
        // The String switch is case-sensitive and does not trim, so "Hotel" or " hotel" falls
        // through to -1.
        switch(item.getPoi_category_alias()) {
            case "transportation":
                return R.drawable.bus;
            case "company":
                return R.drawable.company;
            case "hotel":
                return R.drawable.hotel;
            case "hospital":
                return R.drawable.hospital;
            case "industrial":
                return R.drawable.industry;
            case "nightclub":
                return R.drawable.night_club;
            case "office":
                return R.drawable.office;
            case "residence":
                return R.drawable.residence;
            case "restaurant":
                return R.drawable.restaurant;
            case "scenic":
                return R.drawable.scenic;
            case "shop":
                return R.drawable.shop;
            default:
                return -1;
        }
    }

    /**
     * Picks the icon set by star count: 2 uses the _2 set, 3 uses the _3 set, and every other
     * value (0, 1, 4 or 5, for example) uses the gray set. The alias then picks the drawable, with
     * the same -1 rules as getPoiIcon. Example: stars 3 and alias "shop" give R.drawable.shop_3;
     * stars 5 and "shop" give R.drawable.shop_gray.
     */
    public final int getPoiIconByStars(@NotNull PoiItemBean item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        switch(item.getStars()) {
            case 2:
                return getTwoStarPoiIcon(item);

            case 3:
                return getThreeStarPoiIcon(item);

            default:
                return getDefaultPoiIcon(item);
        }
    }

    /**
     * Gray variants of the plain set. Alias handling and the -1 result match getPoiIcon case for
     * case.
     */
    public final int getDefaultPoiIcon(PoiItemBean item) {
        // 若為空，則不顯示
        if(item.getPoi_category_alias() == null || StringsKt.isBlank(item.getPoi_category_alias())) {
            return -1;
        }
        switch(item.getPoi_category_alias()) {
            case "transportation":
                return R.drawable.bus_gray;
            case "company":
                return R.drawable.company_gray;
            case "hotel":
                return R.drawable.hotel_gray;
            case "hospital":
                return R.drawable.hospital_gray;
            case "industrial":
                return R.drawable.industry_gray;
            case "nightclub":
                return R.drawable.night_club_gray;
            case "office":
                return R.drawable.office_gray;
            case "residence":
                return R.drawable.residence_gray;
            case "restaurant":
                return R.drawable.restaurant_gray;
            case "scenic":
                return R.drawable.scenic_gray;
            case "shop":
                return R.drawable.shop_gray;
            default:
                return -1;
        }
    }

    /**
     * Three-star variants, with the same alias handling and -1 result.
     */
    public final int getThreeStarPoiIcon(PoiItemBean item) {
        // 若為空，則不顯示
        if(item.getPoi_category_alias() == null || StringsKt.isBlank(item.getPoi_category_alias())) {
            return -1;
        }
        switch(item.getPoi_category_alias()) {
            case "transportation":
                return R.drawable.bus_3;
            case "company":
                return R.drawable.company_3;
            case "hotel":
                return R.drawable.hotel_3;
            case "hospital":
                return R.drawable.hospital_3;
            case "industrial":
                return R.drawable.industry_3;
            case "nightclub":
                return R.drawable.night_club_3;
            case "office":
                return R.drawable.office_3;
            case "residence":
                return R.drawable.residence_3;
            case "restaurant":
                return R.drawable.restaurant_3;
            case "scenic":
                return R.drawable.scenic_3;
            case "shop":
                return R.drawable.shop_3;
            default:
                return -1;
        }
    }

    /**
     * Two-star variants, with the same alias handling and -1 result.
     */
    public final int getTwoStarPoiIcon(PoiItemBean item) {
        // 若為空，則不顯示
        if(item.getPoi_category_alias() == null || StringsKt.isBlank(item.getPoi_category_alias())) {
            return -1;
        }
        switch(item.getPoi_category_alias()) {
            case "transportation":
                return R.drawable.bus_2;
            case "company":
                return R.drawable.company_2;
            case "hotel":
                return R.drawable.hotel_2;
            case "hospital":
                return R.drawable.hospital_2;
            case "industrial":
                return R.drawable.industry_2;
            case "nightclub":
                return R.drawable.night_club_2;
            case "office":
                return R.drawable.office_2;
            case "residence":
                return R.drawable.residence_2;
            case "restaurant":
                return R.drawable.restaurant_2;
            case "scenic":
                return R.drawable.scenic_2;
            case "shop":
                return R.drawable.shop_2;
            default:
                return -1;
        }
    }

    /**
     * Enables custom styling and passes the raw bytes of the style.data and style_extra.data
     * assets straight to the options. The bytes are not inspected here.
     */
    public final CustomMapStyleOptions createMapStyle(Context context) {
        CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
        mapStyleOptions.setEnable(true);
        // 获取样式定义文件
        byte[] styleData = StorageUtils.readAsset(context, "style.data");
        // 获取额外样式定义文件
        byte[] styleExtraData = StorageUtils.readAsset(context, "style_extra.data");
        mapStyleOptions.setStyleData(styleData);
        mapStyleOptions.setStyleExtraData(styleExtraData);
        return mapStyleOptions;
    }

    /**
     * 移动到某个点
     */
    public final void moveCameraTo(@NotNull AMap amap, @NotNull LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(amap, "amap");
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        // changeLatLng moves only the centre, so the current zoom is kept.
        amap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * 移动到默认位置
     */
    public final void moveToDefaultLocation(@NotNull AMap amap) {
        Intrinsics.checkParameterIsNotNull(amap, "amap");
        // The pan to MapDefaults.defaultCenter is animated; the zoom to level 15 is then applied
        // with an immediate moveCamera.
        amap.animateCamera(CameraUpdateFactory.changeLatLng(MapDefaults.defaultCenter));
        amap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * 移动到当前位置
     */
    public final void moveToLocation() {
        // Reads the last fix from the shared location manager. With no fix the method does
        // nothing. It acts on the held map, not on a parameter.
        QxLocationManager locationManager = QxLocationManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(locationManager, "QxLocationManger.getInstance()");
        AMapLocation location = locationManager.getLocation();

        if(location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            // Zoom level 15, the same as moveToDefaultLocation.
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }


    /**
     * 动画移动过去
     */
    public final void animateToLocation() {
        // Same lookup and null rule as moveToLocation, but only the centre is animated and the
        // current zoom is kept.
        QxLocationManager locationManager = QxLocationManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(locationManager, "QxLocationManger.getInstance()");
        AMapLocation location = locationManager.getLocation();

        if(location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    public final void bindView(MapView mapView) {
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * View type for this presenter; it declares nothing beyond BaseView.
     */
    public interface MapView extends BaseView {
    }
}
