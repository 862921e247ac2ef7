package app.driver.presenter;

import app.core.common.base.BaseView;

/**
 * 引导Dialog
 */
public interface GuideView extends BaseView {
}
