package com.qx.runningdriver.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.*;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.*;
import com.qx.runningdriver.ui.widget.InputItemView;
import com.qx.runningdriver.ui.widget.TextLeftRightView;
import com.qx.runningdriver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.city.ApiProvider;
import app.common.config.CityHolder;
import app.helper.FormatUtils;
import stubs.server.StubServer;

/** Products, period and notice, the order form, paying, order detail and list. */
@RunWith(RobolectricTestRunner.class)
public class RentOrderTest {
    /**
     * A back-key press, handed straight to onKeyDown so a test sees whether the screen consumed
     * it.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    /**
     * Every screen a test builds, so tearDown can pause, stop and destroy them all; index 0 is the
     * plain host activity.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Read when JUnit makes the instance for each test, before any test changes the city, and put
     * back in tearDown.
     */
    private final CityBean shanghai = CityHolder.INSTANCE.getCity();
    private Activity context;

    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        TestEnv.login();
        // A bare host activity whose only job is to be the context that the launch helpers start
        // from.
        screens.add(Robolectric.buildActivity(Activity.class).setup());
        context = (Activity) screens.get(0).get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        // Tests set the city to null or to another city, and later tests expect the starting city.
        CityHolder.INSTANCE.setCity(shanghai);
        TestEnv.logout();
    }

    /** The newest start not yet taken. */
    private static Intent next() {
        // Starts are taken newest first and removed once taken; null when none is left, which is
        // what assertNull(next()) relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent started(Class<?> type) {
        Intent intent = next();
        // Takes the start; if nothing was started, intent is null and this throws instead of
        // failing the assert.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen the last start asked for, as the system would. */
    private <T extends Activity> T open(Class<T> type) {
        // Built from the recorded intent, so the extras the launcher put in are what the screen
        // reads.
        ActivityController<T> c = Robolectric.buildActivity(type, started(type)).setup();
        screens.add(c);
        return c.get();
    }

    /** A tap; ButterKnife's click listeners take the next tap only once the main looper ran. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v) {
        // Reads the right-hand text of a TextLeftRightView; any other view must be a TextView.
        return v instanceof TextLeftRightView ? text(((TextLeftRightView) v).getItem_right_tv()) : ((TextView) v).getText().toString();
    }

    private static ProductDetailBean product() {
        // The bean is parsed from the stub server's own row, so it matches what the screens get
        // from the server.
        for (JsonElement p : TestEnv.SERVER.table("products"))
            if (p.getAsJsonObject().get("id").getAsString().equals("PL2001")) return FormatUtils.fromJson(p.toString(), ProductDetailBean.class);
        // The stub data must hold product PL2001.
        throw new AssertionError();
    }

    /** An unpaid order, made through the app's own API client. */
    private static String pendingOrder() {
        CreateOrderParams p = new CreateOrderParams();
        // Product PL2001 with its R3001-12 period, for the logged-in phone.
        p.setCityId("99864216"); p.setCustName("王建国"); p.setMobile(TestEnv.PHONE); p.setProductListId("PL2001"); p.setRentId("R3001-12");
        // Waits for the response; the order id comes back as a string of digits, which tests parse
        // as an int.
        return ApiProvider.getApi().createIntentionOrder(p).blockingFirst().getData();
    }

    private static void pick(Activity form, int field, String choice) {
        tap(((InputItemView) form.findViewById(field)).getEtValue());
        // The bottom list that the tapped field just opened.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_list_rv);
        // Every list picked from here has exactly two rows (有 and 无).
        TestEnv.waitUntil(() -> rv.getChildCount() == 2);
        // If no row matches, nothing is tapped and the field stays unset.
        for (int i = 0; i < 2; i++) if (text(rv.getChildAt(i).findViewById(R.id.tvInfo)).equals(choice)) tap(rv.getChildAt(i).findViewById(R.id.tvInfo));
    }

    private static void type(Activity form, int field, String value) {
        ((InputItemView) form.findViewById(field)).setValueText(value);
    }

    /** The form for the second period, typed in, with a Didi account. */
    private OrderFillActivity openForm() {
        ProductDetailBean p = product();
        // Index 1 is the second period (24 months). The deposit is in fen: 200000 is shown as
        // ¥2000.00.
        OrderFillActivity.Companion.start(context, p, p.getRentList().get(1), 200000);
        OrderFillActivity form = open(OrderFillActivity.class);
        type(form, R.id.order_fill_item_user_name, "张三");
        type(form, R.id.order_fill_item_user_mobile, "13700001111");
        type(form, R.id.order_fill_item_user_age, "30");
        type(form, R.id.order_fill_item_user_id_card, "310101199001011234");
        pick(form, R.id.order_fill_item_user_didi, "有");
        return form;
    }

    /** WeChat hands the app its pay response (only a test can, with no WeChat here). */
    private static void wechatSays(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Calls onResp directly on a freshly built entry screen. WeChat's codes: 0 is success, -2
        // is cancelled by the user.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void productListShowsTheCitysProductsPageByPage() {
        ProductListActivity.Companion.launch(context);
        ProductListActivity list = open(ProductListActivity.class);
        RecyclerView rv = list.findViewById(R.id.car_list_rv);
        TestEnv.waitUntil(() -> rv.getChildCount() == 2); // Shanghai's two products, not Hangzhou's
        assertEquals("¥3580 起/月", text(rv.getChildAt(0).findViewById(R.id.item_car_tv_price)));
        SwipeRefreshLayout refresh = list.findViewById(R.id.car_list_refreshLayout);
        refresh.setRefreshing(true); // a pull asks for the next page, which is empty
        // setRefreshing(true) from code never calls the listener, so it is read from
        // SwipeRefreshLayout's private field; renaming that field breaks this line.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TestEnv.waitUntil(() -> !refresh.isRefreshing());
        // Still two, so the empty page added nothing.
        assertEquals(2, rv.getAdapter().getItemCount());
        tap(rv.getChildAt(0).findViewById(R.id.item_car_layout));
        assertEquals("PL2001", next().getStringExtra("KEY_PRODUCT_ID"));

        CityHolder.INSTANCE.setCity(null);
        ProductListActivity.Companion.launch(context);
        // With no city set, the list closes itself at once.
        assertTrue(open(ProductListActivity.class).isFinishing());
    }

    @Test
    public void productDetailShowsTheCarAndDepositAndGoesOn() {
        ProductDetailActivity.Companion.launch(context, "PL2001");
        ProductDetailActivity detail = open(ProductDetailActivity.class);
        // The bean and the price load separately, so the test waits for both.
        TestEnv.waitUntil(() -> detail.detailBean != null && detail.price > 0);
        // 200000 fen shown as ¥2000.00.
        assertEquals("¥2000.00 /定金", text(detail.findViewById(R.id.product_detail_tv_price)));
        assertEquals("12个月起租", text(detail.findViewById(R.id.product_detail_tv_rent_time_limit)));
        tap(detail.findViewById(R.id.product_detail_tv_next_step));
        Intent time = next();
        assertEquals(200000, time.getIntExtra("KEY_FRONT_MONEY", 0));
        assertEquals("PL2001", ((ProductDetailBean) time.getSerializableExtra("KEY_PRODUCT_DETAIL")).getId());

        ProductDetailActivity.Companion.launch(context, " ");
        assertTrue(Robolectric.buildActivity(ProductDetailActivity.class, next()).create().get().isFinishing()); // closed in onCreate, never started
    }

    /** A period must be chosen and the booking notice ticked before the form opens. */
    @Test
    public void periodNeedsAChoiceAndTheTickedNotice() {
        OrderFillTimeActivity.launcher.start(context, product(), 200000);
        OrderFillTimeActivity time = open(OrderFillTimeActivity.class);
        RecyclerView rows = time.findViewById(R.id.order_fill_time_recyclerview);
        // More than one child means row 1 is laid out before it is read.
        TestEnv.waitUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 1);
        assertEquals("24个月", text(rows.getChildAt(1).findViewById(R.id.item_order_time_tv_time)));
        View submit = time.findViewById(R.id.order_fill_time_submit);
        tap(submit);
        assertEquals("请阅读并同意《预定须知》", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        tap(time.findViewById(R.id.order_fill_time_tv_notice));
        // Also checks that the notice screen was the start.
        open(OrderNoticeActivity.class);

        tap(time.findViewById(R.id.order_fill_time_cb_rule));
        tap(rows.getChildAt(0)); // the chosen first period tapped again: none is chosen
        tap(submit);
        assertEquals("请选择租车时间", ShadowToast.getTextOfLatestToast());
        tap(rows.getChildAt(1));
        tap(submit);
        Intent form = started(OrderFillActivity.class);
        // Row 1 is 24 months, so its rent id is R3001-24.
        assertEquals("R3001-24", ((RentTimeBean) form.getSerializableExtra("KEY_SELECTED_RENT_TIME")).getRentId());
    }

    @Test
    public void orderFormCreatesTheOrderOnTheServerAndOpensPay() {
        OrderFillActivity form = openForm();
        pick(form, R.id.order_fill_item_has_introducer, "无");
        tap(form.findViewById(R.id.order_fill_submit));
        // Creating the order is asynchronous, so the test waits for the start.
        TestEnv.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = started(OrderPayActivity.class);
        JsonObject o = null;
        // o stays null, and the next line throws, if the server stored no order under the id
        // handed to pay.
        for (JsonElement e : TestEnv.SERVER.table("orders")) if (e.getAsJsonObject().get("id").getAsString().equals(pay.getStringExtra("KEY_ORDER_ID"))) o = e.getAsJsonObject();
        // The name, 24 months from the second period, the Didi answer and the 200000 fen deposit,
        // joined so a mismatch shows all four.
        assertEquals("张三/24/true/200000", o.get("custName").getAsString() + "/" + o.get("tenancy") + "/" + o.get("hasDidiAccount") + "/" + o.get("earnestMoney"));
    }

    /** An empty name or introducer field keeps submit off; a bad phone is refused; leaving asks first. */
    @Test
    public void orderFormChecksItsFieldsAndConfirmsLeaving() {
        OrderFillActivity form = openForm();
        View submit = form.findViewById(R.id.order_fill_submit);
        pick(form, R.id.order_fill_item_has_introducer, "有");
        assertEquals(View.VISIBLE, form.findViewById(R.id.order_fill_item_introducer_name).getVisibility());
        type(form, R.id.order_fill_item_introducer_name, "李四");
        assertFalse(submit.isEnabled()); // the introducer's phone is missing
        type(form, R.id.order_fill_item_introducer_phone, "13600001111");
        assertTrue(submit.isEnabled());
        // A name of only a blank counts as empty.
        type(form, R.id.order_fill_item_user_name, " ");
        assertFalse(submit.isEnabled());
        type(form, R.id.order_fill_item_user_name, "张三");

        // Counted before, to prove the refused phone stores no order.
        int orders = TestEnv.SERVER.table("orders").size();
        // Ten digits: submit stays on, and the refusal only comes after tapping it.
        type(form, R.id.order_fill_item_user_mobile, "1370000111");
        tap(submit);
        TestEnv.waitUntil(() -> "订单创建失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next());
        assertEquals(orders, TestEnv.SERVER.table("orders").size());

        // True means back was consumed and a confirm dialog was shown instead of leaving.
        assertTrue(form.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertFalse(form.isFinishing());
        form.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // Confirming leaves the form.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtButton));
        assertTrue(form.isFinishing());
    }

    /** Once WeChat paid (the payment service's word, then WeChat's response), the result screen and a paid order. */
    @Test
    public void orderPaidThroughWeChatShowsTheResultAndThePaidOrder() {
        String id = pendingOrder();
        OrderPayActivity.launcher.startByOrder(context, id, 200000);
        OrderPayActivity pay = open(OrderPayActivity.class);
        assertFalse(pay.findViewById(R.id.order_pay_et_money).isEnabled()); // an order's deposit is paid whole
        // Choosing Alipay clears the WeChat tick.
        tap(pay.findViewById(R.id.order_pay_ll_alipay));
        assertEquals(View.GONE, pay.findViewById(R.id.order_pay_iv_wechat_selected).getVisibility());
        tap(pay.findViewById(R.id.order_pay_tv_submit));
        // The prepay is asked of the server before the app tries to open WeChat.
        TestEnv.waitUntil(() -> TestEnv.SERVER.prepayFor(id) != null && "发起支付失败".equals(ShadowToast.getTextOfLatestToast())); // no WeChat app here
        // Marks the prepay paid on the stub server, before WeChat's response, so the order list
        // below shows it as paid.
        assertTrue(TestEnv.SERVER.confirmPayment(TestEnv.SERVER.prepayFor(id)));
        wechatSays(0);
        // Success closes the pay screen and opens the result screen for this order.
        assertTrue(pay.isFinishing());
        assertEquals(id, open(PayResultActivity.class).orderId);

        UserOrderListActivity.Companion.start(context);
        RecyclerView rv = open(UserOrderListActivity.class).findViewById(R.id.user_order_list_rv);
        TestEnv.waitUntil(() -> rv.getChildCount() > 0);
        tap(rv.getChildAt(0)); // the newest order: this one
        // The list passes the order id as an int.
        assertEquals(Integer.parseInt(id), next().getIntExtra("order_id", 0));
        ImageView status = rv.getChildAt(0).findViewById(R.id.item_order_list_status_iv);
        assertEquals(R.drawable.ic_order_status_2, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    /** A bill is paid in part (200 yuan at least) or in full, never over what is due; a payment cancelled in WeChat stays. */
    @Test
    public void billPayAmountRules() {
        // 345000 fen is ¥3450.00 due, so 3450.01 is one fen over.
        OrderPayActivity.launcher.startByPeriod(context, "8002", 345000);
        OrderPayActivity pay = open(OrderPayActivity.class);
        EditText money = pay.findViewById(R.id.order_pay_et_money);
        assertEquals("账单支付", text(pay.findViewById(R.id.title_view_title_text)));
        // Each pair is the amount typed and the toast expected: empty, over what is due, under
        // 200.
        String[][] refused = {{"", "请输入付款金额"}, {"3450.01", "付款金额不能大于待付款金额"}, {"199.99", "付款金额不能少于200"}};
        for (String[] r : refused) {
            money.setText(r[0]);
            tap(pay.findViewById(R.id.order_pay_tv_submit));
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused amount reached the server.
        assertNull(TestEnv.SERVER.prepayFor("8002"));
        // Exactly 200 is allowed.
        money.setText("200");
        tap(pay.findViewById(R.id.order_pay_tv_submit));
        TestEnv.waitUntil(() -> TestEnv.SERVER.prepayFor("8002") != null);
        // -2 is a cancel: the pay screen stays and nothing is started.
        wechatSays(-2);
        assertFalse(pay.isFinishing());
        assertNull(next());

        // 15000 fen is ¥150.00, below the 200 minimum, so only the full amount is taken and 100 is
        // refused as less than due.
        OrderPayActivity.launcher.startByPeriod(context, "8002", 15000);
        OrderPayActivity small = open(OrderPayActivity.class);
        ((EditText) small.findViewById(R.id.order_pay_et_money)).setText("100");
        tap(small.findViewById(R.id.order_pay_tv_submit));
        assertEquals("付款金额不能小于待付款金额", ShadowToast.getTextOfLatestToast());
    }

    /** Back is held; "view order" goes home and to the order, or only home after a bill (no order id). */
    @Test
    public void payResultHoldsBackAndOpensTheOrder() {
        PayResultActivity.launcher.start(context, "5001");
        PayResultActivity result = open(PayResultActivity.class);
        assertTrue(result.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(result.isFinishing());
        tap(result.findViewById(R.id.order_pay_success_tv_goto_order));
        assertTrue(result.isFinishing());
        // Starts are taken newest first, so the order detail was started after MainActivity.
        assertEquals(5001, next().getIntExtra("order_id", 0));
        started(MainActivity.class);

        // An empty order id: only MainActivity is started.
        PayResultActivity.launcher.start(context, "");
        tap(open(PayResultActivity.class).findViewById(R.id.order_pay_success_tv_goto_order));
        started(MainActivity.class);
        assertNull(next());
    }

    @Test
    public void orderDetailShowsAPaidOrderAndPaysAPendingOne() {
        OrderDetailActivity.Companion.start(context, 5001);
        OrderDetailActivity paid = open(OrderDetailActivity.class);
        TestEnv.waitUntil(() -> "IO202609200001".equals(text(paid.findViewById(R.id.order_detail_product_orderno))));
        assertEquals("有", text(paid.findViewById(R.id.order_detail_user_has_didi)));
        // A paid order shows its payment section and hides the bottom pay bar; a pending one the
        // reverse.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.order_detail_pay_ll).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.order_detail_bottom_pay_ll).getVisibility());

        String id = pendingOrder();
        OrderDetailActivity.Companion.start(context, Integer.parseInt(id));
        OrderDetailActivity pending = open(OrderDetailActivity.class);
        TestEnv.waitUntil(() -> pending.findViewById(R.id.order_detail_bottom_pay_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pending.findViewById(R.id.order_detail_pay_ll).getVisibility());
        tap(pending.findViewById(R.id.order_detail_pay));
        Intent pay = next();
        assertEquals(id, pay.getStringExtra("KEY_ORDER_ID"));
        assertEquals(200000, pay.getIntExtra("KEY_FRONT_MONEY", 0));
    }

    /** Orders hide the city label, which the picker sets; with none, the products of the rental city are offered. */
    @Test
    public void orderListPicksTheCityOrOffersTheProducts() {
        UserOrderListActivity.Companion.start(context);
        UserOrderListActivity list = open(UserOrderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.user_order_list_rv);
        TestEnv.waitUntil(() -> rv.getChildCount() > 0);
        // Hidden until the picker sets a city.
        assertEquals(View.GONE, list.findViewById(R.id.rent_tv_city).getVisibility());
        tap(list.findViewById(R.id.city_button));
        // The dialog is made only after the tap.
        TestEnv.waitUntil(() -> list.cityDialog != null);
        RecyclerView cities = list.cityDialog.findViewById(R.id.rv_city);
        TestEnv.waitUntil(() -> cities.getChildCount() == 3);
        // Row 2 of the three is 苏州.
        tap(cities.getChildAt(2).findViewById(R.id.item_choose_city_tv));
        assertEquals("苏州", CityHolder.INSTANCE.getCity().getCityName());
        assertEquals("苏州", text(list.findViewById(R.id.rent_tv_city)));
        assertFalse(list.cityDialog.isShowing());

        // An account with no orders; tearDown logs out.
        TestEnv.login("13900139000");
        UserOrderListActivity.Companion.start(context);
        UserOrderListActivity none = open(UserOrderListActivity.class);
        View rent = none.findViewById(R.id.load_jump);
        TestEnv.waitUntil(rent::isShown);
        assertEquals("暂无订单", text(none.findViewById(R.id.load_content_tv)));
        tap(rent);
        // With a city set, the empty-state button opens the product list.
        started(ProductListActivity.class);
        CityHolder.INSTANCE.setCity(null);
        tap(rent);
        assertNull(next());
        assertEquals("请选择租车城市", ShadowToast.getTextOfLatestToast());
    }
}
