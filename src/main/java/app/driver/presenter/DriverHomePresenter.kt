/*
 * Feeds a fragment-hosted driver home screen with six independent sections: contracts, bills,
 * user-center info, inspections, orders and the violation-rule summary. Each load casts the bound
 * view to BaseFragment, issues its own request, and reports either the data or a section-specific
 * error callback to DriverHomeView, so one section failing leaves the others untouched. No state
 * is kept between calls, and they can run in any order. Five loads build a request context with
 * the fragment and mode 2 but no presenter, while the user-center load uses composeFragmentStrict
 * instead.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseFragment
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import com.qx.runningdriver.model.BillListBean
import com.qx.runningdriver.model.ContractItemBean
import com.qx.runningdriver.model.InspectListBean
import com.qx.runningdriver.model.OrderListBean
import com.qx.runningdriver.model.UserCenterInfoBean
import com.qx.runningdriver.model.ViolationRuleSummaryBean
import network.RequestComposer
import network.RequestContextBuilder
import app.core.common.observer.ResponseObserver

class DriverHomePresenter(context: Context) : BasePresenter<DriverHomePresenter.DriverHomeView>(context) {

    fun loadContracts() {
        // Throws if the bound view is not a BaseFragment, which every load here assumes.
        val fragment = view as BaseFragment
        val requestContext = RequestContextBuilder()
            .setFragment(fragment)
            .setMode(2)
            .build()
        // Always requests the first page of contracts at MapDefaults.pageSize; this screen does no
        // paging.
        ApiProvider.getApi().getMyContracts(1, app.common.config.MapDefaults.pageSize)
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<List<ContractItemBean>>() {
                override fun onSuccess(contractList: List<ContractItemBean>) {
                    view.showContracts(contractList)
                }

                // super.onError is not called, so only the section error callback runs. The same
                // holds for the bill, inspection, order and violation loads.
                override fun onError(throwable: Throwable) {
                    view.showContractError()
                }
            })
    }

    fun loadBills() {
        val fragment = view as BaseFragment
        val requestContext = RequestContextBuilder()
            .setFragment(fragment)
            .setMode(2)
            .build()
        // The path value is the bill type, not a page: the home screen always asks for type 2, the
        // bill list screen's default tab, while BillListPresenter passes its tab's type through.
        ApiProvider.getApi().getContractBillList(2)
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<List<BillListBean>>() {
                override fun onSuccess(billLists: List<BillListBean>) {
                    view.showBills(billLists)
                }

                override fun onError(throwable: Throwable) {
                    view.showBillError()
                }
            })
    }

    fun loadUserCenterInfo() {
        val fragment = view as BaseFragment
        ApiProvider.getApi().aboutMe
            .compose(RequestComposer.composeFragmentStrict(fragment))
            .subscribe(object : ResponseObserver<UserCenterInfoBean>() {
                override fun onSuccess(result: UserCenterInfoBean) {
                    view.showUserCenterInfo(result)
                }

                // This is the one error handler on this screen that calls super.onError before
                // notifying the view.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showUserCenterError()
                }
            })
    }

    fun loadInspectList() {
        val fragment = view as BaseFragment
        val requestContext = RequestContextBuilder()
            .setFragment(fragment)
            .setMode(2)
            .build()
        ApiProvider.getApi().inspectList
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<InspectListBean>() {
                override fun onSuccess(result: InspectListBean) {
                    view.showInspectList(result)
                }

                override fun onError(throwable: Throwable) {
                    view.showInspectError()
                }
            })
    }

    fun loadOrders() {
        val fragment = view as BaseFragment
        val requestContext = RequestContextBuilder()
            .setFragment(fragment)
            .setMode(2)
            .build()
        // Page 1 with a literal size of 20, unlike the contract load, which uses
        // MapDefaults.pageSize.
        ApiProvider.getApi().getOrderList(1, 20)
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<List<OrderListBean>>() {
                override fun onSuccess(orderListBeans: List<OrderListBean>) {
                    view.showOrders(orderListBeans)
                }

                override fun onError(throwable: Throwable) {
                    view.showOrderError()
                }
            })
    }

    fun loadViolationRules() {
        val fragment = view as BaseFragment
        val requestContext = RequestContextBuilder()
            .setFragment(fragment)
            .setMode(2)
            .build()
        ApiProvider.getApi().violationRuleSummary
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<ViolationRuleSummaryBean>() {
                override fun onSuccess(result: ViolationRuleSummaryBean) {
                    view.showViolationRules(result)
                }

                override fun onError(throwable: Throwable) {
                    view.showViolationError()
                }
            })
    }

    /**
     * Each section has a success method and a matching error method, so an implementation can fill
     * or clear sections one at a time as their requests finish.
     */
    interface DriverHomeView : BaseView {
        fun showContracts(contracts: List<ContractItemBean>)
        fun showContractError()
        fun showBills(bills: List<BillListBean>)
        fun showBillError()
        fun showUserCenterInfo(userCenterInfo: UserCenterInfoBean)
        fun showUserCenterError()
        fun showInspectList(inspectList: InspectListBean)
        fun showInspectError()
        fun showOrders(orders: List<OrderListBean>)
        fun showOrderError()
        fun showViolationRules(violationRules: ViolationRuleSummaryBean)
        fun showViolationError()
    }
}
