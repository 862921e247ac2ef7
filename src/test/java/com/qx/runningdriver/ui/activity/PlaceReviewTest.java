package com.qx.runningdriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.ReviewListsBean;
import com.qx.runningdriver.ui.widget.PlaceSheetTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import app.common.config.MapDefaults;
import app.session.UserCenter;
import app.ui.adapter.ReviewAdapter;
import app.ui.adapter.MyReviewAdapter;
import app.update.VoicePlayer;
import stubs.server.StubServer;

/** Writing a review, My reviews, places waiting for a review and PoiItemDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlaceReviewTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    private ActivityController<?> host, edit, screen;
    private int uid;

    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        uid = Integer.parseInt(String.valueOf(TestEnv.login().getUser_id()));
    }

    @After
    public void tearDown() {
        MapDefaults.pageSize = 20;
        for (ActivityController<?> c : new ActivityController<?>[]{host, edit, screen}) {
            if (c != null) c.pause().stop().destroy();
        }
        UserCenter.getInstance().logoutLocal(context);
    }

    /** EditReview started from a screen as the sheet and the lists start it, once its star fields are shown. */
    private EditReviewActivity openEditReview(String poiId) {
        host = Robolectric.buildActivity(Activity.class).setup();
        EditReviewActivity.LAUNCHER.start((Activity) host.get(), poiId, false);
        edit = Robolectric.buildActivity(EditReviewActivity.class, shadowOf((Activity) host.get()).getNextStartedActivity()).setup();
        RecyclerView stars = edit.get().findViewById(R.id.edit_review_score_rv);
        TestEnv.waitUntil(() -> stars.getChildCount() == TestEnv.SERVER.table("review_fields").size());
        return (EditReviewActivity) edit.get();
    }

    /** The user's comment on this place, as the server keeps it. */
    private JsonObject sent(String poiId) {
        for (JsonElement c : TestEnv.SERVER.table("comments")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("poi_id").getAsString().equals(poiId) && o.get("user_id").getAsInt() == uid) return o;
        }
        return null;
    }

    /** My reviews once it lists the user's comment on this place. */
    private MyReviewActivity openMyReviews(String poiId) {
        screen = Robolectric.buildActivity(MyReviewActivity.class).setup();
        MyReviewActivity activity = (MyReviewActivity) screen.get();
        TestEnv.waitUntil(() -> activity.reviewListAdapter.items.stream().anyMatch(r -> r.getPoi_id().equals(poiId)));
        return activity;
    }

    @Test
    public void textReviewWithStarsShowsInMyReviewsAwaitingReviewBesideTheApprovedOnes() {
        EditReviewActivity activity = openEditReview("P1005");
        RecyclerView stars = activity.findViewById(R.id.edit_review_score_rv);
        ((ViewGroup) stars.getChildAt(0).findViewById(R.id.item_edit_review_order_ratingbar)).getChildAt(3).performClick();
        String text = "豫园南门晚上单多" + System.nanoTime();
        ((EditText) activity.findViewById(R.id.edit_review_et)).setText(text);
        activity.findViewById(R.id.edit_review_keyboard_submit).performClick();
        TestEnv.waitUntil(activity::isFinishing);
        JsonObject comment = sent("P1005");
        assertEquals(text, comment.get("content").getAsString());
        assertEquals(1, comment.get("type").getAsInt());
        String field = TestEnv.SERVER.table("review_fields").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("{\"" + field + "\":4}", comment.get("score").getAsString());

        MyReviewActivity mine = openMyReviews("P1005");
        RecyclerView reviews = mine.findViewById(R.id.review_list_rv);
        View row = PlaceSheetTest.row(reviews, R.id.item_review_tv_content, text);
        assertEquals("待审核", ((TextView) row.findViewById(R.id.item_review_tv_approve)).getText().toString());
        View approved = PlaceSheetTest.row(reviews, R.id.item_review_tv_content, "周末下午单量一般，晚上好很多");
        assertEquals("已通过", ((TextView) approved.findViewById(R.id.item_review_tv_approve)).getText().toString());
        assertTrue(((TextView) approved.findViewById(R.id.item_review_time)).getText().toString().startsWith("2026年12月"));
    }

    @Test
    public void voiceReviewIsRecordedSentAndPlaysInMyReviews() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditReviewActivity activity = openEditReview("P1003");
        activity.findViewById(R.id.edit_review_voice_icon).performClick();
        TestEnv.waitUntil(() -> activity.findViewById(R.id.voice_layout).getVisibility() == View.VISIBLE);
        View talk = activity.findViewById(R.id.edit_review_voice_tv);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Files.write(Paths.get(activity.recorder.filePath), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}); // what the microphone gave
        Thread.sleep(1200);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_review_small_voice).getVisibility());
        activity.findViewById(R.id.edit_review_keyboard_submit).performClick();
        TestEnv.waitUntil(activity::isFinishing);
        JsonObject comment = sent("P1003");
        assertEquals(2, comment.get("type").getAsInt());
        assertTrue(comment.get("voice_time").getAsInt() >= 1000);
        String url = comment.get("voice_file").getAsString();
        assertTrue(url.startsWith(TestEnv.SERVER.baseUrl()));

        RecyclerView list = openMyReviews("P1003").findViewById(R.id.review_list_rv);
        View voice = null;
        for (int i = 0; i < list.getChildCount() && voice == null; i++) {
            View v = list.getChildAt(i).findViewById(R.id.item_review_voice_layout);
            if (v.getVisibility() == View.VISIBLE) voice = v;
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = VoicePlayer.Companion.getInstance().player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
    }

    @Test
    public void myReviewsLoadMoreAppendsTheNextPageAndRefreshStartsOver() {
        MapDefaults.pageSize = 1;
        screen = Robolectric.buildActivity(MyReviewActivity.class).setup();
        MyReviewActivity activity = (MyReviewActivity) screen.get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.review_list_refresh);
        TestEnv.waitUntil(() -> activity.reviewListAdapter.items.size() == 1);
        String first = activity.reviewListAdapter.items.get(0).getComment_id();
        assertTrue(refresh.autoLoadMore());
        TestEnv.waitUntil(() -> activity.reviewListAdapter.items.size() == 2);
        assertEquals(first, activity.reviewListAdapter.items.get(0).getComment_id());
        activity.onRefresh(refresh);
        TestEnv.waitUntil(() -> activity.reviewListAdapter.items.size() == 1 && activity.page == 1);
        assertEquals(first, activity.reviewListAdapter.items.get(0).getComment_id());
    }

    @Test
    public void myReviewsWithNoneShowTheEmptyText() {
        UserCenter.getInstance().logoutLocal(context);
        TestEnv.login("137" + (10000000 + System.nanoTime() % 89999999));
        screen = Robolectric.buildActivity(MyReviewActivity.class).setup();
        TestEnv.waitUntil(() -> screen.get().findViewById(R.id.empty_list_layout).getVisibility() == View.VISIBLE);
    }

    /** The places of this district the user hasn't reviewed, of one category (0 = all), by name. */
    private Set<String> waiting(String adcode, int category) {
        Set<String> names = new TreeSet<>();
        for (JsonElement p : TestEnv.SERVER.table("places")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("adcode").getAsString().equals(adcode) && sent(o.get("poi_id").getAsString()) == null
                    && (category == 0 || o.get("category").getAsInt() == category)) names.add(o.get("name").getAsString());
        }
        return names;
    }

    @Test
    public void waitReviewListsUnreviewedPlacesAndACategoryNarrowsThem() {
        TestEnv.fix(31.2304, 121.4737, "310101");
        screen = Robolectric.buildActivity(WaitReviewActivity.class).setup();
        WaitReviewActivity activity = (WaitReviewActivity) screen.get();
        ReviewAdapter places = (ReviewAdapter) ((RecyclerView) activity.findViewById(R.id.wait_review_list_rv)).getAdapter();
        Set<String> all = waiting("310101", 0);
        TestEnv.waitUntil(() -> names(places).equals(all));

        activity.findViewById(R.id.wait_review_filter_category).performClick();
        RecyclerView categories = activity.findViewById(R.id.wait_review_category_filter);
        assertEquals(View.VISIBLE, categories.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        PlaceSheetTest.row(categories, R.id.item_filter_tv, "景点").performClick();
        Set<String> scenic = waiting("310101", 5);
        assertNotEquals(all, scenic);
        TestEnv.waitUntil(() -> names(places).equals(scenic));
        assertEquals("景点", ((TextView) activity.findViewById(R.id.wait_review_filter_category)).getText().toString());
        assertEquals(View.GONE, categories.getVisibility());

        // a row's button opens EditReview for its place
        RecyclerView list = activity.findViewById(R.id.wait_review_list_rv);
        shadowOf(Looper.getMainLooper()).idle();
        ReviewListsBean first = places.getDataList().get(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_review_submit).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditReviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getPoi_id(), started.getStringExtra("KEY_POI_ID"));
    }

    private static Set<String> names(ReviewAdapter adapter) {
        return adapter.getDataList().stream().map(ReviewListsBean::getPoi_name).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    public void poiItemDetailNeedsItsPoiId() {
        RuntimeException missing = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(PoiItemDetailActivity.class).create());
        Throwable cause = missing;
        while (!(cause instanceof IllegalStateException) && cause.getCause() != null) cause = cause.getCause();
        assertTrue(cause.getMessage().contains("must not be null"));
        Intent intent = new Intent(context, PoiItemDetailActivity.class).putExtra("POI_ID", "P1001");
        screen = Robolectric.buildActivity(PoiItemDetailActivity.class, intent).setup();
        assertFalse(screen.get().isFinishing());
    }
}
