/*
 * Fetches one intention order by id and hands it to the attached OrderDetailView through the
 * activity-bound full composition. Only a successful response reaches the view, and errors are
 * left to ResponseObserver's own handling. The view is cast to BaseActivity first, so it must be
 * one.
 */
package app.driver.presenter

import android.content.Context
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.city.ApiProvider
import network.RequestComposer
import app.core.common.observer.ResponseObserver
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.OrderDetailBean

class OrderDetailPresenter(context: Context?) : BasePresenter<OrderDetailPresenter.OrderDetailView>(context) {

    fun loadOrderDetail(id: Int) {
        val activity = view as BaseActivity
        ApiProvider.getApi()
                .getIntentionOrder(id)
                .compose(RequestComposer.composeActivityFull(activity))
                .subscribe(object : ResponseObserver<OrderDetailBean>() {
                    override fun onNext(orderDetailBean: OrderDetailBean) {
                        view.showOrderDetail(orderDetailBean)
                    }
                })
    }


    interface OrderDetailView : BaseView {

        fun showOrderDetail(orderDetail: OrderDetailBean)
    }
}
