package com.qx.runningdriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.fragment.SaveMoneyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.session.AccountPrefs;
import app.session.UserCenter;
import stubs.server.StubServer;

/** The five tabs; the first-run guide and the driver profile dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    StubServer server = TestEnv.SERVER;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AccountPrefs.setAppUpdateDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())); // the update offer was seen today
    }

    @After
    public void tearDown() {
        UserCenter.getInstance().logoutLocal(app);
    }

    static Dialog shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void fiveTabsSwitchAndBackClosesThePlaceSheet() {
        TestEnv.login("13800138000"); // a driver whose profile is complete
        AccountPrefs.setGuidePageDialogShown(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("intent_tab", "tab_rent")).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        String[] names = {"地图", "发现", "租车", "省钱", "我的"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTab)).getText().toString());
        }
        assertEquals(2, pager.getCurrentItem());
        assertFalse(pager.isUserInputEnabled());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        tabs.getTabAt(3).select();
        idle(100);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f3") instanceof SaveMoneyFragment);

        controller.newIntent(new Intent(app, MainActivity.class).putExtra("intent_tab", "tab_user"));
        assertEquals(4, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(4).isSelected());
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("intent_tab", "tab_other"));
        assertEquals(0, pager.getCurrentItem());

        View sheet = main.findViewById(R.id.poiDetailView);
        sheet.setVisibility(View.VISIBLE);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, sheet.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void firstStartGuideLeadsToTheProfileDialogThatSavesToTheServer() {
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        TestEnv.login(phone); // a new driver: is_perfect 0
        AccountPrefs.setGuidePageDialogShown(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog guide = shown(R.id.viewPager);
        ViewPager2 pages = guide.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getItemCount());
        assertTrue(AccountPrefs.isGuidePageDialogShown());
        for (int page = 0; page < 5; page++) {
            idle(500);
            assertEquals(page, pages.getCurrentItem());
            RecyclerView list = (RecyclerView) pages.getChildAt(0);
            list.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.item_guide_iv).performClick();
        }
        idle(100);
        assertFalse(guide.isShowing());

        Dialog profile = shown(R.id.use_confirm);
        profile.findViewById(R.id.use_confirm).performClick(); // nothing chosen yet
        assertEquals("请完善您的信息", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.rent_car_rb, R.id.operate_type_true_rb, R.id.certificate_type_false_rb, R.id.item_network_car_two_year, R.id.use_confirm}) {
            profile.findViewById(id).performClick();
        }
        TestEnv.waitUntil(() -> !profile.isShowing());
        assertEquals(1, UserCenter.getInstance().getCurrentAccount().getIs_perfect());
        assertEquals(1, AccountPrefs.getAccountInfo().getIs_perfect());
        JsonObject user = null;
        for (JsonElement u : server.table("users")) {
            if (u.getAsJsonObject().get("phone").getAsString().equals(phone)) user = u.getAsJsonObject();
        }
        assertEquals(1, user.get("is_perfect").getAsInt());
        assertEquals(1, user.get("car_type").getAsInt());
        assertEquals(1, user.get("operate_type").getAsInt());
        assertEquals(2, user.get("certificate_type").getAsInt());
        assertEquals(3, user.get("network_car_proof_time").getAsInt());
    }
}
