package com.qx.runningdriver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.FindCommentItemBean;
import com.qx.runningdriver.model.RecommendAreaBean;
import com.qx.runningdriver.ui.activity.MainActivity;
import com.qx.runningdriver.ui.activity.WaitReviewActivity;
import com.qx.runningdriver.ui.activity.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.adapter.BaseListAdapter;
import app.city.OpenCityManager;
import app.common.config.MapDefaults;
import app.ui.adapter.RecommendAreaAdapter;
import stubs.server.StubServer;

/** The discover tab on the main screen, against the stand-in server's data.json. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private ActivityController<MainActivity> controller;

    /**
     * Every test starts logged in with the default account.
     */
    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        TestEnv.login();
    }

    @After
    public void tearDown() {
        // Reset because the feed test sets the static page size to 2.
        MapDefaults.pageSize = 20;
        // Turned back on after the panel test switches GPS off.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Null when open() never got as far as building the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestEnv.logout();
    }

    /** The app started on the discover tab with this fix served, once the region check answered for it. */
    private View open(double lat, double lon, String adCode) {
        // Loading the class before the fix is sent lets the manager hear it. This line must stay
        // before fix().
        Object regions = OpenCityManager.INSTANCE; // listens to fixes from class load on
        TestEnv.fix(lat, lon, adCode);
        // Waiting for this adcode means the screen opens on the answer for this fix, not one left
        // from an earlier fix.
        TestEnv.waitUntil(() -> OpenCityManager.regionExist != null && adCode.equals(OpenCityManager.regionExist.getAdcode()));
        // The tab extra makes the main screen open on discover.
        Intent intent = new Intent(context, MainActivity.class).putExtra("intent_tab", "tab_find");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestEnv.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("f1") != null);
        // requireView() throws if the fragment has no view yet.
        return controller.get().getSupportFragmentManager().findFragmentByTag("f1").requireView();
    }

    private View openShanghai() {
        return open(31.23037, 121.4737, "310101");
    }

    private Intent nextStarted() {
        // Runs the click's posted work, so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static List<FindCommentItemBean> feed(View root) {
        RecyclerView list = root.findViewById(R.id.discover_comment_list_rv);
        return ((BaseListAdapter<FindCommentItemBean, ?>) list.getAdapter()).getData();
    }

    private static List<Integer> ids(List<FindCommentItemBean> comments) {
        List<Integer> ids = new ArrayList<>();
        for (FindCommentItemBean comment : comments) {
            ids.add(comment.getComment_poi_id());
        }
        return ids;
    }

    /** The item of the list at this adapter position, laid out. */
    private static View item(RecyclerView list, int position) {
        // Lets pending layout run. A position that is not laid out has no holder, and this line
        // then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the feed at this adapter position (0 is the header). */
    private static View row(View root, int position) {
        return item(root.findViewById(R.id.discover_comment_list_rv), position);
    }

    @Test
    public void bannersShowAndOpenTheirPages() {
        View root = openShanghai();
        ViewGroup banner = root.findViewById(R.id.discover_top_banner);
        // Relies on the banner's nesting: the page list is the first child of its first child.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        TestEnv.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2);

        item(pages, 0).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.com/activity/newdriver", page.getStringExtra(WebViewActivity.getUrlExtraKey()));

        root.findViewById(R.id.discover_middle_banner_iv).performClick();
        assertEquals("https://m.example.com/activity/invite", nextStarted().getStringExtra(WebViewActivity.getUrlExtraKey()));
    }

    @Test
    public void hotAreasOfTheAreaOpenTheSheet() {
        View root = openShanghai();
        RecyclerView areas = root.findViewById(R.id.discover_recommend_rv);
        TestEnv.waitUntil(() -> areas.getAdapter().getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (RecommendAreaBean area : ((RecommendAreaAdapter) areas.getAdapter()).recommendAreas) {
            ids.add(area.getPoi_id());
        }
        // Hot areas keep the order the server sends.
        assertEquals(Arrays.asList("P1002", "P1004", "P1001"), ids);

        item(areas, 0).findViewById(R.id.item_recommend_layout).performClick();
        View sheet = controller.get().findViewById(R.id.poiDetailView);
        TextView place = sheet.findViewById(R.id.nearby_details_name);
        TestEnv.waitUntil(() -> sheet.getVisibility() == View.VISIBLE && "南京东路步行街".contentEquals(place.getText()));
    }

    @Test
    public void feedLoadsPagesOpensPlacesAndPraises() {
        // A page size of 2 splits the four comments into two pages.
        MapDefaults.pageSize = 2;
        View root = openShanghai();
        TestEnv.waitUntil(() -> feed(root).size() == 2);
        assertEquals(Arrays.asList(6, 4), ids(feed(root)));
        // Row 1 is the first comment, since row 0 is the header.
        assertTrue(((TextView) row(root, 1).findViewById(R.id.item_comment_date)).getText().toString().startsWith("2026年12月"));

        ((SmartRefreshLayout) root.findViewById(R.id.discover_comment_refresh)).autoLoadMore();
        TestEnv.waitUntil(() -> feed(root).size() == 4);
        assertEquals(Arrays.asList(6, 4, 3, 1), ids(feed(root)));

        // the first comment's praise goes to the server and its count comes back into the row
        FindCommentItemBean first = feed(root).get(0);
        int step = first.getStep();
        // Praise toggles the count: it falls by one if already praised (is_related 1), otherwise
        // it rises, e.g. 5 becomes 6.
        int expected = first.is_related() == 1 ? step - 1 : step + 1;
        row(root, 1).findViewById(R.id.view_comment_praise_layout).performClick();
        // The row's bean is updated from the server's reply, so the wait is on the bean itself.
        TestEnv.waitUntil(() -> first.getStep() == expected);
        assertEquals(String.valueOf(expected), ((TextView) row(root, 1).findViewById(R.id.view_comment_tv_comment_praise_count)).getText().toString());

        row(root, 1).findViewById(R.id.item_comment_tv_location).performClick();
        View sheet = controller.get().findViewById(R.id.poiDetailView);
        TestEnv.waitUntil(() -> sheet.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sortChoiceReloadsTheFeed() {
        View root = openShanghai();
        TextView sort = root.findViewById(R.id.discover_filter_tv_sort);
        TestEnv.waitUntil(() -> "最新".contentEquals(sort.getText()) && feed(root).size() == 4);
        assertEquals(6, feed(root).get(0).getComment_poi_id());

        sort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView options = popup.getContentView().findViewById(R.id.dialog_filter_rv);
        // Option 1 is "最热"; the reload puts comment 4 first.
        item(options, 1).performClick();

        assertEquals("最热", sort.getText().toString());
        TestEnv.waitUntil(() -> feed(root).size() == 4 && feed(root).get(0).getComment_poi_id() == 4);
    }

    @Test
    public void filterListReachesDownToTheScreenBottom() {
        View root = openShanghai();
        TextView type = root.findViewById(R.id.discover_filter_tv_type);
        TestEnv.waitUntil(() -> feed(root).size() == 4);
        type.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the popup hangs below the filter bar and covers the screen under it
        Rect bar = new Rect();
        root.findViewById(R.id.discover_filter_layout).getGlobalVisibleRect(bar);
        int screenBottom = controller.get().getResources().getDisplayMetrics().heightPixels;
        // The popup's height must cover everything below the bar. With a screen 800 high and the
        // bar ending at 300, that is at least 500.
        assertTrue("popup height " + popup.getHeight(), popup.getHeight() >= screenBottom - bar.bottom);
    }

    @Test
    public void pendingReviewBubbleOpensWaitReview() {
        View root = openShanghai();
        View bubble = root.findViewById(R.id.discover_suspension_ll);
        TestEnv.waitUntil(() -> bubble.getVisibility() == View.VISIBLE);

        root.findViewById(R.id.tv_wait_review).performClick();
        assertEquals(WaitReviewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void panelShowsForUnopenedCityAndGpsOff() {
        // This adcode is not served, so the panel shows the region check's own text in place of
        // the feed and filters.
        View root = open(31.62278, 121.3974, "310151");
        View panel = root.findViewById(R.id.un_open_city_layout);
        TextView info = root.findViewById(R.id.discover_region_exist_tv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(OpenCityManager.regionExist.getInfo(), info.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.discover_comment_list_rv).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.discover_filter_layout).getVisibility());

        // GPS off in a served city
        controller.pause().stop().destroy();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        root = openShanghai();
        View openPanel = root.findViewById(R.id.un_open_city_layout);
        assertEquals(View.VISIBLE, openPanel.getVisibility());
        // With GPS off, even a served city shows the panel, with the GPS status text.
        assertEquals(context.getString(R.string.see_gps_status), ((TextView) root.findViewById(R.id.discover_region_exist_tv)).getText().toString());
    }
}
