/*
 * View contract for screens that can show and hide a loading indicator.
 */
package app.driver.presenter;

import app.core.common.base.BaseView;

public interface ProgressView extends BaseView {

    void showLoading();

    void hideLoading();

}
