/*
 * Fetches nearby points of interest and the filter options for them for a map screen hosted in a
 * fragment, and pushes the results to a NearbyPoiView. updatePoiItemList flattens the request bean
 * into a field map and sends it. requestPoiItemFilters keys its request on the area code of the
 * shared last location and returns early when that code is missing. Both bind their request to the
 * fragment through RequestComposer.composeFragmentFull.
 */
package app.driver.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.qx.commonlib.base.BaseFragment;
import com.qx.runningdriver.model.NearbyPoiRequest;
import com.qx.runningdriver.model.NearbyPoiResponseBean;
import com.qx.runningdriver.model.PoiFilterBean;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BasePresenter;
import app.core.common.base.BaseView;
import app.session.QxLocationManager;
import network.RequestComposer;
import network.ServiceFactory;
import app.core.common.network.error.ApiException;
import app.core.common.observer.ResponseObserver;
import app.helper.AppLogger;
import app.helper.ToastUtils;
import app.city.ApiProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NearbyPoiPresenter extends BasePresenter<NearbyPoiPresenter.NearbyPoiView> {
    private static final String TAG = "NearbyPoiPresenter";

    public NearbyPoiPresenter(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * 更新兴趣点列表
     */
    public final void updatePoiItemList(@NotNull BaseFragment fragment, @NotNull NearbyPoiRequest nearbyPoiRequest,
                                        boolean shouldShowErrorToast) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(nearbyPoiRequest, "nearbyPoiRequest");

        AppLogger.debug(TAG, "updatePoiItemList");
        // ServiceFactory.toFieldMap flattens the request bean into the field map the API call
        // takes.
        ApiProvider.getApi()
                .getNearbyPois(ServiceFactory.toFieldMap(nearbyPoiRequest))
                .compose(RequestComposer.composeFragmentFull(fragment))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(@NotNull Object result) {
                        Intrinsics.checkParameterIsNotNull(result, "result");
                        super.onSuccess(result);
                        // A result of any other type is dropped: the view is not called and no
                        // error is raised.
                        if(result instanceof NearbyPoiResponseBean) {
                            view.showPoiItems((NearbyPoiResponseBean) result);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                        // Base error handling always runs first, whether or not a toast was
                        // requested.
                        super.onError(throwable);
                        // Only ApiException errors produce a toast, and only when the caller asks
                        // for it; other failures stay silent here.
                        if(shouldShowErrorToast) {
                            if(throwable instanceof ApiException) {
                                ToastUtils.show(((ApiException) throwable).getErrorMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 请求兴趣点过滤列表
     */
    public final void requestPoiItemFilters(@NotNull BaseFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");

        QxLocationManager locationManager = QxLocationManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(locationManager, "QxLocationManger.getInstance()");
        AMapLocation lastLocation = locationManager.getLocation();
        // A null location, a null area code or a whitespace-only area code all skip the request
        // with only a verbose log, so the view gets no callback in that case.
        if(lastLocation == null || lastLocation.getAdCode() == null || StringsKt.isBlank(lastLocation.getAdCode())) {
            AppLogger.verbose(TAG, "requestPoiItemFilters Location empty");
            return;
        }

        ApiProvider.getApi()
                .getPoiFilter(lastLocation.getAdCode())
                .compose(RequestComposer.composeFragmentFull(fragment))
                .subscribe(new ResponseObserver<PoiFilterBean>() {
                    @Override
                    public void onSuccess(@NotNull PoiFilterBean result) {
                        Intrinsics.checkParameterIsNotNull(result, "result");
                        super.onSuccess(result);
                        view.showPoiFilters(result);
                    }
                });
    }

    /**
     * Callbacks for the nearby-POI screen; both receive non-null beans.
     */
    public interface NearbyPoiView extends BaseView {

        void showPoiItems(@NotNull NearbyPoiResponseBean nearbyPoiResponseBean);

        void showPoiFilters(@NotNull PoiFilterBean poiFilterBean);

    }

}
