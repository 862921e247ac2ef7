/*
 * Loads one page of the user's rewards at MapDefaults.pageSize for an activity-hosted RewardView,
 * and shows either the result or an error.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseActivity
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import com.qx.runningdriver.model.UserRewardBean
import network.RequestComposer
import network.RequestContextBuilder
import app.core.common.observer.ResponseObserver

class RewardPresenter(context: Context?) : BasePresenter<RewardPresenter.RewardView>(context) {

    fun loadReward(page: Int) {
        // The view must be a BaseActivity, since both the request context and its commonPresenter
        // come from it.
        val activity = view as BaseActivity
        val requestContext = RequestContextBuilder()
            .setActivity(activity)
            .setPresenter(activity.commonPresenter)
            .setMode(2)
            .build()
        ApiProvider.getApi().getUserRewards(page, app.common.config.MapDefaults.pageSize)
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<UserRewardBean>() {
                // The whole page arrives as a single UserRewardBean rather than a list and is
                // passed through unchanged; base success handling is not called.
                override fun onSuccess(userRewardBean: UserRewardBean) {
                    view.showReward(userRewardBean)
                }

                override fun onError(throwable: Throwable) {
                    // Base error handling runs before showRewardError, as in BillListPresenter.
                    super.onError(throwable)
                    view.showRewardError()
                }
            })
    }

    interface RewardView : BaseView {
        fun showReward(userRewardBean: UserRewardBean)
        fun showRewardError()
    }
}
