/*
 * Fetches one product's details by id and passes the result to a ProductView through
 * showProductDetail.
 */
package app.driver.presenter;

import android.content.Context;

import com.qx.runningdriver.model.ProductDetailBean;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BasePresenter;
import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.city.ApiProvider;
import kotlin.jvm.internal.Intrinsics;

public final class ProductPresenter extends BasePresenter<ProductView> {

    public ProductPresenter(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * 加載產品詳情
     */
    public final void loadProductDetail(@NotNull String productId) {
        // A null id throws here, before any request is made.
        Intrinsics.checkParameterIsNotNull(productId, "productId");

        // The request runs with the presenter's context. Only success reaches the view.
        ApiProvider.getApi()
                .getProductDetail(productId)
                .compose(RequestComposer.composeContext(context))
                .subscribe(new ResponseObserver<ProductDetailBean>() {
                    @Override
                    public void onSuccess(@NotNull ProductDetailBean result) {
                        Intrinsics.checkParameterIsNotNull(result, "result");
                        // Base success handling runs before the view receives the details. There
                        // is no onError override, so a failure is left to the base observer.
                        super.onSuccess(result);
                        view.showProductDetail(result);
                    }
                });
    }

}
