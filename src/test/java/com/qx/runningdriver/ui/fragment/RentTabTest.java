package com.qx.runningdriver.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.*;
import com.qx.runningdriver.ui.activity.*;
import com.qx.runningdriver.ui.widget.RentBlockView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.city.ApiProvider;
import app.common.config.CityHolder;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import app.session.AccountPrefs;
import stubs.server.StubServer;

/** The rent tab, MainActivity's tab 2: contract, bills and violations, rental city, no-contract state, its links. */
@RunWith(RobolectricTestRunner.class)
public class RentTabTest {
    /**
     * This is taken when the test is built, before any test changes the city. CityHolder is
     * shared, so tearDown puts it back.
     */
    private final CityBean shanghai = CityHolder.INSTANCE.getCity();
    private RentFragment tab;

    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        // The guide is marked as already shown, so its dialog doesn't open over the tab.
        AccountPrefs.setGuidePageDialogShown(true);
        AccountPrefs.setAppUpdateDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date())); // the update offer was seen today
    }

    @After
    public void tearDown() {
        CityHolder.INSTANCE.setCity(shanghai);
        TestEnv.logout();
    }

    /** Opens the main screen on the rent tab, as the tab bar does, for this driver at a Shanghai fix. */
    private RentFragment open(String phone) {
        TestEnv.login(phone);
        TestEnv.fixShanghai();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("intent_tab", "tab_rent")).setup().get();
        TestEnv.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null);
        tab = (RentFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        return tab;
    }

    private static Intent started(Class<?> type) {
        // Each call takes the next started activity off the queue, so calls must come in the same
        // order as the taps that started them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String value(int block, int item) {
        return ((RentBlockView) tab.requireView().findViewById(block)).getItem(item).getTvValue().getText().toString();
    }

    /** A tap; ButterKnife's click listeners take the next tap only once the main looper ran. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) tab.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void contractBillsAndViolationsOfTheDriverShowAndRefresh() {
        open(TestEnv.PHONE);
        JsonObject c = TestEnv.SERVER.table("contracts").get(0).getAsJsonObject();
        // The expected values are read through the same API, so the assertions follow the server's
        // data instead of fixed numbers.
        UserBillBean bills = ApiProvider.getApi().getUserBill().blockingFirst().getData(); // the server's sums
        UserViolationInfoBean v = ApiProvider.getApi().getUserViolationInfo().blockingFirst().getData();
        String bill = DistanceFormatter.formatThousands(bills.getUnpaid()) + "元", count = v.getViolationWaitCount() + "次";
        // The contract, bills and violations come in separate replies, so the wait covers all
        // three.
        TestEnv.waitUntil(() -> tab.contractItem != null && bill.equals(value(R.id.rent_tv_view_bill, 0)) && count.equals(value(R.id.rent_tv_view_violation_record, 0)));
        assertEquals("上海", text(R.id.rent_tv_city));
        assertEquals(TimeUtils.formatDate(c.get("startDate").getAsLong(), "yyyy/MM/dd"), value(R.id.rent_tv_view_contract, 0));
        assertEquals("12个月", value(R.id.rent_tv_view_contract, 2));
        assertEquals(TimeUtils.daysBetween(System.currentTimeMillis(), c.get("endDate").getAsLong()) + "天", value(R.id.rent_tv_view_contract, 3));
        assertEquals(DistanceFormatter.formatCents(v.getViolationPenalty()) + "元", value(R.id.rent_tv_view_violation_record, 1));
        assertEquals(v.getViolationIntegral() + "分", value(R.id.rent_tv_view_violation_record, 2));
        assertTrue(tab.requireView().findViewById(R.id.rent_tv_view_bill).isShown()); // a renting contract (11003) shows its bills
        assertFalse(tab.requireView().findViewById(R.id.tv_no_content_car_select).isShown());

        SwipeRefreshLayout refresh = tab.requireView().findViewById(R.id.rent_swipe_refresh_layout);
        refresh.setRefreshing(true); // the user pulls: the layout calls its listener
        // setRefreshing(true) doesn't notify the listener, so the private listener is called as a
        // pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The refreshing flag clears once the reload has finished.
        TestEnv.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(bill, value(R.id.rent_tv_view_bill, 0));
    }

    @Test
    public void cityPickerListsTheServedCitiesAndKeepsTheChoice() {
        open(TestEnv.PHONE);
        tap(tab.requireView().findViewById(R.id.book_car_tv_city));
        TestEnv.waitUntil(() -> tab.dialog != null && tab.dialog.isShowing());
        AlertDialog picker = tab.dialog;
        RecyclerView grid = picker.findViewById(R.id.dialog_city_recycler_view);
        // getChildCount counts laid-out children only, so this holds only while every city fits in
        // the grid.
        TestEnv.waitUntil(() -> grid.getChildCount() == TestEnv.SERVER.table("cities").size());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView city = grid.getChildAt(i).findViewById(R.id.item_choose_city_tv);
            if (city.getText().toString().equals("杭州")) tap(city);
        }
        assertEquals("99864217", CityHolder.INSTANCE.getCity().getCityId());
        assertEquals("杭州", text(R.id.rent_tv_city));
        assertFalse(picker.isShowing());

        // The tap reopens the dialog kept in tab.dialog.
        tap(tab.requireView().findViewById(R.id.book_car_tv_city)); // the list is not asked for again
        assertSame(picker, tab.dialog);
        assertTrue(picker.isShowing());
    }

    /** A driver with no contract gets the choose-a-car prompt; it needs a rental city. */
    @Test
    public void noContractPromptOpensTheProductsOfTheCity() {
        // This driver has no contract, so the tab shows the choose-a-car prompt in place of the
        // contract block.
        open("13900139000");
        View choose = tab.requireView().findViewById(R.id.tv_no_content_car_select);
        TestEnv.waitUntil(choose::isShown);
        assertFalse(tab.requireView().findViewById(R.id.rent_tv_view_contract).isShown());
        tap(choose);
        started(ProductListActivity.class);

        // Without a rental city, the prompt starts nothing and only shows a toast.
        CityHolder.INSTANCE.setCity(null);
        tap(choose);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请选择租车城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blocksOpenTheContractItsBillsAndTheViolations() {
        open(TestEnv.PHONE);
        TestEnv.waitUntil(() -> tab.contractItem != null);
        tap(tab.requireView().findViewById(R.id.rent_tv_view_contract));
        // 7001 and the car number are the contract's values from the server.
        assertEquals("7001", started(ContractDetailActivity.class).getStringExtra("KEY_CONTRACT_ID"));
        tap(tab.requireView().findViewById(R.id.rent_tv_view_more));
        Intent bills = started(ContractBillListActivity.class);
        assertEquals("7001", bills.getStringExtra("KEY_CONTRACT_ID"));
        assertEquals("沪AD12345", bills.getStringExtra("KEY_CAR_NUMBER"));
        tap(tab.requireView().findViewById(R.id.rent_tv_view_violation_record));
        started(ViolationListActivity.class);
    }
}
