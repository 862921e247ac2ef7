/*
 * Loads the violation rule summary and one page of violation items, passing each result or failure
 * to the view. The summary goes through RequestComposer.composeActivity, while the list builds a
 * RequestContext with mode 2 and uses composeParams. Both error handlers run the base onError
 * before notifying the view, and both cast the view to BaseActivity.
 */
package app.driver.presenter

import android.content.Context
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.ViolationListBean
import com.qx.runningdriver.model.ViolationRuleSummaryBean
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.core.common.observer.ResponseObserver
import app.city.ApiProvider
import network.RequestComposer
import network.RequestContext

/**
 * 代办违章
 * 1、代办违章列表
 * 2、违章规则
 */
class ViolationPresenter(context: Context) : BasePresenter<ViolationPresenter.ViolationView>(context) {

    /**
     * 加载违章规则
     */
    fun loadViolationRuleSummary() {
        ApiProvider.getApi().violationRuleSummary
            .compose(RequestComposer.composeActivity<ViolationRuleSummaryBean>(view as BaseActivity))
            .subscribe(object : ResponseObserver<ViolationRuleSummaryBean>() {
                override fun onSuccess(result: ViolationRuleSummaryBean) {
                    view.showRuleSummary(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showRuleSummaryError()
                }
            })
    }

    /**
     * 加载代办违章列表
     *
     * @param current 当前页码
     * @param size    单页数量
     * @param status  状态
     */
    fun loadViolationList(current: Int, size: Int, status: String) {
        // current, size and status go unchanged to getViolationRules. No paging state is kept
        // here, so the caller tracks which page to request next.
        val activity = view as BaseActivity
        val requestContext =
            RequestContext.RequestContextBuilder().setActivity(activity)
                .setCommonPresenter(activity.commonPresenter).setMode(2).build()
        ApiProvider.getApi().getViolationRules(current, size, status)
            .compose(RequestComposer.composeParams<List<ViolationListBean>>(requestContext))
            .subscribe(object : ResponseObserver<List<ViolationListBean>>() {
                override fun onSuccess(result: List<ViolationListBean>) {
                    view.showViolationList(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // The throwable itself is forwarded, unlike the summary's error callback,
                    // which takes no argument.
                    view.showError(throwable)
                }
            })
    }

    /**
     * Each load method has its own success and error callback, so the screen can tell a failed
     * summary apart from a failed list.
     */
    interface ViolationView : BaseView {
        fun showRuleSummary(data: ViolationRuleSummaryBean)
        fun showRuleSummaryError()
        fun showViolationList(data: List<ViolationListBean>)
        fun showError(throwable: Throwable?)
    }

}
