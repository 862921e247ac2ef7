/*
 * Backs a fragment-hosted discovery screen, where banners, recommended areas, comment filters,
 * comment lists and an ad-area check are each fetched by a separate method and delivered to
 * DiscoveryView. The calls share no state and need no order. Most of them get their fragment by
 * casting the bound view to BaseFragment, while checkInAdArea receives it as an argument. A
 * failure reaches the view as an error callback, as a null value, or not at all, depending on the
 * method.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseFragment
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import com.qx.runningdriver.model.BannerBean
import com.qx.runningdriver.model.FindCommentFilterBean
import com.qx.runningdriver.model.FindCommentItemBean
import com.qx.runningdriver.model.FindCommentRequestParams
import com.qx.runningdriver.model.RecommendAreaBean
import network.RequestComposer
import network.RequestContextBuilder
import network.ServiceFactory
import app.core.common.observer.ResponseObserver

class DiscoveryPresenter(context: Context?) : BasePresenter<DiscoveryPresenter.DiscoveryView>(context) {

    fun loadBanner() {
        // The bound view must be a BaseFragment; the same cast in the other load methods throws
        // for any other view.
        val fragment = view as BaseFragment
        // Unlike the other loads here, the banner request goes through a built context carrying
        // the fragment, its activityPresenter and mode 2.
        val requestContext = RequestContextBuilder()
            .setFragment(fragment)
            .setPresenter(fragment.activityPresenter)
            .setMode(2)
            .build()
        ApiProvider.getApi().banners
            .compose(RequestComposer.composeParams(requestContext))
            .subscribe(object : ResponseObserver<BannerBean>() {
                override fun onSuccess(bannerBean: BannerBean) {
                    view.showBanner(bannerBean)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showBannerError()
                }
            })
    }

    fun loadRecommendAreas(areaId: String, page: Int, pageSize: Int) {
        val fragment = view as BaseFragment
        ApiProvider.getApi().getHotRecommendAreas(areaId)
            .compose(RequestComposer.composeFragmentFull(fragment))
            .subscribe(object : ResponseObserver<List<RecommendAreaBean>>() {
                // There is no onError override, so on failure only the base observer reacts and
                // the view receives no callback.
                override fun onSuccess(recommendAreaBeanLists: List<RecommendAreaBean>) {
                    view.showRecommendAreas(recommendAreaBeanLists)
                }
            })
    }

    fun loadCommentFilter(areaId: String) {
        val fragment = view as BaseFragment
        ApiProvider.getApi().getCommentFilter(areaId)
            .compose(RequestComposer.composeFragment(fragment))
            .subscribe(object : ResponseObserver<Any>() {
                override fun onSuccess(result: Any) {
                    if (result is FindCommentFilterBean) {
                        view.showCommentFilter(result)
                    } else {
                        view.showCommentFilter(null)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // Errors and mismatched results both reach the view as null, so
                    // showCommentFilter must treat null as no filter.
                    view.showCommentFilter(null)
                }
            })
    }

    fun loadComments(findCommentRequestParams: FindCommentRequestParams) {
        val fragment = view as BaseFragment
        // The request object is flattened into a field map by ServiceFactory.toFieldMap before it
        // is sent.
        val params = ServiceFactory.toFieldMap(findCommentRequestParams)
        ApiProvider.getApi().getFindComments(params)
            .compose(RequestComposer.composeFragmentFull(fragment))
            .subscribe(object : ResponseObserver<List<FindCommentItemBean>>() {
                override fun onSuccess(commentListBean: List<FindCommentItemBean>) {
                    view.showComments(commentListBean)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showCommentError()
                }
            })
    }

    /**
     * Takes the fragment explicitly instead of casting the view, and sends latitude, longitude and
     * adCode. The Boolean result goes straight to showAdCheck, and a failure produces no view
     * callback.
     */
    fun checkInAdArea(fragment: BaseFragment, adCode: String, latitude: Double, longitude: Double) {
        ApiProvider.getApi().getNoCommentCount(latitude, longitude, adCode)
            .compose(RequestComposer.composeFragment(fragment))
            .subscribe(object : ResponseObserver<Boolean>() {
                override fun onSuccess(result: Boolean) {
                    view.showAdCheck(result)
                }
            })
    }

    interface DiscoveryView : BaseView {
        fun showBanner(bannerBean: BannerBean)
        fun showCommentFilter(commentFilter: FindCommentFilterBean?)
        fun showComments(comments: List<FindCommentItemBean>)
        fun showRecommendAreas(recommendAreas: List<RecommendAreaBean>)
        fun showBannerError()
        fun showCommentError()
        fun showAdCheck(adCheck: Boolean)
    }
}
