/*
 * View contract for a screen that a presenter fills with city, bill, violation, city-list and
 * contract data. Every method is marked non-null, so callers must not pass null for the bean or
 * list.
 */
package app.driver.presenter;

import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.ContractItemBean;
import com.qx.runningdriver.model.UserBillBean;
import com.qx.runningdriver.model.UserViolationInfoBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.core.common.base.BaseView;

public interface CityView extends BaseView {

    /**
     * 顯示城市信息
     */
    void showCity(@NotNull CityBean cityBean);

    /**
     * 顯示賬單情況
     */
    void showUserBill(@NotNull UserBillBean userBillBean);

    /**
     * 顯示違章情況
     */
    void showViolationInfo(@NotNull UserViolationInfoBean userViolationInfo);

    /**
     * 城市列表
     */
    void showCities(@NotNull List<CityBean> cityBeans);

    /**
     * 顯示合約列表
     */
    void showContracts(@NotNull List<ContractItemBean> contractItemBeans);

}
