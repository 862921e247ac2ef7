/*
 * View contract a presenter uses to hand a screen its contract list, or to tell it to show the
 * empty state instead.
 */
package app.driver.presenter;

import com.qx.runningdriver.model.ContractItemBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.core.common.base.BaseView;

public interface ContractView extends BaseView {

    /**
     * 顯示合約數據
     */
    void showContracts(@NotNull List<ContractItemBean> contractItemBeans);

    /**
     * 顯示空狀態
     */
    void showEmptyState();

}
