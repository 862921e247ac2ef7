/*
 * Loads one page of the driver's contracts, sized by MapDefaults.pageSize, and shows them on the
 * bound ContractView, or an empty state on failure.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseActivity
import app.core.common.base.BasePresenter
import com.qx.runningdriver.model.ContractItemBean
import network.RequestComposer
import app.core.common.observer.ResponseObserver

class ContractPresenter(context: Context) : BasePresenter<ContractView>(context) {

    fun loadContractList(page: Int) {
        // Throws if the bound view is not a BaseActivity, since that activity is what
        // composeActivityFull works with.
        val activity = view as BaseActivity
        ApiProvider.getApi().getMyContracts(page, app.common.config.MapDefaults.pageSize)
            .compose(RequestComposer.composeActivityFull(activity))
            .subscribe(object : ResponseObserver<List<ContractItemBean>>() {
                override fun onSuccess(contractList: List<ContractItemBean>) {
                    view.showContracts(contractList)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // Base error handling runs first, then the empty state is shown in place of a
                    // list.
                    view.showEmptyState()
                }
            })
    }
}
