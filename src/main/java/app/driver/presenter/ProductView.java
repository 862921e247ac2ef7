/*
 * Callback a product-detail screen implements to receive the loaded, non-null product details.
 */
package app.driver.presenter;

import com.qx.runningdriver.model.ProductDetailBean;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BaseView;

public interface ProductView extends BaseView {

    void showProductDetail(@NotNull ProductDetailBean productDetailBean);

}
