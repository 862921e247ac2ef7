/*
 * Fetches a bill's detail and its payment items from the API and hands each result to the bound
 * BillDetailView. The two loads are independent requests on the same bill id, so they can be
 * issued in any order. Each one subscribes through composeActivityFull, with the presenter's
 * context cast to BaseActivity. On failure the base observer's error handling runs before the view
 * gets its fallback.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseActivity
import app.core.common.base.BasePresenter
import com.qx.runningdriver.model.BillDetailBean
import com.qx.runningdriver.model.BillPaymentItemBean
import network.RequestComposer
import app.core.common.observer.ResponseObserver

class BillDetailPresenter(context: Context) : BasePresenter<BillDetailView>(context) {

    fun loadPaymentItems(billId: String) {
        ApiProvider.getApi().getPaymentDetails(billId)
            .compose(RequestComposer.composeActivityFull(context as BaseActivity))
            .subscribe(object : ResponseObserver<List<BillPaymentItemBean>>() {
                override fun onSuccess(result: List<BillPaymentItemBean>) {
                    super.onSuccess(result)
                    view.showPayments(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // A failure is reported as null rather than an empty list, so showPayments
                    // must accept null.
                    view.showPayments(null)
                }
            })
    }

    fun loadBillDetail(billId: String) {
        ApiProvider.getApi().getBillDetail(billId)
            .compose(RequestComposer.composeActivityFull(context as BaseActivity))
            .subscribe(object : ResponseObserver<BillDetailBean>() {
                override fun onSuccess(result: BillDetailBean) {
                    super.onSuccess(result)
                    view.showBillDetail(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showEmptyState()
                }
            })
    }

}
