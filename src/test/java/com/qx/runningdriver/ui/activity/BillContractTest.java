package com.qx.runningdriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.widget.TextLeftRightView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Bill list, bill detail, a contract's bills, contract list and contract detail. */
@RunWith(RobolectricTestRunner.class)
public class BillContractTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen opened is kept here so tearDown can close them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** The screen the launchers are called from, as the user centre and the rent tab call them. */
    private Activity context;

    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        TestEnv.login();
        // A plain Activity gives the launchers an Activity to start from.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        screens.add(host);
        context = host.get();
    }

    @After
    public void tearDown() {
        // Lifecycle order: pause, then stop, then destroy.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        TestEnv.logout();
    }

    /** Builds the screen the last start asked for, as the system would. */
    private <T extends Activity> T open(Class<T> type) {
        // Each call takes the next started intent, so opens must follow starts one for one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent so its extras reach the screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The data user's bill of this status, and what is left of it: plan - paid - deductions. */
    private static JsonObject bill(int status) {
        for (JsonElement e : TestEnv.SERVER.table("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("phone").getAsString().equals(TestEnv.PHONE) && b.get("billStatus").getAsInt() == status) return b;
        }
        throw new AssertionError("no bill of status " + status);
    }

    private static int left(JsonObject b) {
        // Amounts are in cents: a plan of 300000, 100000 paid and 20000 deducted leaves 180000,
        // shown as "1800.00".
        return b.get("paymentPlan").getAsInt() - b.get("paymentFact").getAsInt() - b.get("deduction").getAsInt();
    }

    private static void assertPayScreen(JsonObject b) {
        // Takes the intent the pay click started, so it must be called before any other start.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(b.get("id").getAsString(), pay.getStringExtra("KEY_PERIOD_ID"));
        // The amount left is passed as whole cents.
        assertEquals(left(b), pay.getIntExtra("KEY_FRONT_MONEY", 0));
    }

    @Test
    public void billListTabsPayAndDetail() {
        // Status 2 is the pending bill and status 3 the overdue one.
        JsonObject pending = bill(2), overdue = bill(3);
        BillListActivity.LAUNCHER.start(context);
        BillListActivity list = open(BillListActivity.class);
        RecyclerView rv = list.findViewById(R.id.bill_list_rv);
        String pendingLeft = String.format("%.2f", left(pending) / 100.0), overdueLeft = String.format("%.2f", left(overdue) / 100.0);
        // The pending tab is the default; the amount is awaited too, so the check runs against
        // loaded data.
        TestEnv.waitUntil(() -> rv.getChildCount() == 1 && pendingLeft.equals(text(rv.getChildAt(0), R.id.item_bill_money)));
        assertEquals(pending.get("plate").getAsString(), text(rv.getChildAt(0), R.id.item_bill_plate));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.item_bill_overdue_icon).getVisibility());

        list.findViewById(R.id.bill_type_cb_overdue).performClick();
        TestEnv.waitUntil(() -> rv.getChildCount() == 1 && overdueLeft.equals(text(rv.getChildAt(0), R.id.item_bill_money)));
        View row = rv.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_bill_overdue_icon).getVisibility());
        // The pay click is checked before the row click, since each start is taken in turn.
        row.findViewById(R.id.item_bill_pay).performClick();
        assertPayScreen(overdue);
        row.performClick();
        assertEquals(overdue.get("id").getAsString(), open(BillDetailActivity.class).billId);
    }

    /** A driver with no bills gets the empty page. */
    @Test
    public void billListEmpty() {
        // A second sign-in replaces the session with a driver who has no bills.
        TestEnv.login("13900139000");
        BillListActivity.LAUNCHER.start(context);
        BillListActivity list = open(BillListActivity.class);
        // The list is hidden once the empty page is shown.
        TestEnv.waitUntil(() -> list.findViewById(R.id.bill_list_refresh).getVisibility() == View.GONE);
        assertEquals(list.getString(R.string.bill_list_empty), text(list.getWindow().getDecorView(), R.id.load_content_tv));
    }

    @Test
    public void billDetailItemsPaymentsAndPay() {
        JsonObject overdue = bill(3);
        BillDetailActivity.LAUNCHER.start(context, overdue.get("id").getAsString());
        BillDetailActivity detail = open(BillDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.bill_detail_items_rv), deductions = detail.findViewById(R.id.bill_detail_deduction_rv),
                payments = detail.findViewById(R.id.bill_detail_payment_rv);
        // The detail is only shown once loaded, and each list holds one row for this bill.
        TestEnv.waitUntil(() -> detail.findViewById(R.id.bill_detail_layout_scrollview).getVisibility() == View.VISIBLE
                && items.getChildCount() == 1 && deductions.getChildCount() == 1 && payments.getChildCount() == 1);
        assertEquals("租金", text(items.getChildAt(0), R.id.item_bill_detail_tv_name));
        assertEquals("活动减免", text(deductions.getChildAt(0), R.id.item_bill_detail_tv_name));
        assertEquals("收到现金", text(payments.getChildAt(0), R.id.tvPayWay));
        assertEquals(String.format("%.2f", left(overdue) / 100.0), text(detail.getWindow().getDecorView(), R.id.bill_detail_tv_unpay_money));
        detail.findViewById(R.id.pay_button).performClick();
        assertPayScreen(overdue);
    }

    /** A settled bill shows the paid label and no pay bar; an id the server refuses, or none, closes the screen. */
    @Test
    public void billDetailSettledUnknownAndMissing() {
        BillDetailActivity.LAUNCHER.start(context, bill(1).get("id").getAsString());
        BillDetailActivity settled = open(BillDetailActivity.class);
        TestEnv.waitUntil(() -> settled.findViewById(R.id.bill_detail_layout_scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settled.findViewById(R.id.bill_detail_tv_payed_text).getVisibility());
        assertEquals(View.GONE, settled.findViewById(R.id.bill_detail_bottom_layout).getVisibility());

        // The server refuses this id, so the screen closes only after the reply.
        BillDetailActivity.LAUNCHER.start(context, "999999");
        BillDetailActivity unknown = open(BillDetailActivity.class);
        TestEnv.waitUntil(unknown::isFinishing);
        BillDetailActivity.LAUNCHER.start(context, " ");
        // A blank id closes the screen during setup, with no request to wait for.
        assertTrue(open(BillDetailActivity.class).isFinishing());
    }

    @Test
    public void contractBillList() {
        ContractBillListActivity.LAUNCHER.start(context, "7001", "沪A·D12345");
        ContractBillListActivity screen = open(ContractBillListActivity.class);
        RecyclerView rv = screen.findViewById(R.id.contract_bill_list_rv);
        // The contract has three bills: the settled one first, then the overdue one.
        TestEnv.waitUntil(() -> rv.getChildCount() == 3);
        assertEquals("沪A·D12345", text(screen.getWindow().getDecorView(), R.id.contract_bill_tv_num));
        // Rows of a contract's bills show the amount paid, not what is left.
        assertEquals(String.format("%.2f", bill(1).get("paymentFact").getAsInt() / 100.0), text(rv.getChildAt(0), R.id.wage_tv));
        rv.getChildAt(1).performClick();
        assertEquals(bill(3).get("id").getAsString(), open(BillDetailActivity.class).billId);
    }

    @Test
    public void contractListAndViewDetail() {
        ContractListActivity.Companion.start(context);
        ContractListActivity screen = open(ContractListActivity.class);
        RecyclerView rv = screen.findViewById(R.id.contract_list_rv);
        TestEnv.waitUntil(() -> rv.getChildCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.contract_list_empty).getVisibility());
        assertEquals("丰田 卡罗拉双擎 2023款", text(rv.getChildAt(0), R.id.tvName));
        rv.getChildAt(0).findViewById(R.id.tvViewDetail).performClick();
        assertEquals("7001", open(ContractDetailActivity.class).contractId);
    }

    /** A driver with no contract gets the empty page. */
    @Test
    public void contractListEmpty() {
        TestEnv.login("13900139000");
        ContractListActivity.Companion.start(context);
        ContractListActivity screen = open(ContractListActivity.class);
        TestEnv.waitUntil(() -> screen.findViewById(R.id.contract_list_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void contractDetailAndLog() {
        ContractDetailActivity.Companion.launch(context, "7001");
        ContractDetailActivity screen = open(ContractDetailActivity.class);
        RecyclerView log = screen.findViewById(R.id.contract_detail_rv_log);
        // The contract has two log entries, the signed entry first.
        TestEnv.waitUntil(() -> log.getChildCount() == 2);
        assertEquals("合同已签署：", text(log.getChildAt(0), R.id.tvStatus));
        assertEquals("HT-SH-20261001-0001",
                ((TextLeftRightView) screen.findViewById(R.id.contract_detail_tv_contract_num)).getItem_right_tv().getText().toString());
    }
}
