package com.qx.runningdriver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.contrarywind.view.WheelView;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.PoiItemBean;
import com.qx.runningdriver.ui.activity.MainActivity;
import com.qx.runningdriver.ui.widget.PoiItemDetailPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.city.OpenCityManager;
import app.common.config.MapDefaults;
import app.poi.filter.PoiFilterDialog;
import app.session.GpsStateHelper;
import app.session.QxLocationManager;
import app.session.UserCenter;
import app.ui.adapter.PoiAdapter;
import stubs.server.StubServer;

/** The map tab on the main screen, against the stand-in server's data.json (places around 黄浦区). */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    /**
     * The fix most tests start from; NEARBY and MORE are listed in the order the server sorts by
     * distance from this point.
     */
    private static final double LAT = 31.23037, LON = 121.4737;
    /** The places within 3000 m of (LAT, LON), nearest first, and the farther ones the server adds as "more". */
    private static final List<String> NEARBY = Arrays.asList("P1003", "P1001", "P1006", "P1002", "P1007", "P1008", "P1005", "P1004", "P1014", "P1009", "P1010");
    private static final List<String> MORE = Arrays.asList("P1011", "P1012", "P1013", "P1015", "P1016");

    /**
     * The application context, used in tearDown to reach the LocationManager shadow and to log
     * out.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private ActivityController<MainActivity> controller;
    private RunningDriverFragment map;
    private View root;

    @Before
    public void setUp() throws Exception {
        StubServer server = TestEnv.SERVER;
        // Each test starts logged in; tearDown logs out locally, so no test sees the previous
        // one's session.
        TestEnv.login();
        // the app as it starts: no fix delivered and no district checked yet (both outlive a test in this JVM)
        Field last = QxLocationManager.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(QxLocationManager.getInstance(), null);
        OpenCityManager.currentCity = null;
        OpenCityManager.regionExist = null;
        // GpsStateHelper too outlives the test's application: watch the GPS switch on this one, as QXApp.onCreate does
        Field gps = GpsStateHelper.class.getDeclaredField("instance");
        gps.setAccessible(true);
        gps.set(null, null);
        // The field was just cleared, so getInstance() builds a fresh helper. start() must come
        // after that reset, or barsForUnservedDistrictAndGpsOff would switch GPS off without
        // anyone watching.
        GpsStateHelper.getInstance().start();
    }

    @After
    public void tearDown() {
        // The page size is static, so it outlives the test; listModePagesAndOpensPlaces sets it to
        // 5.
        MapDefaults.pageSize = 20;
        // barsForUnservedDistrictAndGpsOff turns GPS off; it is put back on for the next test.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This is null when a test failed before open() ran.
        if (controller != null) {
            // The activity is taken down in the order Android would use: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        // Logout runs after the activity is destroyed, so the screen never sees the logged-out
        // state while it is alive.
        UserCenter.getInstance().logoutLocal(context);
    }

    /** The main screen started (on the map tab), before any fix. */
    private void open() {
        // This is touched before the activity starts so the region check is already listening when
        // the first fix comes. Without it, fix() could wait for a regionExist that never arrives.
        Object regions = OpenCityManager.INSTANCE; // hears fixes from class load on
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab's fragment is committed asynchronously; "f0" is tab 0, the map.
        TestEnv.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("f0") != null);
        map = (RunningDriverFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f0");
        // requireView throws if the view isn't created; the wait above makes sure it is.
        root = map.requireView();
    }

    /** A fix handed to the app, once the region check answered for its district. */
    private static void fix(double lat, double lon, String adCode) {
        TestEnv.fix(lat, lon, adCode);
        // This waits for the adcode to match, not just for non-null. regionExist may still hold
        // the previous district's answer, and a null check would pass on that stale answer.
        TestEnv.waitUntil(() -> OpenCityManager.regionExist != null && adCode.equals(OpenCityManager.regionExist.getAdcode()));
    }

    /** The map tab at (LAT, LON) with the places the server returned as markers. */
    private void openAtHuangpu() {
        open();
        fix(LAT, LON, "310101");
        // This holds once all 11 NEARBY places have become markers.
        TestEnv.waitUntil(() -> map.getNormalMarkers().size() == NEARBY.size());
    }

    /** The main looper run, and time for a reply that should not come. */
    private static void settle() throws InterruptedException {
        // Five rounds of looper idle plus 100 ms sleep give about 500 ms for replies to land. A
        // "nothing changed" assertion afterwards only covers replies that would come within that
        // time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // also re-arms ButterKnife's debounced clicks
    }

    /**
     * Ids are kept in their original order, so comparisons also check the order.
     */
    private static List<String> ids(List<PoiItemBean> places) {
        List<String> ids = new ArrayList<>();
        for (PoiItemBean place : places) {
            ids.add(place.getPoi_id());
        }
        return ids;
    }

    /**
     * The listeners of this kind the fragment gave the map. AMap calls them from its native hit test and camera, which
     * don't run here; 3dmap 8.0.0 keeps them in its delegate's listener manager (com.amap.api.mapcore.util.g).
     */
    @SuppressWarnings("unchecked")
    private static <T> T listener(AMap map, Class<T> kind) throws Exception {
        Field delegateField = AMap.class.getDeclaredField("mapDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(map);
        for (Field field : delegate.getClass().getDeclaredFields()) {
            if (field.getType().getName().equals("com.amap.api.mapcore.util.g")) {
                field.setAccessible(true);
                Object manager = field.get(delegate);
                // The manager's list is looked up by the listener interface's hashCode. get(0)
                // takes the first registered listener and throws IndexOutOfBoundsException if the
                // fragment registered none of that kind.
                return ((List<T>) manager.getClass().getMethod("a", int.class).invoke(manager, kind.hashCode())).get(0);
            }
        }
        throw new AssertionError("no listener manager in " + delegate.getClass());
    }

    private void tap(Marker marker) throws Exception {
        // The listener is called directly, then the looper is idled so the work the fragment
        // posted has run before the asserts.
        listener(map.getAMap(), AMap.OnMarkerClickListener.class).onMarkerClick(marker);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog that holds this view (the main screen may show its own dialogs meanwhile). */
    private static Dialog dialogWith(int viewId) {
        TestEnv.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(viewId) != null));
        // This is only reached after the wait, so get() has a match. reduce keeps the last match,
        // the most recently shown dialog, because dialogs shown earlier may still be listed.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(viewId) != null).reduce((a, b) -> b).get();
    }

    private static View item(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out. findViewHolderForAdapterPosition returns null for
        // a position not bound yet, and .itemView would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void nearbyPlacesBecomeMarkers() throws Exception {
        open();
        assertTrue(map.getNormalMarkers().isEmpty());
        fix(LAT, LON, "310101");
        TestEnv.waitUntil(() -> map.getNormalMarkers().size() == NEARBY.size());
        assertEquals(NEARBY, ids(map.getMapPoiItemBeans()));
        Marker first = map.getNormalMarkers().get(0);
        assertEquals("NORMAL_MARKER", first.getSnippet());
        // The title is the marker's index in getNormalMarkers(): get(0) has "0", and get(5) in
        // markerTapOpensThePlaceAndBackClearsIt has "5".
        assertEquals("0", first.getTitle());
        assertEquals(31.22853, first.getPosition().latitude, 1e-6);
        assertEquals(121.47551, first.getPosition().longitude, 1e-6);

        // the farther places show as "pop" markers only for zoom in (10, 16]
        assertEquals(MORE, ids(map.getMoreList()));
        AMap.OnCameraChangeListener camera = listener(map.getAMap(), AMap.OnCameraChangeListener.class);
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(LAT, LON), 15f, 0f, 0f));
        assertEquals(MORE.size(), map.getPopMarkers().size());
        // Index 4 is the last of the five MORE places.
        assertEquals("POP_MARKER", map.getPopMarkers().get(4).getSnippet());
        assertEquals(31.67051, map.getPopMarkers().get(4).getPosition().latitude, 1e-6);
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(LAT, LON), 16.5f, 0f, 0f));
        assertTrue(map.getPopMarkers().isEmpty());
        // Zoom 10 is the excluded lower bound of (10, 16]; 16.5 above is past the upper bound.
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(LAT, LON), 10f, 0f, 0f));
        assertTrue(map.getPopMarkers().isEmpty());
    }

    @Test
    public void aFirstFixWithoutADistrictLeavesTheFirstLoadToTheNextFix() throws Exception {
        open();
        TestEnv.fix(LAT, LON, ""); // the location service could not name the district yet
        // This gives any load triggered by the district-less fix time to show up before asserting
        // there was none.
        settle();
        assertTrue(map.getNormalMarkers().isEmpty());
        fix(LAT, LON, "310101");
        TestEnv.waitUntil(() -> map.getNormalMarkers().size() == NEARBY.size());
    }

    @Test
    public void markerTapOpensThePlaceAndBackClearsIt() throws Exception {
        openAtHuangpu();
        PoiItemDetailPage sheet = controller.get().findViewById(R.id.poiDetailView);
        // Index 5 is P1008, NEARBY.get(5).
        Marker hotel = map.getNormalMarkers().get(5);

        tap(hotel);
        Marker overlay = map.getCurMarker();
        assertNotNull(overlay);
        assertEquals("5", overlay.getTitle());
        assertSame(hotel, map.getMapMarker());
        // The tapped marker is hidden while the overlay marker is drawn in its place.
        assertFalse(hotel.isVisible());
        TestEnv.waitUntil(() -> sheet.getCurrentPoiItem() != null && "P1008".equals(sheet.getCurrentPoiItem().getPoi_id()));
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // collapsed: the map's bottom buttons sit above the sheet's half peek
        View bottom = root.findViewById(R.id.rd_map_bottom_layout);
        assertEquals(sheet.getHalfPeekHeight(), ((ConstraintLayout.LayoutParams) bottom.getLayoutParams()).bottomMargin);

        // tapping the selection again only reloads the sheet; no second overlay
        PoiItemBean shown = sheet.getCurrentPoiItem();
        tap(overlay);
        assertSame(overlay, map.getCurMarker());
        // A reload replaces the sheet's item object, so a reference check tells it apart even when
        // the contents are equal.
        TestEnv.waitUntil(() -> sheet.getCurrentPoiItem() != shown);

        // back clears the selection and reloads the places
        List<PoiItemBean> before = map.getMapPoiItemBeans();
        click(root.findViewById(R.id.rd_map_back));
        assertNull(map.getCurMarker());
        assertNull(map.getMapMarker());
        assertTrue(hotel.isVisible());
        assertEquals(View.GONE, sheet.getVisibility());
        assertEquals(0, ((ConstraintLayout.LayoutParams) bottom.getLayoutParams()).bottomMargin);
        // A reload installs a new list, so a reference check detects it even when the ids are the
        // same.
        TestEnv.waitUntil(() -> map.getMapPoiItemBeans() != before);
        assertEquals(NEARBY, ids(map.getMapPoiItemBeans()));

        // locate asks the map to re-centre on the fix (the camera itself doesn't move without the native map)
        click(root.findViewById(R.id.rd_map_location));
        assertEquals(NEARBY.size(), map.getNormalMarkers().size());
    }

    @Test
    public void reloadRules() throws Exception {
        double b = 31.24400, c = 31.25070, d = 31.26200; // 1520 m north of LAT, then 745 m and 1260 m further
        open();
        // the first fix loads
        fix(LAT, LON, "310101");
        TestEnv.waitUntil(() -> map.getNormalMarkers().size() == NEARBY.size());

        // nothing reloads until 10 s after the tab was created
        List<PoiItemBean> first = map.getMapPoiItemBeans();
        TestEnv.fix(b, LON, "310101");
        // The tab was created moments ago, so neither the 1520 m move nor the switch-in may reload
        // yet.
        map.onSwitchIn();
        settle();
        assertSame(first, map.getMapPoiItemBeans());
        // This advances the looper clock past the 10 s guard without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // then a fix more than 1000 m from where the last request was made reloads, a nearer one doesn't
        TestEnv.fix(b, LON, "310101");
        TestEnv.waitUntil(() -> map.getMapPoiItemBeans() != first);
        List<PoiItemBean> moved = map.getMapPoiItemBeans();
        assertEquals("P1002", moved.get(0).getPoi_id()); // now the nearest
        // c is 745 m from b, where the last request was made, so this doesn't reload.
        TestEnv.fix(c, LON, "310101");
        settle();
        assertSame(moved, map.getMapPoiItemBeans());

        // a tab switch-in reloads, but not twice within a second
        map.onSwitchIn();
        TestEnv.waitUntil(() -> map.getMapPoiItemBeans() != moved);
        List<PoiItemBean> switched = map.getMapPoiItemBeans();
        map.onSwitchIn();
        settle();
        assertSame(switched, map.getMapPoiItemBeans());
        // A full second passes before the next switch-in, clearing the one-second guard.
        Thread.sleep(1000);
        map.onSwitchIn();
        TestEnv.waitUntil(() -> map.getMapPoiItemBeans() != switched);

        // with a marker selected neither a switch-in nor a move reloads
        tap(map.getNormalMarkers().get(0));
        List<PoiItemBean> selected = map.getMapPoiItemBeans();
        Thread.sleep(1000);
        map.onSwitchIn();
        // d is 1260 m beyond c, enough to reload without a selection; the selection alone holds it
        // back.
        TestEnv.fix(d, LON, "310101");
        settle();
        assertSame(selected, map.getMapPoiItemBeans());
        click(root.findViewById(R.id.rd_map_back));
        TestEnv.waitUntil(() -> map.getMapPoiItemBeans() != selected);
        List<PoiItemBean> back = map.getMapPoiItemBeans();
        TestEnv.fix(d, LON, "310101");
        TestEnv.waitUntil(() -> map.getMapPoiItemBeans() != back);

        // in a district the service doesn't cover, a switch-in doesn't reload
        fix(d, LON, "310151");
        List<PoiItemBean> unserved = map.getMapPoiItemBeans();
        Thread.sleep(1000);
        map.onSwitchIn();
        settle();
        assertSame(unserved, map.getMapPoiItemBeans());
    }

    @Test
    public void filterNarrowsThePlacesAndTappingAgainClearsIt() throws Exception {
        openAtHuangpu();
        TextView filter = root.findViewById(R.id.rd_filter);
        click(filter);
        PoiFilterDialog dialog = (PoiFilterDialog) dialogWith(R.id.city_category_rv);

        // the categories /v1/poi/findfilter returned for the district; 景点 (id 5) chosen
        RecyclerView categories = dialog.findViewById(R.id.city_category_rv);
        TextView scenic = item(categories, 5).findViewById(R.id.tvFilter);
        assertEquals("景点", scenic.getText().toString());
        click(scenic);
        assertTrue(item(categories, 5).findViewById(R.id.tvFilter).isSelected());
        assertFalse(item(categories, 0).findViewById(R.id.tvFilter).isSelected());

        // 08:00 picked on the hour wheel
        click(dialog.findViewById(R.id.poi_filter_time_tv_value));
        Dialog picker = dialogWith(R.id.hour);
        ((WheelView) picker.findViewById(R.id.hour)).setValue(8);
        click(picker.findViewById(R.id.btnSubmit));
        assertEquals("08:00", ((TextView) dialog.findViewById(R.id.poi_filter_time_tv_value)).getText().toString());

        click(dialog.findViewById(R.id.submit));
        assertFalse(dialog.isShowing());
        // /v1/poi/nearby got city_category=5 and time_int=8: the scenic places open at 8 o'clock
        TestEnv.waitUntil(() -> ids(map.getMapPoiItemBeans()).equals(Arrays.asList("P1002", "P1004", "P1010")));
        assertEquals(3, map.getNormalMarkers().size());
        assertEquals("取消筛选", filter.getText().toString());
        assertEquals(5, map.getPoiRequest().getCity_category());
        assertEquals(8, map.getPoiRequest().getTime_int());

        // tapping again clears the filter: /v1/poi/nearby gets no category, radius, stars or hour
        click(filter);
        assertEquals("筛选", filter.getText().toString());
        TestEnv.waitUntil(() -> ids(map.getMapPoiItemBeans()).equals(NEARBY));
        assertEquals(0, map.getPoiRequest().getCity_category());
        assertEquals(0, map.getPoiRequest().getRadius());
        assertEquals(0, map.getPoiRequest().getStar_level());
        // The hour resets to -1 rather than 0, since 0 is itself an hour that could be asked for;
        // the other fields reset to 0.
        assertEquals(-1, map.getPoiRequest().getTime_int());

        // and the next tap opens the dialog again, reset
        click(filter);
        // The same dialog instance shows again, with its choices back at their defaults.
        assertTrue(dialog.isShowing());
        assertTrue(item(categories, 0).findViewById(R.id.tvFilter).isSelected());
        assertEquals("选择时间点", ((TextView) dialog.findViewById(R.id.poi_filter_time_tv_value)).getText().toString());
    }

    @Test
    public void listModePagesAndOpensPlaces() throws Exception {
        // With pages of 5, the 11 nearby places come as 5, 5 and 1, and a fourth request returns
        // empty.
        MapDefaults.pageSize = 5;
        openAtHuangpu();
        click(root.findViewById(R.id.rd_top_switch_list));
        assertEquals(View.GONE, root.findViewById(R.id.rd_map_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rd_poi_list_layout).getVisibility());
        RecyclerView rows = root.findViewById(R.id.rd_list_rv);
        PoiAdapter adapter = (PoiAdapter) rows.getAdapter();
        TestEnv.waitUntil(() -> adapter.getItems().size() == 5);
        assertEquals(NEARBY.subList(0, 5), ids(adapter.getItems()));

        // load-more asks the next pages of 5 until one comes back empty (the 11 places within 5000 m)
        SmartRefreshLayout refresh = root.findViewById(R.id.rd_list_refreshLayout);
        refresh.autoLoadMore();
        TestEnv.waitUntil(() -> adapter.getItems().size() == 10);
        refresh.autoLoadMore();
        TestEnv.waitUntil(() -> adapter.getItems().size() == 11);
        refresh.autoLoadMore();
        // The empty fourth page must add nothing; settle gives its reply time to land.
        settle();
        assertEquals(NEARBY, ids(adapter.getItems()));
        // coming back to the tab reloads the first page only
        map.onSwitchIn();
        TestEnv.waitUntil(() -> adapter.getItems().size() == 5);

        // a row opens the place in the full sheet; its navigate action hands the route to a map app
        View row = item(rows, 0);
        assertEquals("上海博物馆", ((TextView) row.findViewById(R.id.item_poi_list_tv_title)).getText().toString());
        click(row.findViewById(R.id.item_poi_list_layout));
        PoiItemDetailPage sheet = controller.get().findViewById(R.id.poiDetailView);
        TestEnv.waitUntil(() -> sheet.getCurrentPoiItem() != null && "P1003".equals(sheet.getCurrentPoiItem().getPoi_id()));
        click(row.findViewById(R.id.item_poi_list_tv_navi));
        Intent route = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // These are P1003's coordinates, the same ones asserted for the first marker.
        assertTrue(route.getDataString(), route.getDataString().startsWith("geo:31.22853,121.47551"));

        // where nothing is near, the list shows its empty state
        click(root.findViewById(R.id.rd_top_switch_map));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rd_map_layout).getVisibility());
        // No places lie near this fix in 310112, so the list shows its empty state.
        fix(31.11282, 121.38162, "310112");
        click(root.findViewById(R.id.rd_top_switch_list));
        TestEnv.waitUntil(() -> refresh.getVisibility() == View.GONE);
        assertTrue(adapter.getItems().isEmpty());
    }

    @Test
    public void inviteHandsTheLinkToWeChat() {
        openAtHuangpu();
        click(root.findViewById(R.id.rd_friends));
        Dialog share = dialogWith(R.id.wechat);
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.wechat));
        // WeChat isn't installed here, and the SDK says so
        assertEquals("您未安装微信或微版本过低，\n建议安装新版本微信后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void barsForUnservedDistrictAndGpsOff() {
        open();
        fix(31.62278, 121.3974, "310151");
        shadowOf(Looper.getMainLooper()).idle();
        View regionBar = root.findViewById(R.id.region_exist_info_bottom), gpsBar = root.findViewById(R.id.gps_info_bottom);
        View switchList = root.findViewById(R.id.rd_top_switch_list);
        assertEquals(View.VISIBLE, regionBar.getVisibility());
        assertEquals("当前区域暂未开通服务，敬请期待", ((TextView) root.findViewById(R.id.region_exist_info_tv)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.rd_map_bottom_layout).getVisibility());
        assertFalse(switchList.isEnabled());
        // The switch is disabled and dimmed to half opacity while the district is unserved.
        assertEquals(0.5f, switchList.getAlpha(), 0f);

        fix(LAT, LON, "310101");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, regionBar.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rd_map_bottom_layout).getVisibility());
        assertTrue(switchList.isEnabled());

        // With GPS off, the GPS bar replaces the region bar and the same controls are disabled.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gpsBar.getVisibility());
        assertEquals(View.GONE, regionBar.getVisibility());
        assertFalse(switchList.isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.rd_map_bottom_layout).getVisibility());
    }
}
