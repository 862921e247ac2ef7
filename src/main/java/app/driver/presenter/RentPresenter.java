/*
 * Loads the data shown by the rent fragment and builds its city picker dialog. Each load method
 * sends one request through ApiProvider, composes it with the fragment, and forwards the result to
 * the view obtained through getView. On failure it forwards null, or an empty list for contract
 * errors that are not API errors, so the view must accept null. showCityPicker returns a dialog
 * that is already shown, containing a three-column city grid.
 */
package app.driver.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.base.BasePresenter;
import app.session.QxLocationManager;
import network.RequestComposer;
import app.core.common.network.error.ApiException;
import app.core.common.observer.ResponseObserver;
import app.helper.DimenUtils;
import app.city.ApiProvider;
import app.city.ApiService;
import app.ui.adapter.CityAdapter;
import app.common.widget.SpaceItemDecoration;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.ContractItemBean;
import com.qx.runningdriver.model.UserBillBean;
import com.qx.runningdriver.model.UserViolationInfoBean;
import com.qx.runningdriver.ui.fragment.RentFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * 租车页面的 presenter
 */
public final class RentPresenter extends BasePresenter<CityView> {

    public final RentFragment fragment;
    /**
     * requireContext() throws if the fragment is not attached, so the presenter must be created
     * while the fragment has a context.
     */
    public RentPresenter(@NonNull RentFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
    }

    /**
     * Static accessor for the inherited view field, used by the anonymous observers below.
     */
    public static final CityView getView(RentPresenter presenter) {
        return presenter.view;
    }

    /**
     * On success the city list goes to showCities; on error, after the base handling, showCities
     * receives null.
     */
    public final void loadCities() {
        ApiProvider.getApi().getCityList().compose(RequestComposer.composeFragment(fragment)).subscribe(new ResponseObserver<List<CityBean>>() {
            @Override
            public void onSuccess(@NonNull List<CityBean> dataList) {
                super.onSuccess(dataList);
                getView(RentPresenter.this).showCities(dataList);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                getView(RentPresenter.this).showCities(null);
            }
        });
    }

    /**
     * Uses the last location held by QxLocationManager. With no location, no request is sent and
     * showCity is not called at all, whereas the other loaders report null on failure.
     */
    public final void loadCityByLocation() {
        AMapLocation location = QxLocationManager.getInstance().getLastLocation();
        if (location != null) {
            ApiProvider.getApi().postCityLocation(new LatLng(location.getLatitude(), location.getLongitude())).compose(RequestComposer.composeFragment(fragment)).subscribe(new ResponseObserver<CityBean>() {
                @Override
                public void onSuccess(@NonNull CityBean result) {
                    super.onSuccess(result);
                    getView(RentPresenter.this).showCity(result);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    super.onError(throwable);
                    getView(RentPresenter.this).showCity(null);
                }
            });
        }
    }

    public final void loadUserBill() {
        ApiProvider.getApi().getUserBill().compose(RequestComposer.composeFragment(fragment)).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(@NonNull Object result) {
                super.onSuccess(result);
                // The response is typed as Object, so only a UserBillBean reaches showUserBill as
                // is; any other payload is reported as null, the same as an error.
                if (result instanceof UserBillBean) {
                    getView(RentPresenter.this).showUserBill((UserBillBean)result);
                } else {
                    getView(RentPresenter.this).showUserBill(null);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                getView(RentPresenter.this).showUserBill(null);
            }
        });
    }

    public final void loadContracts() {
        // 两个参数都取接口的默认值
        ApiProvider.getApi().getMyContracts(1, app.common.config.MapDefaults.pageSize).compose(RequestComposer.composeFragmentFull(fragment)).subscribe(new ResponseObserver<List<ContractItemBean>>() {
            @Override
            public void onSuccess(@NonNull List<ContractItemBean> result) {
                super.onSuccess(result);
                getView(RentPresenter.this).showContracts(result);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                // An ApiException gives null and any other failure gives an empty list, so the
                // view can tell the two kinds of failure apart.
                if (throwable instanceof ApiException) {
                    getView(RentPresenter.this).showContracts(null);
                } else {
                    getView(RentPresenter.this).showContracts(CollectionsKt.emptyList());
                }
            }
        });
    }

    public final void loadViolations() {
        ApiProvider.getApi().getUserViolationInfo().compose(RequestComposer.composeFragment(fragment)).subscribe(new ResponseObserver<UserViolationInfoBean>() {
            @Override
            public void onSuccess(@NonNull UserViolationInfoBean result) {
                super.onSuccess(result);
                getView(RentPresenter.this).showViolationInfo(result);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                getView(RentPresenter.this).showViolationInfo(null);
            }
        });
    }

    /**
     * Builds, shows and returns the picker: a three-column grid whose adapter receives callbackFun
     * as its item click handler. The dialog is not dismissed here; the caller gets it back to
     * close it.
     */
    @NonNull
    public final AlertDialog showCityPicker(@NonNull Context context, @NonNull final List<CityBean> dataList, @NonNull Function1<? super CityBean, Unit> callbackFun) {
        // 城市选择弹窗的布局
        View contentView = View.inflate(context, 2131427414, null);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_city_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a spacing decoration between grid cells, sized with DimenUtils.dp(15).
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 2131034427, DimenUtils.dp(15)));
        CityAdapter cityAdapter = new CityAdapter(context);
        cityAdapter.setItemClick(callbackFun);
        recyclerView.setAdapter(cityAdapter);
        // The builder gets no view; the layout is placed on the window after show().
        AlertDialog dialog = (new AlertDialog.Builder(context, 2131755234)).create();
        // show() comes first because AlertDialog installs its own content on first show, which
        // would replace a content view set earlier.
        dialog.show();
        cityAdapter.setData(dataList);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width and a height that wraps the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Each getWindow() call is null-checked on its own; with no window the dialog is shown
        // without sizing, gravity or the city grid.
        Window gravityWindow = dialog.getWindow();
        if (gravityWindow != null) {
            // Pins the picker to the top of the screen.
            gravityWindow.setGravity(Gravity.TOP);
        }

        Window contentWindow = dialog.getWindow();
        if (contentWindow != null) {
            contentWindow.setContentView(contentView);
        }

        return dialog;
    }
}
