/*
 * Hosts the main screen: a TabLayout of five custom tabs over a ViewPager2 whose pages come from
 * MainPagerAdapter. The two stay in step in both directions, and currentTab records the shared
 * position. onCreate builds the tabs and the pager, starts location updates, asks the
 * GuideDialogPresenter to show its guide, jumps to a tab named by the "intent_tab" extra and
 * checks for an app update. onNewIntent honours the same extra when an existing instance receives
 * a new intent. A page that becomes selected is told through SwitchInListener if its fragment
 * implements it.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qx.commonlib.base.BaseFragment;
import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.ui.widget.PoiItemDetailPage;

import app.session.QxLocationManager;
import app.helper.AppLogger;
import app.ui.adapter.MainPagerAdapter;
import app.driver.presenter.GuideDialogPresenter;
import app.driver.presenter.GuideView;
import app.update.AppUpdateManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class MainActivity extends BaseMvpActivity<GuideDialogPresenter> implements TabLayout.OnTabSelectedListener, GuideView
{
    /**
     * Unlike the login launcher, no NEW_TASK flag is set, so callers pass an Activity context;
     * LoginActivity passes itself.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Index shared by tabs and pages. It is updated from tab taps, page changes and selectTab.
     */
    public int currentTab;
    public HashMap viewCache;

    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, MainActivity.class));
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Called only from the pager's onPageSelected, and only on page fragments that extend
     * BaseFragment and implement this interface.
     */
    public interface SwitchInListener {
        void onSwitchIn();
    }

    @Override
    public GuideDialogPresenter createPresenter() {
        return new GuideDialogPresenter(this);
    }

    public final int getCurrentTab() {
        return this.currentTab;
    }

    public final void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * The order of these calls fixes tab indices 0 to 4. selectTab and the pager use the same
     * indices, so this order has to match the adapter's page order.
     */
    public final void addTabs() {
        this.addTab(2131689832, 2131165425);
        this.addTab(2131689831, 2131165424);
        this.addTab(2131689830, 2131165423);
        this.addTab(2131689834, 2131165427);
        this.addTab(2131689833, 2131165426);
    }

    /**
     * The tab layout is inflated with a null parent, so it is not attached anywhere until the
     * TabLayout takes it as the tab's custom view.
     */
    public final void addTab(int name, int iconRes) {
        View view = LayoutInflater.from(this).inflate(2131427445, null);
        ((TextView)view.findViewById(R.id.tvTab)).setText(name);
        ((ImageView)view.findViewById(R.id.iconTab)).setImageResource(iconRes);
        TabLayout tabLayout = (TabLayout)this.findCachedView(R.id.main_tab_layout);
        TabLayout.Tab tab = ((TabLayout)this.findCachedView(R.id.main_tab_layout)).newTab().setCustomView(view);
        Intrinsics.checkExpressionValueIsNotNull(tab, "main_tab_layout.newTab().setCustomView(view)");
        tabLayout.addTab(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(2131427366);
        this.addTabs();
        this.setupViewPager();
        QxLocationManager.getInstance().start();
        this.presenter.showGuide(this);
        // A null or blank extra leaves the default first tab.
        String intentTab = this.getIntent().getStringExtra("intent_tab");
        if (intentTab != null && !StringsKt.isBlank(intentTab))
            this.selectTab(intentTab);
        AppUpdateManager.Companion.getInstance().checkUpdate(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.onNewIntent(intent);
        String intentTab = intent.getStringExtra("intent_tab");
        AppLogger.debug(this.tag, "intentTab:" + intentTab);
        if (intentTab != null && !StringsKt.isBlank(intentTab))
            this.selectTab(intentTab);
    }

    /**
     * The switch matches on the string's hashCode, then equals confirms the name. The mapping is
     * tab_map 0, tab_find 1, tab_rent 2, tab_savemoney 3 and tab_user 4; for example, "tab_rent"
     * gives 2. Any other name leaves index 0.
     */
    public final void selectTab(String tab) {
        byte index = 0;
        switch(tab.hashCode()) {
            case -1553284686:
                if (tab.equals("tab_map")) {
                    index = 0;
                }
                break;
            case -1338455751:
                if (tab.equals("tab_savemoney")) {
                    index = 3;
                }
                break;
            case -907385821:
                if (tab.equals("tab_find")) {
                    index = 1;
                }
                break;
            case -907032157:
                if (tab.equals("tab_rent")) {
                    index = 2;
                }
                break;
            case -906929611:
                if (tab.equals("tab_user")) {
                    index = 4;
                }
        }

        // The pager jumps without animation. Selecting the tab afterwards fires onTabSelected,
        // which sets the same position again.
        this.currentTab = index;
        ((ViewPager2)this.findCachedView(R.id.main_viewpager)).setCurrentItem(this.currentTab, false);
        TabLayout.Tab tabSelected = ((TabLayout)this.findCachedView(R.id.main_tab_layout)).getTabAt(this.currentTab);
        if (tabSelected != null) {
            tabSelected.select();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open POI detail page and is consumed, otherwise normal back handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PoiItemDetailPage detailPage = (PoiItemDetailPage)this.findCachedView(R.id.poiDetailView);
            Intrinsics.checkExpressionValueIsNotNull(detailPage, "poiDetailView");
            if (detailPage.getVisibility() == View.VISIBLE) {
                ((PoiItemDetailPage)this.findCachedView(R.id.poiDetailView)).hide();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swiping is turned off, so pages change only through tab taps or selectTab.
     */
    public final void setupViewPager() {
        ViewPager2 pager = (ViewPager2)this.findCachedView(R.id.main_viewpager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "main_viewpager");
        pager.setUserInputEnabled(false);
        MainPagerAdapter adapter = new MainPagerAdapter(this);
        ViewPager2 adapterPager = (ViewPager2)this.findCachedView(R.id.main_viewpager);
        Intrinsics.checkExpressionValueIsNotNull(adapterPager, "main_viewpager");
        adapterPager.setAdapter(adapter);
        ((TabLayout)this.findCachedView(R.id.main_tab_layout)).addOnTabSelectedListener(this);
        ((TabLayout)this.findCachedView(R.id.main_tab_layout)).setSelectedTabIndicatorColor(this.getResources().getColor(2131034427));
        ((ViewPager2)this.findCachedView(R.id.main_viewpager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((TabLayout)MainActivity.this.findCachedView(R.id.main_tab_layout)).setScrollPosition(position, 0.0F, false);
                MainActivity.this.setCurrentTab(position);
                // ViewPager2 tags its fragments as "f" + position.
                Fragment fragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag("f" + position);
                // Only BaseFragment pages are logged and checked for SwitchInListener. Other
                // fragments, or a position whose fragment has not been created yet, are skipped.
                if (fragment != null && fragment instanceof BaseFragment) {
                    AppLogger.debug(MainActivity.this.tag, "onSwitchIn: " + fragment.getClass().getSimpleName());
                    if (fragment instanceof MainActivity.SwitchInListener) {
                        ((MainActivity.SwitchInListener)fragment).onSwitchIn();
                    }
                }
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        this.currentTab = tab.getPosition();
        ((ViewPager2)this.findCachedView(R.id.main_viewpager)).setCurrentItem(tab.getPosition(), false);
    }

    /**
     * No action is needed when a tab loses or regains selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Same memoising lookup as in LoginActivity. A miss calls findViewById and caches the result,
     * and a cached null is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
