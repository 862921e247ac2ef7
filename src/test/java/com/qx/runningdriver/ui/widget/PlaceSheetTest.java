package com.qx.runningdriver.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.activity.EditReviewActivity;
import com.qx.runningdriver.ui.activity.MyReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.common.config.MapDefaults;
import app.session.UserCenter;
import app.ui.adapter.PoiCommentAdapter;
import app.ui.adapter.MyReviewAdapter;
import com.qx.commonlib.model.LoadingState;
import com.qx.runningdriver.model.CommentBean;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import network.ServiceFactory;
import stubs.server.StubServer;

/** The place sheet, opened from a row of My reviews, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSheetTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private ActivityController<MyReviewActivity> controller;

    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        TestEnv.login();
    }

    @After
    public void tearDown() {
        // pageSize is static and shared by every test; it goes back to 20 so one page per comment
        // does not leak into the next test.
        MapDefaults.pageSize = 20;
        // null restores the default io scheduler after holdRequests.
        RxJavaPlugins.setIoSchedulerHandler(null);
        if (controller != null) {
            // The screen is destroyed before the local logout, so none of its requests runs
            // without a session.
            controller.pause().stop().destroy();
        }
        UserCenter.getInstance().logoutLocal(context);
    }

    /** My reviews started and the row of this place tapped; the sheet once it shows the place. */
    public static PoiItemDetailPage openSheet(MyReviewActivity activity, String poiId) {
        RecyclerView reviews = activity.findViewById(R.id.review_list_rv);
        // My reviews loads asynchronously, so the wait lasts until the adapter holds a row for
        // this place. That also guarantees the search loop below ends.
        TestEnv.waitUntil(() -> reviews.getAdapter() != null && ((MyReviewAdapter) reviews.getAdapter()).items.stream().anyMatch(r -> r.getPoi_id().equals(poiId)));
        MyReviewAdapter adapter = (MyReviewAdapter) reviews.getAdapter();
        int row = 0;
        while (!adapter.items.get(row).getPoi_id().equals(poiId)) row++;
        // The row is scrolled to and laid out first; findViewHolderForAdapterPosition gives null
        // for a row that is not laid out.
        reviews.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        reviews.findViewHolderForAdapterPosition(row).itemView.performClick();
        PoiItemDetailPage sheet = activity.findViewById(R.id.poiDetailView);
        // The sheet counts as open only when it is visible, has its place, and lists at least one
        // comment.
        TestEnv.waitUntil(() -> sheet.getVisibility() == View.VISIBLE && sheet.getCurrentPoiItem() != null
                && ((PoiCommentAdapter) ((RecyclerView) sheet.findViewById(R.id.rv_detail_list)).getAdapter()).getDataList().size() > 0);
        return sheet;
    }

    private PoiItemDetailPage openSheet(String poiId) {
        controller = Robolectric.buildActivity(MyReviewActivity.class).setup();
        return openSheet(controller.get(), poiId);
    }

    /** From here on the app's requests wait until the test runs them, as replies of a slow network would. */
    private static List<Runnable> holdRequests() {
        List<Runnable> held = new ArrayList<>();
        // Every task meant for the io scheduler is appended to held instead of run, with the
        // list's add method serving as the executor.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        return held;
    }

    /** The held requests sent and answered, and the main looper run over their replies. */
    private static void answer(List<Runnable> held) {
        // The list is copied and cleared before running, so requests scheduled while these run
        // land in held for the next answer. They are not added to the list being iterated.
        List<Runnable> now = new ArrayList<>(held);
        held.clear();
        for (Runnable request : now) request.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ids of the comments the sheet lists. */
    private static List<Integer> shown(PoiCommentAdapter comments) {
        List<Integer> ids = new ArrayList<>();
        for (CommentBean c : comments.getDataList()) ids.add(c.getComment_id());
        return ids;
    }

    /** The ids of the place's approved comments on the server, the ones its sheet lists. */
    private static List<Integer> approved(String poiId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement c : TestEnv.SERVER.table("comments")) {
            // Status 3 marks an approved comment, and only those are listed on a place's sheet.
            if (c.getAsJsonObject().get("poi_id").getAsString().equals(poiId) && c.getAsJsonObject().get("status").getAsInt() == 3) {
                ids.add(c.getAsJsonObject().get("comment_id").getAsInt());
            }
        }
        return ids;
    }

    private static void scrollDown(RecyclerView list) {
        // A small scroll up comes first, so the long scroll down always moves the list and fires
        // its scroll listener, even when it already sits at the bottom.
        list.scrollBy(0, -50);
        list.scrollBy(0, 5000);
    }

    /** The view of the first list row that shows this text in the given view id. */
    public static View row(RecyclerView list, int id, String text) {
        // Only attached children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void rowOpensSheetWithDetailAndCommentsPagedByPageSize() throws InterruptedException {
        PoiItemDetailPage sheet = openSheet("P1002");
        RecyclerView list = sheet.findViewById(R.id.rv_detail_list);
        PoiCommentAdapter comments = (PoiCommentAdapter) list.getAdapter();
        // the place again, one comment a page: paging starts over at page 1
        MapDefaults.pageSize = 1;
        sheet.loadPoiItemFullScreen("P1002", -1);
        TestEnv.waitUntil(() -> comments.getDataList().size() == 1);
        assertEquals("南京东路步行街", ((TextView) list.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rd_item_detail_info_layout).getVisibility());
        // total counts every comment row of P1002 on the server; with a page size of 1, the last
        // page number equals it.
        int total = 0;
        for (JsonElement c : TestEnv.SERVER.table("comments")) {
            if (c.getAsJsonObject().get("poi_id").getAsString().equals("P1002")) total++;
        }
        // scrolling down asks for the next page, one page at a time
        int pages = total;
        for (int page = 2; page <= pages; page++) {
            // A final copy of page, for the lambda.
            int shown = page;
            list.scrollBy(0, -50);
            list.scrollBy(0, 5000);
            TestEnv.waitUntil(() -> comments.getDataList().size() == shown);
        }
        // a page past the end adds nothing and is asked for again next time
        list.scrollBy(0, -50);
        list.scrollBy(0, 5000);
        // The empty page past the end leaves the current page at the last one, so the next scroll
        // asks for the same page again.
        TestEnv.waitUntil(() -> sheet.getCurrentPage() == pages && comments.getLoadingState() != com.qx.commonlib.model.LoadingState.Loading);
        assertEquals(total, comments.getDataList().size());
        // a place the server doesn't know leaves the open sheet as it was
        sheet.loadPoiItemFullScreen("P9999", -1);
        // Nothing should change here, so there is no state to wait for. The looper runs for about
        // one second (20 × 50 ms) before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("P1002", sheet.getCurrentPoiItem().getPoi_id());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() {
        PoiItemDetailPage sheet = openSheet("P1002");
        RecyclerView list = sheet.findViewById(R.id.rv_detail_list);
        PoiCommentAdapter comments = (PoiCommentAdapter) list.getAdapter();
        MapDefaults.pageSize = 1;
        sheet.loadPoiItemFullScreen("P1002", -1);
        TestEnv.waitUntil(() -> comments.getDataList().size() == 1 && comments.getLoadingState() == LoadingState.Finish);
        // page 2 is refused (the session ended meanwhile): the sheet keeps page 1
        String token = ServiceFactory.token;
        // A token the server refuses, restored before the retry so that page 2 can then succeed.
        ServiceFactory.token = "expired";
        scrollDown(list);
        // The loading state is set at once by the scroll, before any reply.
        assertEquals(LoadingState.Loading, comments.getLoadingState());
        TestEnv.waitUntil(() -> comments.getLoadingState() == LoadingState.Finish);
        ServiceFactory.token = token;
        assertEquals(1, comments.getDataList().size());
        assertEquals(1, sheet.getCurrentPage());
        // the next scroll asks for page 2 again, not page 3
        scrollDown(list);
        TestEnv.waitUntil(() -> comments.getDataList().size() == 2 && comments.getLoadingState() == LoadingState.Finish);
        // Sorted, because only which comments are shown is checked, not their order.
        assertEquals(approved("P1002"), shown(comments).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void anotherPlacesFirstPageReplacesTheComments() {
        PoiItemDetailPage sheet = openSheet("P1002");
        RecyclerView list = sheet.findViewById(R.id.rv_detail_list);
        PoiCommentAdapter comments = (PoiCommentAdapter) list.getAdapter();
        // a place with no comments: its empty view, not the last place's comments
        sheet.loadPoiItemFullScreen("P1003", -1);
        TestEnv.waitUntil(() -> "P1003".equals(sheet.getCurrentPoiItem().getPoi_id()) && comments.getLoadingState() == LoadingState.Finish);
        assertTrue(comments.getDataList().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.poi_comments_empty_layout).getVisibility());

        // back to a place with comments, then one whose first page fails: its error view, no spinner
        sheet.loadPoiItemFullScreen("P1002", -1);
        TestEnv.waitUntil(() -> "P1002".equals(sheet.getCurrentPoiItem().getPoi_id()) && comments.getDataList().size() > 0);
        // Requests are held from here, so the detail and the first comment page can be answered
        // one at a time.
        List<Runnable> held = holdRequests();
        sheet.loadPoiItemFullScreen("P1001", -1);
        // The first answer runs the detail request. The comment page it queues is answered only
        // after the token is swapped, so that page alone is refused.
        answer(held);
        String token = ServiceFactory.token;
        ServiceFactory.token = "expired";
        answer(held);
        ServiceFactory.token = token;
        assertEquals("P1001", sheet.getCurrentPoiItem().getPoi_id());
        assertEquals(LoadingState.NetError, comments.getLoadingState());
        assertTrue(comments.getDataList().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.poi_comments_net_error_layout).getVisibility());
        // Scrolling to the last item binds the footer, whose spinner must stay hidden after a
        // failed first page.
        list.scrollToPosition(comments.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewById(R.id.load_more_footer_loading_layout).getVisibility());
    }

    @Test
    public void scrollingWhileAnotherPlacesFirstPageLoadsAsksNoSecondPage() {
        PoiItemDetailPage sheet = openSheet("P1002");
        RecyclerView list = sheet.findViewById(R.id.rv_detail_list);
        PoiCommentAdapter comments = (PoiCommentAdapter) list.getAdapter();
        List<Runnable> held = holdRequests();
        // another place opened: its detail answers, its first comment page is still on its way
        sheet.loadPoiItemFullScreen("P1001", -1);
        answer(held);
        assertEquals("P1001", sheet.getCurrentPoiItem().getPoi_id());
        // This scroll comes while the first page is still held; no second-page request may be
        // queued behind it.
        scrollDown(list);
        answer(held);
        // The default page size of 20 holds all approved comments of P1001, so the list matches
        // them in server order.
        assertEquals(approved("P1001"), shown(comments));
        assertEquals(1, sheet.getCurrentPage());
        assertEquals(LoadingState.Finish, comments.getLoadingState());
    }

    @Test
    public void praiseSendsAndShowsTheNewCount() {
        PoiItemDetailPage sheet = openSheet("P1002");
        RecyclerView list = sheet.findViewById(R.id.rv_detail_list);
        View comment = row(list, R.id.tvComment, "晚上十点后步行街出口乘客很多，停在九江路口好接人");
        assertTrue(((TextView) comment.findViewById(R.id.tvTime)).getText().toString().startsWith("2026年12月"));
        TextView count = comment.findViewById(R.id.view_comment_tv_comment_praise_count);
        // The count is read from the screen. One tap adds one, a second tap takes it back, on the
        // screen and in the server's step field.
        int before = Integer.parseInt(count.getText().toString());
        comment.findViewById(R.id.view_comment_praise_layout).performClick();
        TestEnv.waitUntil(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        // step(1) reads the server count of comment 1, the comment tapped here.
        assertEquals(before + 1, step(1));
        comment.findViewById(R.id.view_comment_praise_layout).performClick();
        TestEnv.waitUntil(() -> count.getText().toString().equals(String.valueOf(before)));
        assertEquals(before, step(1));
    }

    private static int step(int commentId) {
        for (JsonElement c : TestEnv.SERVER.table("comments")) {
            if (c.getAsJsonObject().get("comment_id").getAsInt() == commentId) return c.getAsJsonObject().get("step").getAsInt();
        }
        throw new AssertionError("no comment " + commentId);
    }

    @Test
    public void navigateHandsDriverPositionAndPlaceToTheMapApp() {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        // An activity answering VIEW intents with the amapuri scheme is registered, so the sheet
        // finds the map app installed and hands it the route.
        packages.addActivityIfNotPresent(amap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        packages.addIntentFilterForActivity(amap, filter);
        // The driver's fix becomes the route's start, slat and slon.
        TestEnv.fix(31.2304, 121.4737, "310101");
        PoiItemDetailPage sheet = openSheet("P1002");
        sheet.findViewById(R.id.tv_navigation).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        Uri route = started.getData();
        assertEquals("com.autonavi.minimap", started.getPackage());
        assertEquals("31.2304", route.getQueryParameter("slat"));
        assertEquals("121.4737", route.getQueryParameter("slon"));
        // The destination comes from P1002's record on the server.
        assertEquals("31.23762", route.getQueryParameter("dlat"));
        assertEquals("121.48063", route.getQueryParameter("dlon"));
        assertEquals("南京东路步行街", route.getQueryParameter("dname"));
    }

    @Test
    public void publishOpensEditReviewForThePlace() {
        PoiItemDetailPage sheet = openSheet("P1002");
        sheet.findViewById(R.id.ll_publish_comment).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EditReviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1002", started.getStringExtra("KEY_POI_ID"));
        boolean redPackets = sheet.getCurrentPoiItem().getRed_packets_num() > 0;
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(redPackets, started.getBooleanExtra("KEY_HAS_RED_PACKET", !redPackets));
        assertEquals(context.getString(redPackets ? R.string.publish_comment_and_get_red_package : R.string.publish_comment),
                ((TextView) sheet.findViewById(R.id.tv_publish_comment)).getText().toString());
        assertEquals(redPackets ? View.VISIBLE : View.GONE, sheet.findViewById(R.id.iv_publish).getVisibility());
    }
}
