package com.qx.runningdriver.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The violation list: summary, the unprocessed / fined tabs, refresh and load-more, empty and error states. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterViolationTest {

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A 480×1600 layout is tall enough to lay out the rows checked. A child index matches the
     * adapter position only while the list is unscrolled.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return text(list.getChildAt(position), id);
    }

    @Test
    public void summaryAndTheTwoTabs() {
        TestEnv.login();
        ViolationListActivity activity = Robolectric.buildActivity(ViolationListActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.violation_list_rv);
        // Rows and summary come from separate requests, so both are awaited.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2 && !text(screen, R.id.violation_list_fine_num).isEmpty());
        assertEquals("2", text(screen, R.id.violation_list_unprocessed_num));
        assertEquals("2", text(screen, R.id.violation_list_score_num));
        assertEquals("350", text(screen, R.id.violation_list_fine_num));
        assertEquals("违反禁令标志", row(list, 0, R.id.item_violation_behavior));
        assertEquals("200元", row(list, 1, R.id.item_violation_cost));
        assertEquals("扣2分", row(list, 1, R.id.item_violation_score));

        // The fined tab: its own empty-state hint, its rows.
        activity.findViewById(R.id.violation_list_rb_fine).performClick();
        // The fined tab's empty hint is set right on the tab switch, before its rows arrive.
        assertEquals("暂无已处理的违章", text(screen, R.id.load_content_tv));
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("超速10%以下", row(list, 0, R.id.item_violation_behavior));
        activity.findViewById(R.id.violation_list_rb_unprocessed).performClick();
        // Switching back loads the unprocessed rows again.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyHintFailedLoadsAndReload() {
        // This number has no violations, so the list is hidden and the empty hint shows.
        TestEnv.login("13700001406");
        ViolationListActivity activity = Robolectric.buildActivity(ViolationListActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        View list = activity.findViewById(R.id.violation_list_refresh);
        TestEnv.waitUntil(() -> list.getVisibility() == View.GONE);
        assertEquals("暂无违章记录", text(screen, R.id.load_content_tv));
        // isShown() also checks the ancestors, not just the hint's own visibility.
        assertTrue(screen.findViewById(R.id.load_content_tv).isShown());

        // Signed out, a failed load-more steps the page back; a failed refresh shows the error page.
        TestEnv.logout();
        SmartRefreshLayout refresh = activity.findViewById(R.id.violation_list_refresh);
        assertTrue(refresh.autoLoadMore());
        // The page number is raised before the request; its failure brings it back to 1.
        assertEquals(2, activity.pageNum);
        TestEnv.waitUntil(() -> activity.pageNum == 1);
        // Called directly, as a pull to refresh would call it.
        activity.onRefresh(refresh);
        View error = activity.findViewById(R.id.error_reload_layout);
        TestEnv.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // Its reload asks for the summary and the page again.
        TestEnv.login();
        activity.findViewById(R.id.error_reload).performClick();
        RecyclerView rows = activity.findViewById(R.id.violation_list_rv);
        TestEnv.waitUntil(() -> list.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() == 2
                && "2".equals(text(screen, R.id.violation_list_unprocessed_num)));
    }
}
