/*
 * Shows a rental screen: the chosen city, the first returned contract with its car, the current
 * bill and the violation totals, and sends taps to the matching detail screens. initView fills
 * three blocks with placeholder rows, wraps the page layout in a LoadSir service and wires
 * pull-to-refresh to fetchData, which asks the presenter for city, contracts, bill and violations.
 * The CityView methods either switch the page to a callback view or overwrite placeholder rows by
 * position. The selected city lives in the shared CityHolder, so a pick made here is seen by any
 * other code reading it. Views are looked up through a per-fragment cache that onDestroyView
 * empties.
 */
package com.qx.runningdriver.ui.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.qx.commonlib.base.BaseMvpFragment;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.ContractItemBean;
import com.qx.runningdriver.model.UserBillBean;
import com.qx.runningdriver.model.UserViolationInfoBean;
import com.qx.runningdriver.ui.activity.ContractBillListActivity;
import com.qx.runningdriver.ui.activity.ContractDetailActivity;
import com.qx.runningdriver.ui.activity.ProductListActivity;
import com.qx.runningdriver.ui.activity.ViolationListActivity;
import com.qx.runningdriver.ui.widget.RentBlockView;
import com.qx.runningdriver.ui.widget.RentItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.helper.AppLogger;
import app.helper.DimenUtils;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import app.helper.ToastUtils;
import app.common.config.CityHolder;
import app.util.display.ScreenUtil;
import app.driver.presenter.CityView;
import app.driver.presenter.RentPresenter;
import app.ui.state.EmptyCallback;
import app.ui.state.LoadingCallback;
import app.core.driver.util.ContractStatus;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class RentFragment extends BaseMvpFragment<RentPresenter> implements CityView {

    /**
     * Switches the page between its content and the two callback views. It is set in
     * setupLoadService and used by showContracts without a null check, so setup must run before
     * contract results arrive.
     */
    public LoadService<Object> loadService;

    /**
     * First contract of the last non-empty list. It stays null until one arrives, and
     * onViewClicked checks it before opening the contract or bill screens. A later null or empty
     * list leaves the earlier value in place.
     */
    public ContractItemBean contractItem;

    /**
     * City picker built by showCities from the first non-empty city list. While it is null, a tap
     * on the city label requests the cities instead of showing a dialog.
     */
    public AlertDialog dialog;

    // cache of views looked up by id
    public HashMap viewCache;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131427420, container, false);
    }

    @Override
    public RentPresenter createPresenter() {
        return new RentPresenter(this);
    }

    @Override
    public void initView() {
        // With no city held the name is left empty; otherwise showCityName shows the held city's
        // name.
        if (CityHolder.INSTANCE.getCity() == null) {
            TextView cityView = (TextView) findCachedViewById(R.id.rent_tv_city);
            CityBean city = CityHolder.INSTANCE.getCity();
            cityView.setText(city != null ? city.getCityName() : null);
        } else {
            // showCityName reads the city without a null check, which the branch above makes safe
            // to skip.
            showCityName();
        }
        // Placeholders must exist before any update, because updateContract, updateBillView and
        // updateViolationView address rows by index in this insertion order.
        showPlaceholders();
        setupLoadService();
        ((SmartRefreshLayout) findCachedViewById(R.id.rent_swipe_refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Pull-to-refresh reruns the same four requests as the first load. Only
                // showContracts stops the refresh spinner.
                fetchData();
            }
        });
    }

    public final AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Adds rows in a fixed order. The contract block gets signing date, end date, lease length and
     * remaining days at indexes 0 to 3, the bill block one total at 0, and the violation block
     * unprocessed count, fine and points at 0 to 2.
     */
    public final void showPlaceholders() {
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).addItem("签约时间", "--");
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).addItem("结束时间", "--");
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).addItem("租期", "0个月");
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).addItem("租车剩余天数", "0天");

        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_bill)).addItem("本期总账单", "0.00元");

        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).addItem("违章未处理（总）", "0次");
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).addItem("违章罚款（总）", "0元");
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).addItem("违章记分（总）", "0分");
    }

    /**
     * Dereferences the held city directly, so callers must make sure CityHolder has one, as
     * initView does.
     */
    public final void showCityName() {
        TextView cityView = (TextView) findCachedViewById(R.id.rent_tv_city);
        cityView.setText(CityHolder.INSTANCE.getCity().getCityName());
    }

    @Override
    public void initData() {
        // The first load takes the same fetchData path as a refresh.
        fetchData();
    }

    /**
     * Registers LoadSir over the page layout with two callback views, each stretched to a minimum
     * height that is computed once here.
     */
    public final void setupLoadService() {
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new LoadingCallback(2131427515));
        builder.addCallback(new EmptyCallback());
        LoadSir loadSir = builder.build();
        // Screen height minus two dimension resources. For example, a 1920 px screen with
        // dimensions of 150 px and 168 px gives 1602 px. Both callbacks capture this value, and it
        // is not recomputed later.
        final int itemHeight = ScreenUtil.getScreenHeight()
                - requireContext().getResources().getDimensionPixelSize(2131100085)
                - requireContext().getResources().getDimensionPixelSize(2131099730);
        // After register, the page layout is shown or hidden only through the returned service.
        LoadService<Object> service = loadSir.register((LinearLayout) findCachedViewById(R.id.rent_tv_page_layout));
        // showContracts shows this view for a null contract list. If the callback view has a
        // refresh button, tapping it reruns fetchData.
        service.setCallBack(EmptyCallback.class, (context, view) -> {
            view.setMinimumHeight(itemHeight);
            TextView refreshButton = (TextView) view.findViewById(R.id.bt_car_refresh);
            if (refreshButton != null) {
                refreshButton.setOnClickListener(v -> fetchData());
            }
        });
        // This view is shown for an empty list or for a contract whose status is outside the
        // detail set. Its button opens the product list only when a city is held; otherwise a
        // toast asks the user to pick a rental city.
        service.setCallBack(LoadingCallback.class, (context, view) -> {
            view.setMinimumHeight(itemHeight);
            ((TextView) view.findViewById(R.id.tv_no_content_car_select)).setOnClickListener(v -> {
                if (CityHolder.INSTANCE.getCity() != null) {
                    ProductListActivity.Companion.launch(requireContext());
                } else {
                    ToastUtils.show("请选择租车城市");
                }
            });
        });
        // The field is assigned only after both callbacks are configured.
        loadService = service;
    }

    /**
     * Left empty: a city passed here changes neither the label nor CityHolder.
     */
    @Override
    public void showCity(CityBean data) {
    }

    @Override
    public void showCities(List<CityBean> data) {
        // On a null or empty list it shows a toast and returns with dialog still null, so the next
        // city tap requests the list again.
        if (data == null || data.isEmpty()) {
            ToastUtils.show("获取城市列表失败");
            return;
        }
        // The returned picker is kept for showCityDialog to reuse. A picked city is logged, stored
        // in CityHolder and written to the label. The dialog is then cancelled through getDialog,
        // which reads the field at the moment of the pick.
        dialog = presenter.showCityPicker(requireContext(),
                data,
                new Function1<CityBean, Unit>() {
                    @Override
                    public Unit invoke(CityBean city) {
                        AppLogger.debugObject(tag, city);
                        CityHolder.INSTANCE.setCity(city);
                        ((TextView) findCachedViewById(R.id.rent_tv_city)).setText(city.getCityName());
                        AlertDialog cityDialog = getDialog();
                        if (cityDialog != null) {
                            cityDialog.cancel();
                        }
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    @Override
    public void showContracts(List<ContractItemBean> data) {
        // 取消刷新
        ((SmartRefreshLayout) findCachedViewById(R.id.rent_swipe_refresh_layout)).finishRefresh();

        // Null and empty lists lead to different views: null gets the refresh view, empty gets the
        // product selection view.
        if (data == null) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }

        if (data.isEmpty()) {
            loadService.showCallback(LoadingCallback.class);
            return;
        }

        // Only the first contract is shown and kept for later taps.
        contractItem = data.get(0);

        // only these statuses show the contract details
        switch (contractItem.getContractStatus()) {
            case "11001":
            case "11002":
            case "11003":
            case "11004":
            case "11005":
            case "11006":
            case "11008":
                // Reveals the wrapped page content before its rows are overwritten.
                loadService.showSuccess();
                updateContract(contractItem);
                updateCarInfo(contractItem);
                break;
            default:
                // Any other status, for example "11007", shows the product selection view instead
                // of details.
                loadService.showCallback(LoadingCallback.class);
                break;
        }
    }

    @Override
    public void showUserBill(UserBillBean data) {
        // A null bill hides the whole block. updateContract also sets this block's visibility by
        // contract status, so whichever of the two runs last decides it.
        if (data != null) {
            ((RentBlockView) findCachedViewById(R.id.rent_tv_view_bill)).setVisibility(View.VISIBLE);
            updateBillView(data);
        } else {
            ((RentBlockView) findCachedViewById(R.id.rent_tv_view_bill)).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the unpaid amount, passed through formatThousands and suffixed with the yuan sign,
     * into row 0. A missing row is left alone.
     */
    public final void updateBillView(UserBillBean data) {
        RentItemView bill = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_bill)).getItem(0);
        if (bill != null) {
            bill.setValue(DistanceFormatter.formatThousands(data.getUnpaid()) + "元");
        }
    }

    @Override
    public void showViolationInfo(UserViolationInfoBean data) {
        // Same pattern as the bill: null data hides the block, otherwise its rows are filled.
        if (data != null) {
            ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).setVisibility(View.VISIBLE);
            updateViolationView(data);
        } else {
            ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).setVisibility(View.GONE);
        }
    }

    /**
     * Fills rows 0 to 2 by position. Only the penalty goes through formatCents; the count and the
     * points are appended as they are with their units. Any missing row is skipped.
     */
    public final void updateViolationView(UserViolationInfoBean data) {
        RentItemView unprocessed = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).getItem(0);
        if (unprocessed != null) {
            unprocessed.setValue(data.getViolationWaitCount() + "次");
        }

        RentItemView fee = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).getItem(1);
        if (fee != null) {
            fee.setValue(DistanceFormatter.formatCents(data.getViolationPenalty()) + "元");
        }

        RentItemView score = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_violation_record)).getItem(2);
        if (score != null) {
            score.setValue(data.getViolationIntegral() + "分");
        }
    }

    /**
     * Sets the block's status icon first, then rows 0 to 3, with both dates formatted as
     * "yyyy/MM/dd".
     */
    public final void updateContract(ContractItemBean contract) {
        int bannerBg = ContractStatus.INSTANCE.iconForStatus(contract.getContractStatus());
        ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).setRightImage(bannerBg);

        String startTime = TimeUtils.formatDate(contract.getStartDate(), "yyyy/MM/dd");
        RentItemView item = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).getItem(0);
        if (item != null) {
            item.setValue(startTime);
        }

        String endTime = TimeUtils.formatDate(contract.getEndDate(), "yyyy/MM/dd");
        item = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).getItem(1);
        if (item != null) {
            item.setValue(endTime);
        }

        item = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).getItem(2);
        if (item != null) {
            item.setValue(contract.getRentTime() + "个月");
        }

        // Multiplying by 1000 turns a seconds value into milliseconds. The day count then runs
        // from that server-side time to the contract end date.
        int remDays = TimeUtils.daysBetween(TimeUtils.getServerTime() * 1000, contract.getEndDate());
        item = ((RentBlockView) findCachedViewById(R.id.rent_tv_view_contract)).getItem(3);
        if (item != null) {
            item.setValue(remDays + "天");
        }

        // Shows the bill block only for status "11003", overriding whatever showUserBill set
        // earlier.
        if (contract.getContractStatus().equals("11003")) {
            ((RentBlockView) findCachedViewById(R.id.rent_tv_view_bill)).setVisibility(View.VISIBLE);
        } else {
            ((RentBlockView) findCachedViewById(R.id.rent_tv_view_bill)).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the product type and model name, and loads the car image center-cropped with 12 dp
     * rounded corners. A local drawable with the same crop and corners is requested as the
     * thumbnail, which shows until the main image is ready.
     */
    public final void updateCarInfo(ContractItemBean contract) {
        ((TextView) findCachedViewById(R.id.rent_tv_car_tag)).setText(contract.getProductTypeDesc());
        Glide.with(requireContext())
                .load(contract.getImg())
                .centerCrop()
                .thumbnail(Glide.with(this).load(Integer.valueOf(2131165613)).centerCrop().transform(new RoundedCorners(DimenUtils.dp(12))))
                .transform(new RoundedCorners(DimenUtils.dp(12)))
                .into((ImageView) findCachedViewById(R.id.rent_iv_car_banner));
        ((TextView) findCachedViewById(R.id.rent_tv_car_name)).setText(contract.getModelName());
    }

    /**
     * The first tap finds no dialog and requests the city list, and showCities then builds the
     * dialog. Later taps re-show that same dialog, so the city list is not fetched again.
     */
    public final void showCityDialog() {
        AlertDialog cityDialog = this.dialog;
        if (cityDialog == null) {
            presenter.loadCities();
        } else {
            cityDialog.show();
        }
    }

    /**
     * Issues four separate requests; nothing orders the arrival of their results.
     */
    public final void fetchData() {
        presenter.loadCityByLocation();
        presenter.loadContracts();
        presenter.loadUserBill();
        presenter.loadViolations();
    }

    @OnClick({R.id.rent_tv_view_contract, R.id.book_car_tv_city, R.id.rent_tv_view_more, R.id.rent_tv_view_violation_record, R.id.rent_tv_view_bill})
    public final void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rent_tv_view_contract:
                if (contractItem != null) {
                    // Opens the contract detail with the contract id only once a contract has been
                    // loaded.
                    ContractDetailActivity.Companion.launch(requireContext(), contractItem.getId());
                }
                break;
            case R.id.book_car_tv_city:
                showCityDialog();
                break;
            case R.id.rent_tv_view_more:
                if (contractItem != null) {
                    // Opens the bill list for the loaded contract, passing its id and plate.
                    ContractBillListActivity.LAUNCHER.start(
                            requireContext(),
                            contractItem.getId(), contractItem.getPlate());
                }
                break;
            case R.id.rent_tv_view_violation_record:
                ViolationListActivity.Companion.start(requireContext());
                break;
            default:
                break;
        }
    }

    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are not returned after
     * the view is recreated.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Creates the cache on first use, then returns the cached view or looks the id up under
     * getView and stores the result. It returns null without caching when the fragment has no
     * view. A stored null reads as a miss, so that id is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the cache is emptied once the view hierarchy is torn down.
        clearFindViewByIdCache();
    }
}
