package com.qx.runningdriver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.BillListBean;
import com.qx.runningdriver.model.UpdateUserInfoEvent;
import com.qx.runningdriver.ui.activity.AboutActivity;
import com.qx.runningdriver.ui.activity.BillListActivity;
import com.qx.runningdriver.ui.activity.ContractListActivity;
import com.qx.runningdriver.ui.activity.InspectListActivity;
import com.qx.runningdriver.ui.activity.MyReviewActivity;
import com.qx.runningdriver.ui.activity.SuggestionSubmitActivity;
import com.qx.runningdriver.ui.activity.UserInfoActivity;
import com.qx.runningdriver.ui.activity.UserOrderListActivity;
import com.qx.runningdriver.ui.activity.UserRewardActivity;
import com.qx.runningdriver.ui.activity.ViolationListActivity;
import com.qx.runningdriver.ui.activity.WaitReviewActivity;
import com.qx.runningdriver.ui.activity.WebViewActivity;
import com.qx.runningdriver.ui.widget.UserItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.city.ApiProvider;
import app.helper.DistanceFormatter;
import app.session.AccountPrefs;
import app.session.UrlConfig;
import app.session.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The user centre tab: header and row summaries from the server, each row's screen, reloads, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** Hosts the tab as MainActivity's pager does. */
    public static class Host extends BaseActivity {
        /**
         * The theme is set before super.onCreate so the fragment's Material views, such as the
         * CollapsingToolbarLayout, inflate under the app theme.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow rather than commit: open() reads getFragments().get(0) as soon as setup()
            // returns, and an asynchronous commit could leave that list empty.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commitNow();
        }
    }

    private Host host;

    /**
     * Tests log in as different phones, so each ends with a logout and the next login starts with
     * no session.
     */
    @After
    public void tearDown() {
        TestEnv.logout();
    }

    private UserCenterFragment open() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        UserCenterFragment fragment = (UserCenterFragment) host.getSupportFragmentManager().getFragments().get(0);
        // A non-null service phone shows the fragment's first server reply has been applied; tests
        // read its views only after that.
        TestEnv.waitUntil(() -> fragment.customerServicePhone != null);
        return fragment;
    }

    private String summary(int row) {
        return ((TextView) host.findViewById(row).findViewById(R.id.item_view_child_title_tv)).getText().toString();
    }

    @Test
    public void headerAndRowSummariesShowTheServersData() {
        TestEnv.login();
        open();
        // Each row summary comes from its own request and may land after the phone, so every one
        // is awaited until it is non-empty.
        TestEnv.waitUntil(() -> !summary(R.id.user_check_item).isEmpty() && !summary(R.id.user_order_item).isEmpty()
                && !summary(R.id.user_bill_item).isEmpty() && !summary(R.id.user_contract_item).isEmpty() && !summary(R.id.user_violation_item).isEmpty());

        assertEquals("王建国", ((CollapsingToolbarLayout) host.findViewById(R.id.user_center_collapsing_toolbar)).getTitle().toString());
        assertEquals("已获得 12 元红包", ((TextView) host.findViewById(R.id.reward_content_tv)).getText().toString());
        assertEquals("已发布 2 条点评", ((TextView) host.findViewById(R.id.evaluate_content_tv)).getText().toString());
        assertEquals("400-820-0000", AccountPrefs.getServicePhone());

        // Rows: first order's and first contract's status, the pending bills' sum, pending violations, inspection state.
        assertEquals(ApiProvider.getApi().getOrderList(1, 20).blockingFirst().getData().get(0).getOrderStatusDesc(), summary(R.id.user_order_item));
        assertEquals("租赁中", summary(R.id.user_contract_item));
        // The summary adds up, over contract 2's bills, plan minus paid minus deduction. For
        // example, plan 50000, fact 20000 and deduction 5000 add 25000 to due before it is
        // formatted.
        int due = 0;
        for (BillListBean bill : ApiProvider.getApi().getContractBillList(2).blockingFirst().getData()) {
            due += bill.getPaymentPlan() - bill.getPaymentFact() - bill.getDeduction();
        }
        assertEquals("待还 " + DistanceFormatter.formatCentsAsInteger(due) + "元", summary(R.id.user_bill_item));
        assertEquals("2 条违章待处理", summary(R.id.user_violation_item));
        assertEquals("待年检", summary(R.id.user_check_item));
    }

    @Test
    public void eachRowOpensItsScreen() {
        TestEnv.login();
        open();
        assertOpens(R.id.user_info_ll, UserInfoActivity.class);
        assertOpens(R.id.user_contract_item, ContractListActivity.class);
        assertOpens(R.id.user_order_item, UserOrderListActivity.class);
        assertOpens(R.id.user_bill_item, BillListActivity.class);
        assertOpens(R.id.user_check_item, InspectListActivity.class);
        assertOpens(R.id.user_violation_item, ViolationListActivity.class);
        assertOpens(R.id.user_evaluate_item, MyReviewActivity.class);
        assertOpens(R.id.user_reward_item, UserRewardActivity.class);
        assertOpens(R.id.user_link_feedback, SuggestionSubmitActivity.class);
        assertOpens(R.id.user_about, AboutActivity.class);
        // The invitation row opens the web view on UrlConfig.invitationIndexUrl, passed in the
        // "webview_url" extra.
        assertEquals(UrlConfig.invitationIndexUrl, assertOpens(R.id.user_invitation_iv, WebViewActivity.class).getStringExtra("webview_url"));

        // The service phone goes to the dialer (or calls, when the permission is granted).
        click(R.id.service_phone_icon);
        // The number dialled is the service phone checked at the end of the first test.
        assertEquals("tel:400-820-0000", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutCommentsOrRedPacketsBothRowsLeadToPendingReviews() {
        // This account has neither comments nor red packets, so both header rows show their
        // prompts and lead to pending reviews.
        TestEnv.login("13700001401");
        open();
        assertEquals("发点评，有机会赢红包呦", ((TextView) host.findViewById(R.id.reward_content_tv)).getText().toString());
        assertEquals("分享经验，成为达人", ((TextView) host.findViewById(R.id.evaluate_content_tv)).getText().toString());
        assertOpens(R.id.user_evaluate_item, WaitReviewActivity.class);
        assertOpens(R.id.user_reward_item, WaitReviewActivity.class);
    }

    @Test
    public void pullToRefreshAndTheProfileEventReloadTheHeader() {
        TestEnv.login("13700001402");
        UserCenterFragment fragment = open();
        CollapsingToolbarLayout toolbar = host.findViewById(R.id.user_center_collapsing_toolbar);
        String name = toolbar.getTitle().toString();

        // The new name reaches the server first, so only the fragment's own reload can bring it
        // onto the screen.
        ApiProvider.getApi().updateUserInfo(Collections.singletonMap("username", "刘师傅")).blockingFirst();
        EventBus.getDefault().post(new UpdateUserInfoEvent(false));
        // Idling runs the event's handling, so an unchanged title proves an event with false does
        // not reload, rather than that it has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, toolbar.getTitle().toString());
        EventBus.getDefault().post(new UpdateUserInfoEvent(true));
        TestEnv.waitUntil(() -> "刘师傅".equals(toolbar.getTitle().toString()));

        ApiProvider.getApi().updateUserInfo(Collections.singletonMap("username", "赵师傅")).blockingFirst();
        SmartRefreshLayout refresh = host.findViewById(R.id.discover_comment_refresh);
        // The layout is put into its refreshing state before onRefresh is called directly, so the
        // wait below can see the fragment end it.
        refresh.setRefreshing(true);
        fragment.onRefresh(refresh);
        TestEnv.waitUntil(() -> "赵师傅".equals(toolbar.getTitle().toString()) && !refresh.isRefreshing());
    }

    @Test
    public void logoutAsksFirstThenEndsTheSession() {
        TestEnv.login();
        open();
        click(R.id.user_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel only dismisses the dialog; the account is still there.
        assertNotNull(UserCenter.getInstance().getCurrentAccount());

        click(R.id.user_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // Logout finishes asynchronously, hence the wait.
        TestEnv.waitUntil(() -> UserCenter.getInstance().getCurrentAccount() == null);
    }

    /** Taps a view and lets the main looper run (ButterKnife's debounce re-enables taps from there). */
    private void click(int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks only the screen its own
     * click started. The intent is returned so extras can be read.
     */
    private Intent assertOpens(int row, Class<?> screen) {
        click(row);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
