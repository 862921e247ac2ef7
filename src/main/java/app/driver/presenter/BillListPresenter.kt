/*
 * Loads one page of contract bills for an activity-hosted view and forwards either the list or an
 * error signal to BillListView.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseActivity
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import com.qx.runningdriver.model.BillListBean
import network.RequestComposer
import network.RequestContextBuilder
import app.core.common.observer.ResponseObserver

class BillListPresenter(context: Context) : BasePresenter<BillListPresenter.BillListView>(context) {

    fun loadBillList(page: Int) {
        // The view itself must be a BaseActivity; any other implementation of BillListView makes
        // this cast throw.
        val activity = view as BaseActivity
        // The request context ties the call to the activity and its commonPresenter, with mode 2,
        // and composeParams applies it to the request.
        val requestContext = RequestContextBuilder()
            .setActivity(activity)
            .setPresenter(activity.commonPresenter)
            .setMode(2)
            .build()
        ApiProvider.getApi().getContractBillList(page)
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<List<BillListBean>>() {
                override fun onSuccess(billLists: List<BillListBean>) {
                    // Only the view callback runs on success; the base observer's onSuccess is not
                    // called here.
                    view.showBillList(billLists)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showBillListError()
                }
            })
    }

    interface BillListView : BaseView {
        fun showBillList(billLists: List<BillListBean>)
        fun showBillListError()
    }
}
