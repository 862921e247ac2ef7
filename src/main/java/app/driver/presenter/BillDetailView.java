/*
 * Callback contract a bill-detail screen implements so a presenter can push it the loaded bill, an
 * empty state, or the list of payment records.
 */
package app.driver.presenter;

import com.qx.runningdriver.model.BillDetailBean;
import com.qx.runningdriver.model.BillPaymentItemBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.core.common.base.BaseView;

public interface BillDetailView extends BaseView {

    /**
     * 显示账单详情内容
     */
    void showBillDetail(@NotNull BillDetailBean billDetailBean);

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 显示支付记录
     */
    void showPayments(List<BillPaymentItemBean> data);

}
