/*
 * View contract with no methods beyond BaseView, used by PlaceholderPresenter.
 */
package app.driver.presenter;

import app.core.common.base.BaseView;

public interface PlainView extends BaseView {

}
