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
import org.robolectric.android.controller.ActivityController;

import app.common.config.MapDefaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red packet list: total, rows, load-more, the profile link, a failed load and its retry. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterRewardTest {

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listTotalAndLoadMore() {
        TestEnv.login();
        // pageSize is static and shared. It is set to 1 so two rows make two pages, and restored
        // in finally.
        int pageSize = MapDefaults.pageSize;
        MapDefaults.pageSize = 1;
        try {
            ActivityController<UserRewardActivity> controller = Robolectric.buildActivity(UserRewardActivity.class).setup();
            UserRewardActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.user_reward_list_rv);
            // One row is the whole first page.
            TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("¥12.00元", text(activity.getWindow().getDecorView(), R.id.user_reward_total_money));
            // The default account has a profile, so the profile link stays hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.user_reward_jump_info).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.user_reward_service_phone).getVisibility());

            // Reaching the end of the list asks for the next page and appends it.
            assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.user_reward_list_refresh)).autoLoadMore());
            TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, activity.page);
            // Child views exist only after a measure and layout pass. Without it, getChildAt
            // returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals("评论奖励", text(list.getChildAt(0), R.id.item_reward_content));
            assertEquals("邀请好友奖励", text(list.getChildAt(1), R.id.item_reward_content));
            assertEquals("10.00元", text(list.getChildAt(1), R.id.item_reward_money));

            // Back from another screen the list starts again from its first page; the second page is not appended twice.
            controller.pause().resume();
            // With pageSize 1, a restart from page 1 leaves exactly one row.
            TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, activity.page);
        } finally {
            MapDefaults.pageSize = pageSize;
        }
    }

    @Test
    public void withoutAProfileTheLinkOpensItAndAFailedLoadRetries() {
        // This number has no profile, so the link to fill one in shows.
        TestEnv.login("13700001405");
        ActivityController<UserRewardActivity> controller = Robolectric.buildActivity(UserRewardActivity.class).setup();
        UserRewardActivity activity = controller.get();
        View jump = activity.findViewById(R.id.user_reward_jump_info);
        TestEnv.waitUntil(() -> jump.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.jump_user_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signed out, the reload on resume fails and the error page takes the list's place; its retry loads again.
        TestEnv.logout();
        controller.pause().resume();
        View list = activity.findViewById(R.id.user_reward_list_refresh);
        TestEnv.waitUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_reload_layout).getVisibility());
        // Logged in again first, so the retry succeeds.
        TestEnv.login("13700001405");
        activity.findViewById(R.id.error_reload).performClick();
        TestEnv.waitUntil(() -> list.getVisibility() == View.VISIBLE);
    }
}
