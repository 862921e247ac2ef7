package app.navi;

import android.os.Looper;
import android.os.Parcel;

import com.amap.api.col._3nslt.RouteTrackResult;
import com.amap.api.col._3nslt.TrackOrderInfo;
import com.amap.api.col._3nslt.ViaPoint;
import com.amap.api.col._3nslt.ud;
import com.amap.api.col._3nslt.ui;
import com.amap.api.col._3nslt.vg;
import com.amap.api.col._3nslt.wm;
import com.amap.api.col._3nslt.wo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.ae.route.model.RerouteOption;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qx.runningdriver.model.AMapNaviListenerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.navi.dispatch.MessageDispatcher;
import app.navi.dispatch.NaviController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigation internals: MessageDispatcher's fan-out to the app's navi listener and the data sink, and the track messages' parcels. */
@RunWith(RobolectricTestRunner.class)
public class NaviInternalsTest {
    private static NaviInfo info(int distance, int time) {
        NaviInfo info = new NaviInfo();
        info.setPathRetainDistance(distance);
        info.setPathRetainTime(time);
        return info;
    }

    @Test
    public void dispatcherFansNaviEventsOutToEveryRegisteredListener() {
        // The dispatcher comes from getInstance, so the finally block destroys it to keep this
        // test's listeners and controller from outliving the test.
        MessageDispatcher dispatcher = MessageDispatcher.getInstance(RuntimeEnvironment.getApplication());
        AMapNaviListenerImpl first = new AMapNaviListenerImpl();
        AMapNaviListenerImpl second = new AMapNaviListenerImpl();
        dispatcher.addNaviListener(first);
        dispatcher.addNaviListener(second);
        dispatcher.addNaviListener(first); // already registered: still told once
        try {
            dispatcher.obtainMessage(1, "not a NaviInfo").sendToTarget(); // caught; later events still pass
            dispatcher.obtainMessage(40, new AMapCalcRouteResult()).sendToTarget(); // route calculated
            dispatcher.obtainMessage(26, 1).sendToTarget(); // navigation started
            dispatcher.obtainMessage(1, info(1200, 300)).sendToTarget(); // first guidance update
            dispatcher.obtainMessage(1, info(900, 200)).sendToTarget();
            // The messages above are only queued; idle delivers them in the order sent, before the
            // checks run.
            shadowOf(Looper.getMainLooper()).idle();

            // Two, not three: the repeated registration of first was not added again.
            assertEquals(2, dispatcher.getNaviListeners().size());
            for (AMapNaviListenerImpl listener : Arrays.asList(first, second)) {
                // Every registered listener received the guidance updates.
                assertTrue(listener.naviIndex > 0);
                assertEquals(1200, listener.totalDistance); // the totals of the first update stay
                assertEquals(300, listener.totalTime);
            }

            // a path the engine deletes is deleted from the controller's data sink
            List<String> sink = new ArrayList<>();
            // An anonymous subclass with an empty reroute, enough to carry a dataSink.
            NaviController controller = new NaviController() {
                @Override
                public void reroute(RerouteOption option, boolean auto) {
                }
            };
            // The proxy records each call as method name plus arguments. Returning null works only
            // for methods with void or object results; a primitive result would throw on unboxing.
            controller.dataSink = (NaviController.DataSink) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NaviController.DataSink.class},
                    (proxy, method, args) -> {
                        sink.add(method.getName() + Arrays.deepToString(args));
                        return null;
                    });
            dispatcher.setController(controller);
            dispatcher.obtainMessage(55, 7L).sendToTarget(); // a path to delete
            shadowOf(Looper.getMainLooper()).idle();
            // The 7L from the message is the single element of the args array, so deepToString
            // gives [[7]].
            assertEquals(Arrays.asList("deletePaths[[7]]"), sink);
        } finally {
            dispatcher.destroy();
        }
    }

    private static ViaPoint via(double lat, double lon, String orderId, String poiId) {
        ViaPoint point = new ViaPoint();
        point.position = new LatLng(lat, lon);
        point.carPoolOrderId = orderId;
        point.poiId = poiId;
        return point;
    }

    @Test
    public void trackMessagesSurviveAParcelRoundTrip() {
        TrackOrderInfo order = new TrackOrderInfo();
        order.orderId = "order-1";
        order.orderType = 1; // carpool: via points carry their order id
        order.orderStatus = 3;
        order.driverPosition = new LatLng(31.23, 121.47);
        order.timestamp = "1600000000";
        order.startPosition = new Poi("start", new LatLng(31.24, 121.48), "B0001");
        order.endPosition = new Poi("end", new LatLng(31.25, 121.5), "");
        // The second via point has neither order id nor poi id, so the round trip also has to
        // carry the missing values.
        order.viaPoints = Arrays.asList(via(31.235, 121.475, "c1", "V1"), via(31.245, 121.49, null, null));
        Parcel in = Parcel.obtain();
        in.writeParcelable(order, 0);
        // Rewind before reading; otherwise the read starts at the end of what was written.
        in.setDataPosition(0);
        Parcel trip = Parcel.obtain();
        // Two round trips: what is read back here is written into trip, and trip is read again
        // below.
        vg.a.createFromParcel(in).writeToParcel(trip, 0);
        trip.setDataPosition(0);
        TrackOrderInfo copy = vg.a.createFromParcel(trip).b;

        // toString gives JSON. Nested objects and lists appear in it as JSON strings and are
        // parsed a second time below.
        JsonObject json = JsonParser.parseString(copy.toString()).getAsJsonObject();
        // orderId is written under the key "id".
        assertEquals("order-1", json.get("id").getAsString());
        assertEquals("3", json.get("orderStatus").getAsString());
        // Positions print longitude first with six decimals: LatLng(31.23, 121.47) becomes
        // 121.470000,31.230000.
        assertEquals("121.470000,31.230000", json.get("driverPosition").getAsString());
        assertEquals("B0001", JsonParser.parseString(json.get("startPosition").getAsString()).getAsJsonObject().get("poiId").getAsString());
        JsonArray vias = JsonParser.parseString(json.get("viaPoints").getAsString()).getAsJsonArray();
        assertEquals(2, vias.size());
        assertEquals("c1", vias.get(0).getAsJsonObject().get("carPoolOrderId").getAsString());
        assertEquals("121.490000,31.245000", vias.get(1).getAsJsonObject().get("pos").getAsString());
        assertEquals("1600000000", json.get("timestamp").getAsString());

        RouteTrackResult track = new RouteTrackResult();
        track.position = new LatLng(31.2, 121.4);
        track.f = new ui();
        track.f.viaPoints = order.viaPoints;
        track.f.d = new LatLng(31.3, 121.5);
        // Set only so that the null after the round trip shows this list is left out of the
        // parcel.
        track.linkItemList = Arrays.<Object>asList("link");
        track.r = Arrays.asList(new ud(), new ud());
        track.orderStatus = 2;
        track.dataVersion = "v7";
        track.tollCost = 15;
        track.v = "last";
        Parcel parcel = Parcel.obtain();
        track.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // writeToParcel wrote no class name, so the class's own creator reads the parcel from its
        // start.
        RouteTrackResult back = RouteTrackResult.w.createFromParcel(parcel);
        assertEquals(track.position, back.position);
        // The first via point comes back with its poi id V1.
        assertEquals("V1", back.f.viaPoints.get(0).getPoiId());
        assertEquals(track.f.d, back.f.d);
        assertEquals(2, back.r.size());
        assertEquals(2, back.orderStatus);
        assertEquals("v7", back.dataVersion);
        assertEquals(15, back.tollCost);
        assertEquals("last", back.v);
        assertNull(back.linkItemList); // not parcelled

        wo route = new wo();
        route.a = "route-1";
        Parcel routes = Parcel.obtain();
        routes.writeParcelable(route, 0);
        routes.setDataPosition(0);
        Parcel again = Parcel.obtain();
        // Same write, read, write and read sequence as for the order above.
        wm.a.createFromParcel(routes).writeToParcel(again, 0);
        again.setDataPosition(0);
        assertEquals("route-1", wm.a.createFromParcel(again).b.a);
    }
}
