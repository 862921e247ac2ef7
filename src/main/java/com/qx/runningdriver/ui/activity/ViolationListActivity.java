/*
 * Shows a driver's violations as a paged list under two tabs, with three summary counters above
 * the list. onCreate builds the views through initViews, which calls registerLoadSir, then
 * initIndicator, which calls initTabs. It then asks the presenter for the summary and the first
 * page. The presenter answers through showRuleSummary, showRuleSummaryError, showViolationList and
 * showError. Tab changes, pull-to-refresh and load-more all share the mutable pageNum, loadMore
 * and violationType fields, and every list request reads them at the moment it is made.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.qx.commonlib.base.BaseMvpActivity;
import app.helper.AppLogger;
import app.helper.DimenUtils;
import app.helper.DistanceFormatter;
import com.qx.runningdriver.R;
import com.qx.runningdriver.callback.ErrorCallback;
import app.ui.state.LoadingCallback;
import com.qx.runningdriver.model.ViolationListBean;
import com.qx.runningdriver.model.ViolationRuleSummaryBean;
import app.ui.adapter.ViolationAdapter;
import app.driver.presenter.ViolationPresenter;
import app.update.CustomNumberSpans;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.List;

//违章列表

public final class ViolationListActivity extends BaseMvpActivity<ViolationPresenter> implements
		ViolationPresenter.ViolationView, OnLoadMoreListener, OnRefreshListener {
  /**
   * Static holder whose start method opens this screen from any Context.
   */
  public static final Companion Companion = new Companion();

  /**
   * Tab index, 0 or 1, set only by the radio-group listener.
   */
  public int currentTab;
  /**
   * Measured width of the indicator line, 0 until the first layout pass fills it in.
   */
  public int indicatorWidth;
  public int screenWidth;
  /**
   * True while the pending list request should append rather than replace the adapter's data.
   */
  public boolean loadMore;
  public LoadService<Object> loadService;
  /**
   * 1-based number of the page last requested; it is lowered again when a load-more request fails.
   */
  public int pageNum = 1;
  /**
   * Sent with every list request; the tab listener switches it between two values.
   */
  public String violationType = "12501";
  public final int pageSize = 10;
  public final int highlightColor = 2131100065;
  public final int normalColor = 2131034407;
  /**
   * Created on the first getValue, so createPresenter and every later call share one presenter
   * instance.
   */
  public final Lazy<ViolationPresenter> presenterLazy = LazyKt.lazy(() -> new ViolationPresenter(this));
  public ViolationAdapter violationListAdapter;
  public HashMap<Integer, View> viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  this.setContentView(2131427380);
	  new LoadSir.Builder().addCallback(new LoadingCallback())
			  .addCallback(new ErrorCallback()).build();
	  // Must run before the loads below, because the presenter's callbacks use loadService and the
	  // adapter that initViews sets up.
	  this.initViews();
	  this.loadSummary();
	  this.loadPage(this.pageNum);
  }

  @Override
  public ViolationPresenter createPresenter() {
	  return this.getViolationListPresenter();
  }

  public final ViolationPresenter getViolationListPresenter() {
	  return this.presenterLazy.getValue();
  }

  public final void initTabs() {
	  ((RadioGroup) this.findCachedView(R.id.violation_list_rg)).setOnCheckedChangeListener(
		    (radioGroup, id) -> {
		    int tab;
		    // Fine tab gives type "12503" and tab 1; unprocessed tab gives "12501" and tab 0; any
		    // other id gives tab 0 and leaves violationType as it was.
		    if (id != R.id.violation_list_rb_fine) {
			    if (id == R.id.violation_list_rb_unprocessed) {
				    this.violationType = "12501";
				    // Set before loading so the loading view's text matches the chosen tab.
				    this.showLoadHint(0);
				    tab = 0;
			    } else {
				    tab = 0;
			    }
		    } else {
			    this.violationType = "12503";
			    this.showLoadHint(1);
			    tab = 1;
		    }

		    this.currentTab = tab;
		    // A tab switch restarts paging in replace mode and reloads both the summary and page
		    // 1.
		    this.pageNum = 1;
		    this.loadMore = false;
		    this.moveIndicator(tab);
		    this.loadSummary();
		    this.loadPage(this.pageNum);
	  });
  }

  public final void initIndicator() {
	  this.screenWidth = DimenUtils.getDisplayMetrics().widthPixels;
	  View indicator = this.findCachedView(
			  R.id.violation_list_line_indicator);
		  // The view's width is 0 before layout, so this waits for the first layout, reads the
		  // width, places the indicator under tab 0, then removes itself so it runs only once.
		  indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			  @Override
			  public void onGlobalLayout() {
				  ViolationListActivity.this.indicatorWidth = ViolationListActivity.this
						  .findCachedView(R.id.violation_list_line_indicator).getWidth();
				  ViolationListActivity.this.moveIndicator(0);
				  ViolationListActivity.this
						  .findCachedView(R.id.violation_list_line_indicator).getViewTreeObserver()
						  .removeOnGlobalLayoutListener(this);
			  }
		  });
	  this.initTabs();
  }

  public final void initViews() {
	  // Runs first so loadService exists before the tab listener or any presenter callback can use
	  // it.
	  this.registerLoadSir();
	  this.initIndicator();
	  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh)).setOnLoadMoreListener(this);
	  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh)).setOnRefreshListener(this);
	  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh))
			  .setEnableLoadMore(true);
	  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
	  linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
	  RecyclerView violationListRv = (RecyclerView) this.findCachedView(
			  R.id.violation_list_rv);
	  violationListRv.setLayoutManager(linearLayoutManager);
	  this.violationListAdapter = new ViolationAdapter(this);
	  violationListRv.setAdapter(this.violationListAdapter);
  }

  public final void loadPage(int pageNum) {
	  // Each request asks for pageSize, 10 rows, of the current violationType.
	  this.getViolationListPresenter().loadViolationList(pageNum, this.pageSize, this.violationType);
  }

  public final void loadSummary() {
	  this.getViolationListPresenter().loadViolationRuleSummary();
  }

  public final void registerLoadSir() {
	  // Registering on the refresh layout lets the loading and error views take its place.
	  LoadService<Object> loadService = new LoadSir.Builder().addCallback(new LoadingCallback())
			  .addCallback(new ErrorCallback()).build()
			  .register(this.findCachedView(R.id.violation_list_refresh));
		  loadService.setCallBack(ErrorCallback.class, new Transport() {
			  @Override
			  public void order(Context context, View view) {
				  // The reload button retries both the summary and the current pageNum.
				  if (view != null) {
					  TextView reloadTv = view
					    .findViewById(2131230970);
					  if (reloadTv != null) {
						  reloadTv.setOnClickListener(v -> {
							  ViolationListActivity.this.loadSummary();
							  ViolationListActivity.this.loadPage(ViolationListActivity.this.pageNum);
						  });
					  }
				  }
			  }
		  });
		  // Sets the starting loading text, which matches tab 0; showLoadHint later replaces this
		  // transport on each tab switch.
		  loadService.setCallBack(LoadingCallback.class, new Transport() {
			  @Override
			  public void order(Context context, View view) {
				  ((ImageView) view.findViewById(R.id.load_anim_iv))
						  .setImageResource(2131165653);
				  TextView contentView =
						  view.findViewById(R.id.load_content_tv);
				  contentView.setText(ViolationListActivity.this.getString(2131689588));
			  }
		  });
	  this.loadService = loadService;
  }

  @Override
  public void showRuleSummary(ViolationRuleSummaryBean violationRuleSummaryBean) {
	  // The two counts go in as plain numbers and the penalty goes through formatCentsAsInteger;
	  // each string is then styled with the normal and highlight colours.
	  String unprocessedText = String.valueOf(
			  violationRuleSummaryBean.getViolationWaitCount());
	  String scoreText = String.valueOf(
			  violationRuleSummaryBean.getViolationIntegral());
	  String fineText = DistanceFormatter
			  .formatCentsAsInteger(violationRuleSummaryBean.getViolationPenalty());
		  TextView violationListUnprocessedNum =
				  (TextView) this.findCachedView(R.id.violation_list_unprocessed_num);
		  violationListUnprocessedNum
				  .setText(CustomNumberSpans.Companion.buildCustomNumberText(this, unprocessedText,
						  this.normalColor, this.highlightColor));
		  TextView violationListScoreNum = (TextView) this.findCachedView(
				  R.id.violation_list_score_num);
		  violationListScoreNum.setText(CustomNumberSpans.Companion
				  .buildCustomNumberText(this, scoreText, this.normalColor, this.highlightColor));
		  TextView violationListFineNum = (TextView) this.findCachedView(
				  R.id.violation_list_fine_num);
		  violationListFineNum
				  .setText(CustomNumberSpans.Companion.buildCustomNumberText(this, fineText, this.normalColor, this.highlightColor));
  }

  @Override
  public void showRuleSummaryError() {
	  // When the summary fails, all three counters show "0" in the same styled form.
	  String noDataTip = "0";
		  TextView violationListUnprocessedNum =
				  (TextView) this.findCachedView(R.id.violation_list_unprocessed_num);
		  violationListUnprocessedNum
				  .setText(CustomNumberSpans.Companion.buildCustomNumberText(this, noDataTip,
						  this.normalColor, this.highlightColor));
		  TextView violationListScoreNum = (TextView) this.findCachedView(
				  R.id.violation_list_score_num);
		  violationListScoreNum.setText(CustomNumberSpans.Companion
				  .buildCustomNumberText(this, noDataTip, this.normalColor, this.highlightColor));
		  TextView violationListFineNum = (TextView) this.findCachedView(
				  R.id.violation_list_fine_num);
		  violationListFineNum
				  .setText(CustomNumberSpans.Companion.buildCustomNumberText(this, noDataTip, this.normalColor, this.highlightColor));
  }


  @Override
  public void showViolationList(List<ViolationListBean> violationListBeans) {
	  // An empty result in replace mode shows the LoadingCallback view instead of the list and
	  // returns early.
	  if (!this.loadMore && violationListBeans.size() == 0) {
		  this.loadService.showCallback(LoadingCallback.class);
		  return;
	  }
	  this.loadService.showSuccess();
	  // Load-more appends the new rows and ends the footer; otherwise the rows replace the list
	  // and the header refresh ends.
	  if (this.loadMore) {
		  this.violationListAdapter.addData(violationListBeans);
		  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh))
				  .finishLoadMore();
	  } else {
		  this.violationListAdapter.setData(violationListBeans);
		  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh)).finishRefresh();
	  }
  }

  @Override
  public void showError(Throwable throwable) {
	  // A failed load-more steps pageNum back, so the next attempt asks for the same page again:
	  // page 3 fails, pageNum goes back to 2, and the next onLoadMore asks for 3. A failed refresh
	  // shows the error view with its reload button instead.
	  if (this.loadMore) {
		  --this.pageNum;
		  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh)).finishLoadMore(false);
	  } else {
		  ((SmartRefreshLayout) this.findCachedView(R.id.violation_list_refresh)).finishRefresh(false);
		  this.loadService.showCallback(ErrorCallback.class);
	  }
	  AppLogger.errorThrowable(throwable);
  }

  public final void moveIndicator(int tab) {
	  // Centres the indicator in half the screen: with screenWidth 1080 and indicatorWidth 120,
	  // space is (540-120)/2 = 210, so tab 0 sits at 210 and tab 1 at 750.
	  int space = (this.screenWidth / 2 - this.indicatorWidth) / 2;
	  View indicator = this.findCachedView(
			  R.id.violation_list_line_indicator);
	  indicator.setTranslationX((float) ((this.screenWidth / 2) * tab + space));
  }

  public final void showLoadHint(final int type) {
		  // Replaces the loading transport: type 0 and type 1 each pick their own text, and any
		  // other value sets only the image.
		  this.loadService.setCallBack(LoadingCallback.class, new Transport() {
			  @Override
			  public void order(Context context, View view) {
				  ((ImageView) view.findViewById(R.id.load_anim_iv)).setImageResource(2131165653);
				  if (type == 0) {
					  TextView contentView = view.findViewById(
							  R.id.load_content_tv);
					  contentView.setText(ViolationListActivity.this.getString(2131689588));
				  } else {
					  if (type == 1) {
						  TextView contentView =
								  view.findViewById(R.id.load_content_tv);
						  contentView.setText(ViolationListActivity.this
								  .getString(2131689587));
					  }
				  }
			  }
		  });
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
	  // Refresh reloads only page 1 of the list in replace mode; the summary counters are not
	  // requested again.
	  this.pageNum = 1;
	  this.loadMore = false;
	  this.loadPage(1);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
	  // pageNum is raised before the request, and showError undoes this if the request fails.
	  ++this.pageNum;
	  this.loadMore = true;
	  this.loadPage(this.pageNum);
  }

  // Looks up a view by id and caches it for later calls
  public View findCachedView(int viewId) {
	  // The map is built on first use, and each found view is looked up only once; a null result
	  // is stored too, and since get then returns null, that id is searched again on every call.
	  if (this.viewCache == null) {
		  this.viewCache = new HashMap<>();
	  }
	  View view = this.viewCache.get(viewId);
	  if (view == null) {
		  view = this.findViewById(viewId);
		  this.viewCache.put(viewId, view);
	  }
	  return view;
  }

  public static final class Companion {
	  public Companion() {}

	  /**
	   * Starts this activity with an explicit Intent that carries no extras.
	   */
	  public final void start(Context context) {
		  context.startActivity(new Intent(context, ViolationListActivity.class));
	  }
  }
}
