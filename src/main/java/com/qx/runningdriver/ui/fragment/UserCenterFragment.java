/*
 * Builds the driver's personal-centre screen: a header with avatar, name, reward and review
 * summaries, then status rows for orders, bills, contracts, violations and annual inspection, plus
 * entries that open other screens. When the activity is created, the fragment registers with
 * EventBus, shows the version name, installs itself as the refresh listener and asks the lazily
 * built presenter for six independent loads. The presenter answers through the show… and …Error
 * callbacks, and each callback fills only its own row. The reward and review counts from the last
 * user-center load are kept in fields, and click handling reads them to pick a destination. Views
 * are looked up through an id cache that is emptied when the view is destroyed.
 */
package com.qx.runningdriver.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.session.AccountPrefs;
import app.session.UrlConfig;
import app.session.UserCenter;
import app.helper.AppUtils;
import app.helper.DistanceFormatter;
import app.helper.PhoneUtils;
import app.helper.TimeUtils;
import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.base.BaseMvpFragment;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.BillListBean;
import com.qx.runningdriver.model.ContractItemBean;
import com.qx.runningdriver.model.InspectListBean;
import com.qx.runningdriver.model.InspectModel;
import com.qx.runningdriver.model.OrderListBean;
import com.qx.runningdriver.model.Paodan;
import com.qx.runningdriver.model.PreInspect;
import com.qx.runningdriver.model.UpdateUserInfoEvent;
import com.qx.runningdriver.model.UserCenterInfoBean;
import com.qx.runningdriver.model.ViolationRuleSummaryBean;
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
import app.poi.filter.DialogHelper;
import app.driver.presenter.DriverHomePresenter;
import com.qx.runningdriver.ui.widget.UserItemView;
import app.update.CustomNumberSpans;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public final class UserCenterFragment extends BaseMvpFragment<DriverHomePresenter> implements DriverHomePresenter.DriverHomeView, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
	/** 是否由刷新触发的加载 */
	public boolean mRefreshing;
	/** 客服电话 */
	public String customerServicePhone;
	/** 点评总数 */
	public int commentCount;
	/** 红包总额 */
	public int redPacketTotal;
	/** findViewById 结果缓存 */
	public HashMap viewCache;

	/**
	 * The presenter is built on the first getValue, and requireActivity throws if the fragment is
	 * not attached then. createPresenter and every load call go through getUserCenterPresenter, so
	 * they share this one instance.
	 */
	public final Lazy presenterLazy = LazyKt.lazy(new Function0<DriverHomePresenter>() {
		@Override
		public final DriverHomePresenter invoke() {
			return new DriverHomePresenter(UserCenterFragment.this.requireActivity());
		}
	});

	@Override
	public DriverHomePresenter createPresenter() {
		return this.getUserCenterPresenter();
	}

	@Override
	public void showUserCenterInfo(UserCenterInfoBean result) {
		// Only a pull-to-refresh sets mRefreshing, so the refresh header is finished only when
		// this load came from a refresh; the flag is cleared then, so later loads leave it alone.
		if (this.mRefreshing) {
			((SmartRefreshLayout) this.findViewCached(R.id.discover_comment_refresh)).finishRefresh();
			this.mRefreshing = false;
		}

		// The phone is kept in a field for the service-phone click and also saved in AccountPrefs.
		// Until this callback runs, the field is null.
		this.customerServicePhone = result.getCustomer_service_phone();
		AccountPrefs.setServicePhone(result.getCustomer_service_phone());
		result.getSaas_list();
		// This code expects the response to carry paodan with both its comment and red-packet
		// parts, because they are read without null checks.
		Paodan paodan = result.getPaodan();
		// These two counts outlive this call: onClickView reads them to choose between the review
		// or reward screen and WaitReviewActivity.
		this.commentCount = paodan.getComment().getTotal_comment_num();
		this.redPacketTotal = paodan.getRed_packet().getTotal_amount();
		((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.requireActivity())
				.load(result.getUser_info().getHead_pic())
				.placeholder(2131165588)).error(2131165588)).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
				.into((ImageView) this.findViewCached(R.id.user_head_icon_iv));
		CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) this.findViewCached(R.id.user_center_collapsing_toolbar);
		toolbarLayout.setTitle(result.getUser_info().getUsername());
		// A positive total gets one text colour and a formatted string whose number is styled by
		// CustomNumberSpans. Zero or a negative total gets a fixed prompt and a different colour.
		// The colour is set in both branches, so a row that switches state does not keep the old
		// colour.
		if (this.redPacketTotal > 0) {
			((TextView) this.findViewCached(R.id.reward_content_tv)).setTextColor(ContextCompat.getColor(this.requireActivity(), 2131034407));
			String rewardText = this.getString(2131689876, String.valueOf(paodan.getRed_packet().getTotal_amount()));
			FragmentActivity activity = this.requireActivity();
			// Passes the formatted text and two resource ids to CustomNumberSpans, which returns
			// the styled text shown in the view.
			SpannableStringBuilder builder = CustomNumberSpans.Companion.buildCustomNumberText(activity, rewardText, 2131034388, 2131100069);
			TextView rewardView = (TextView) this.findViewCached(R.id.reward_content_tv);
			rewardView.setText(builder);
		} else {
			TextView rewardView = (TextView) this.findViewCached(R.id.reward_content_tv);
			rewardView.setText("发点评，有机会赢红包呦");
			((TextView) this.findViewCached(R.id.reward_content_tv)).setTextColor(ContextCompat.getColor(this.requireActivity(), 2131034411));
		}

		// Follows the same pattern as the reward row, driven by the total comment count instead.
		if (this.commentCount > 0) {
			((TextView) this.findViewCached(R.id.evaluate_content_tv)).setTextColor(ContextCompat.getColor(this.requireActivity(), 2131034407));
			String evaluateText = this.getString(2131689871, String.valueOf(paodan.getComment().getTotal_comment_num()));
			FragmentActivity activity = this.requireActivity();
			SpannableStringBuilder builder = CustomNumberSpans.Companion.buildCustomNumberText(activity, evaluateText, 2131034388, 2131100069);
			TextView evaluateView = (TextView) this.findViewCached(R.id.evaluate_content_tv);
			evaluateView.setText(builder);
		} else {
			TextView evaluateView = (TextView) this.findViewCached(R.id.evaluate_content_tv);
			evaluateView.setText("分享经验，成为达人");
			((TextView) this.findViewCached(R.id.evaluate_content_tv)).setTextColor(ContextCompat.getColor(this.requireActivity(), 2131034411));
		}

	}

	@Override
	public void showOrders(List<OrderListBean> orderListBeans) {
		// Only the first order's status is shown. An empty list and a load error both give the
		// same "无订单" text.
		if (!orderListBeans.isEmpty()) {
			((UserItemView) this.findViewCached(R.id.user_order_item)).setChildTitle(orderListBeans.get(0).getOrderStatusDesc());
		} else {
			((UserItemView) this.findViewCached(R.id.user_order_item)).setChildTitle("无订单");
		}

	}

	@Override
	public void showOrderError() {
		((UserItemView) this.findViewCached(R.id.user_order_item)).setChildTitle("无订单");
	}

	@Override
	public void showBills(List<BillListBean> billLists) {
		if (!billLists.isEmpty()) {
			// Adds up, for each bill, the planned payment minus the amount paid minus the
			// deduction. Example: a bill with plan 10000, paid 3000 and deduction 500 gives 6500,
			// and two such bills give 13000, which goes to formatCentsAsInteger before being
			// formatted into the title.
			int totalMoney = 0;
			int size = billLists.size();

			for (int index = 0; index < size; index++) {
				totalMoney += billLists.get(index).getPaymentPlan() - billLists.get(index).getPaymentFact() - billLists.get(index).getDeduction();
			}

			UserItemView billItem = (UserItemView) this.findViewCached(R.id.user_bill_item);
			String billTitle = this.getString(2131689870, DistanceFormatter.formatCentsAsInteger(totalMoney));
			billItem.setChildTitle(billTitle);
		} else {
			((UserItemView) this.findViewCached(R.id.user_bill_item)).setChildTitle("无账单");
		}

	}

	@Override
	public void showBillError() {
		((UserItemView) this.findViewCached(R.id.user_bill_item)).setChildTitle("无账单");
	}

	@Override
	public void showContracts(List<ContractItemBean> contractList) {
		if (!contractList.isEmpty()) {
			((UserItemView) this.findViewCached(R.id.user_contract_item)).setChildTitle(contractList.get(0).getContractStatusDesc());
		} else {
			((UserItemView) this.findViewCached(R.id.user_contract_item)).setChildTitle("无合同");
		}

	}

	@Override
	public void showContractError() {
		((UserItemView) this.findViewCached(R.id.user_contract_item)).setChildTitle("无合同");
	}

	@Override
	public void showViolationRules(ViolationRuleSummaryBean violationRuleSummaryBean) {
		// A positive count is formatted into the row title, and zero or less shows "无违章". A failed
		// load shows "暂无信息" instead, so an error is told apart from having no violations.
		int violationWaitCount = violationRuleSummaryBean.getViolationWaitCount();
		if (violationWaitCount > 0) {
			UserItemView violationItem = (UserItemView) this.findViewCached(R.id.user_violation_item);
			String violationTitle = this.getString(2131689881, String.valueOf(violationWaitCount));
			violationItem.setChildTitle(violationTitle);
		} else {
			((UserItemView) this.findViewCached(R.id.user_violation_item)).setChildTitle("无违章");
		}

	}

	@Override
	public void showViolationError() {
		((UserItemView) this.findViewCached(R.id.user_violation_item)).setChildTitle("暂无信息");
	}

	@Override
	public void showInspectList(InspectListBean result) {
		PreInspect preAnnualInspect = result.getPreAnnualInspect();
		// A non-empty list is checked first. If the first entry's inspect date minus server time
		// times 1000 exceeds 60, the row shows "暂无信息" even when a pre-inspection exists. Otherwise
		// a pre-inspection gives "待年检", else the first entry's audit status. Example: date 5000
		// and server time 4 give 5000 − 4000 = 1000 > 60. With a null or empty list, only the
		// pre-inspection decides.
		if (result.getList() != null && result.getList().size() > 0) {
			if (((InspectModel) result.getList().get(0)).getInspectDate() - TimeUtils.getServerTime() * 1000 > 60) {
				((UserItemView) this.findViewCached(R.id.user_check_item)).setChildTitle("暂无信息");
			} else if (preAnnualInspect != null) {
				((UserItemView) this.findViewCached(R.id.user_check_item)).setChildTitle("待年检");
			} else {
				((UserItemView) this.findViewCached(R.id.user_check_item))
						.setChildTitle(((InspectModel) result.getList().get(0)).getAuditStatusDesc());
			}
		} else if (preAnnualInspect != null) {
			((UserItemView) this.findViewCached(R.id.user_check_item)).setChildTitle("待年检");
		} else {
			((UserItemView) this.findViewCached(R.id.user_check_item)).setChildTitle("暂无信息");
		}

	}

	@Override
	public void showInspectError() {
		((UserItemView) this.findViewCached(R.id.user_check_item)).setChildTitle("暂无信息");
	}

	@Override
	public void showUserCenterError() {
		// Mirrors the success path but ends the header as failed. Only the user-center load closes
		// the refresh header; the other five loads never touch it.
		if (this.mRefreshing) {
			((SmartRefreshLayout) this.findViewCached(R.id.discover_comment_refresh)).finishRefresh(false);
			this.mRefreshing = false;
		}

	}

	public final DriverHomePresenter getUserCenterPresenter() {
		return (DriverHomePresenter) this.presenterLazy.getValue();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(2131427423, container, false);
	}

	/**
	 * The app's version name is formatted into the About row's subtitle.
	 */
	public final void showAboutVersion() {
		UserItemView aboutItem = (UserItemView) this.findViewCached(R.id.user_about);
		String aboutTitle = this.getString(2131689880, AppUtils.getVersionName());
		aboutItem.setChildTitle(aboutTitle);
	}

	/**
	 * The fragment itself is the listener, so a pull calls onRefresh below.
	 */
	public final void setRefreshListener() {
		((SmartRefreshLayout) this.findViewCached(R.id.discover_comment_refresh)).setOnRefreshListener(this);
	}

	/**
	 * Fires six separate requests with no order among their answers. Each answer updates only its
	 * own row, so rows may fill in any order.
	 */
	public final void loadAllData() {
		this.getUserCenterPresenter().loadUserCenterInfo();
		this.getUserCenterPresenter().loadOrders();
		this.getUserCenterPresenter().loadBills();
		this.getUserCenterPresenter().loadViolationRules();
		this.getUserCenterPresenter().loadContracts();
		this.getUserCenterPresenter().loadInspectList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This registration is paired with the unregister in onDestroyView. EventBus rejects a
		// second registration of the same subscriber, so the pair has to stay balanced across view
		// re-creation.
		EventBus.getDefault().register(this);
		// These steps use findViewCached, which needs getView to be non-null, so they must run
		// after the view exists.
		this.showAboutVersion();
		this.setRefreshListener();
		this.loadAllData();
	}

	@OnClick
	public final void onClickView(View view) {
		// Cases switch on raw view ids that match those wired up in
		// UserCenterFragment_ViewBinding. An id with no case falls to default and does nothing.
		switch (view.getId()) {
			case 2131231541:
				// If the user-center load has not succeeded yet, the phone passed here is null.
				PhoneUtils.callPhoneIfGranted(this.getContext(), this.customerServicePhone);
				break;
			case 2131231640:
				AboutActivity.companion.start(this.requireActivity());
				break;
			case 2131231641:
				BillListActivity.LAUNCHER.start(this.requireActivity());
				break;
			case 2131231643:
				InspectListActivity.Companion.start(this.requireActivity());
				break;
			case 2131231644:
				ContractListActivity.Companion.start(this.requireContext());
				break;
			// Before the first user-center load, commentCount is 0, so this entry opens
			// WaitReviewActivity.
			case 2131231645:
				if (this.commentCount > 0) {
					MyReviewActivity.Companion.start(this.requireActivity());
					break;
				}
				WaitReviewActivity.Companion.start(this.requireActivity());
				break;
			case 2131231662:
				UserInfoActivity.Companion.start(this.requireActivity());
				break;
			case 2131231667:
				WebViewActivity.Companion.start(this.requireContext(), UrlConfig.invitationIndexUrl);
				break;
			case 2131231668:
				SuggestionSubmitActivity.Companion.launch(this.requireActivity());
				break;
			case 2131231669:
				// The tip dialog's stream emits a Boolean. Logout runs only on true, so a
				// dismissal or negative answer leaves the session intact.
				DialogHelper.showTipDialog(this.getActivity(), this.getString(2131689550)).subscribe(new Consumer<Boolean>() {
					@Override
					public final void accept(Boolean confirmed) {
						if (confirmed) {
							UserCenter.getInstance().logout((BaseActivity) UserCenterFragment.this.getActivity());
						}
					}
				});
				break;
			case 2131231670:
				UserOrderListActivity.Companion.start(this.requireActivity());
				break;
			// Like the review entry, this one opens WaitReviewActivity while redPacketTotal is 0,
			// which includes the time before any load.
			case 2131231673:
				if (this.redPacketTotal > 0) {
					UserRewardActivity.Companion.start(this.requireActivity());
					break;
				}
				WaitReviewActivity.Companion.start(this.requireActivity());
				break;
			case 2131231680:
				ViolationListActivity.Companion.start(this.requireActivity());
				break;
			default:
				break;
		}

	}

	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	public final void updateUserInfo(UpdateUserInfoEvent updateEvent) {
		// Only events flagged as updates trigger a reload, and only user-center info is fetched
		// again. mRefreshing stays unset here, so the refresh header is left alone.
		if (updateEvent.isUpdate()) {
			this.getUserCenterPresenter().loadUserCenterInfo();
		}

	}

	/** 刷新回调：重新加载全部数据 */
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// The flag must be set before the loads start, so that the user-center callback sees it
		// and ends the header.
		this.mRefreshing = true;
		this.loadAllData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// Cached views belong to the destroyed hierarchy. Clearing the cache makes the next view
		// fetch them again instead of reusing stale ones.
		this.clearViewCache();
	}

	/**
	 * The map is created on first use, and int ids are boxed as keys. On a miss, the view is found
	 * from the root and cached. If the root is gone, the method returns null without caching
	 * anything. A lookup that finds nothing stores null, so the next call searches again.
	 */
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

}
