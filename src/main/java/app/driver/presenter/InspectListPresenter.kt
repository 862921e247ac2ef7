/*
 * Fetches the inspection list once and hands the outcome to the attached screen. loadInspectList
 * builds a request context from the screen, runs the list call through
 * RequestComposer.composeParams, and routes success to showInspectList and any error to
 * showInspectListError. The view must be a BaseActivity, because it is cast before the request is
 * made.
 */
package app.driver.presenter

import android.content.Context
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.InspectListBean
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.core.common.observer.ResponseObserver
import app.city.ApiProvider
import network.RequestComposer
import network.RequestContext

class InspectListPresenter(context: Context) : BasePresenter<InspectListPresenter.InspectListView>(context) {

    fun loadInspectList() {
        val activity = view as BaseActivity
        val requestContext =
            RequestContext.RequestContextBuilder().setActivity(activity)
                .setCommonPresenter(activity.commonPresenter).setMode(2).build()
        ApiProvider.getApi().inspectList
            .compose(RequestComposer.composeParams<InspectListBean>(requestContext))
            .subscribe(object : ResponseObserver<InspectListBean>() {
                override fun onSuccess(result: InspectListBean) {
                    view.showInspectList(result)
                }

                // Unlike the error handlers in the other presenters, this one does not call
                // super.onError, so only the view's callback reacts to the failure.
                override fun onError(throwable: Throwable) {
                    view.showInspectListError()
                }
            })
    }

    interface InspectListView : BaseView {

        fun showInspectList(data: InspectListBean)
        fun showInspectListError()
    }
}
