/*
 * Starts a payment for an order or for a billing period. The server returns a WxpayServerBean,
 * WxApiHelper.pay turns it into a Boolean, and that Boolean sets the ProgressView's loading state.
 * Both methods cast the presenter's context, not its view, to BaseActivity, so the presenter must
 * be built with an activity. The flows differ only in their request: payOrder sends the order id
 * and joint type, and payBill wraps period, company and joint type into BillPayRequestParams.
 */
package app.driver.presenter

import android.content.Context
import app.core.common.base.BasePresenter
import app.city.ApiProvider
import app.city.WxApiHelper
import network.RequestComposer
import app.core.common.observer.ResponseObserver
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.BillPayRequestParams
import com.qx.runningdriver.model.WxpayServerBean
import io.reactivex.functions.Function

class PayPresenter(context: Context) : BasePresenter<ProgressView>(context) {

    fun payOrder(orderId: String, jointType: Int) {
        ApiProvider.getApi().payOrder(orderId, jointType, "APP_ID_PLACEHOLDER")
                .compose(RequestComposer.composeActivityFull(context as BaseActivity))
                .map(object : Function<WxpayServerBean, Boolean> {
                    override fun apply(wxpayServerBean: WxpayServerBean): Boolean {
                        return WxApiHelper.pay(context, wxpayServerBean)
                    }
                })
                .subscribe(object : ResponseObserver<Boolean>() {
                    override fun onNext(payOk: Boolean) {
                        super.onNext(payOk)
                        // true hides the loading indicator, while false and any error show it.
                        if (payOk) {
                            view.hideLoading()
                        } else {
                            view.showLoading()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        view.showLoading()
                    }
                })
    }

    fun payBill(periodId: String, jointType: Int, companyId: Int) {
        // The constructor takes period, company and joint type, which is not the order of this
        // method's parameters.
        val params = BillPayRequestParams(periodId, companyId, jointType)
        ApiProvider.getApi().billPay(params, "APP_ID_PLACEHOLDER")
                .compose(RequestComposer.composeActivityFull(context as BaseActivity))
                .map(object : Function<WxpayServerBean, Boolean> {
                    override fun apply(wxpayServerBean: WxpayServerBean): Boolean {
                        // Same mapping as in payOrder: the Boolean from pay decides the loading
                        // state below.
                        return WxApiHelper.pay(context, wxpayServerBean)
                    }
                })
                .subscribe(object : ResponseObserver<Boolean>() {
                    override fun onNext(payOk: Boolean) {
                        super.onNext(payOk)
                        if (payOk) {
                            view.hideLoading()
                        } else {
                            view.showLoading()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        view.showLoading()
                    }
                })
    }
}
