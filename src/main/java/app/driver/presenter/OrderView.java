/*
 * Callbacks a create-order screen receives: the new order code on success, or a signal that
 * creation failed.
 */
package app.driver.presenter;

import androidx.annotation.NonNull;

import app.core.common.base.BaseView;

public interface OrderView extends BaseView {

    void showOrderCreated(@NonNull String orderCode);

    void onOrderFailed();

}
