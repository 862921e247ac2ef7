/*
 * Serves the list of places still waiting for a review, and the filters for that list, both keyed
 * to the device's last known location from QxLocationManager. loadFilterOptions sends longitude,
 * latitude and adcode, while loadWaitReviews sends a parameter map from buildRequestParams, where
 * an adcode from the caller overrides the location's. Both return silently, with no request and no
 * view callback, while no last location exists. The adCode and district properties read the same
 * last location synchronously.
 */
package app.driver.presenter

import android.content.Context
import com.amap.api.location.AMapLocation
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.ReviewFilterBean
import com.qx.runningdriver.model.WaitReviewBean
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.core.common.observer.ResponseObserver
import app.session.QxLocationManager
import app.city.ApiProvider
import network.RequestComposer
import network.RequestContext

/**
 * 代办评论
 * 1、过滤参数
 * 2、代办评论列表
 */
class WaitReviewPresenter(context: Context) : BasePresenter<WaitReviewPresenter.WaitReviewView>(context) {

    /**
     * Returns the last location's adCode, or an empty string when no location is known yet. In
     * that case it registers a listener that removes itself after the first update, and each read
     * without a location adds another such listener.
     */
    val adCode: String
        get() {
            var adcode = ""
            val location = QxLocationManager.getInstance().getLastLocation()
            if (location == null) {
                QxLocationManager.getInstance().addListener(object : QxLocationManager.LocationListener {
                    override fun onLocationChanged(aMapLocation: AMapLocation) {
                        adcode = aMapLocation.adCode
                        QxLocationManager.getInstance().removeListener(this)
                    }
                })
            } else adcode = location.adCode
            return adcode
        }

    /**
     * Same pattern as adCode, for the district name: an empty string until a location exists.
     */
    val district: String
        get() {
            var district = ""
            val location = QxLocationManager.getInstance().getLastLocation()
            if (location == null) {
                QxLocationManager.getInstance().addListener(object : QxLocationManager.LocationListener {
                    override fun onLocationChanged(aMapLocation: AMapLocation) {
                        district = aMapLocation.district
                        QxLocationManager.getInstance().removeListener(this)
                    }
                })
            } else district = location.district
            return district
        }

    /**
     * 加载无评论过滤参数
     *
     */
    fun loadFilterOptions() {
        // Without a last location the elvis return ends the call, so the view gets neither
        // showFilterOptions nor showFilterError.
        val location = QxLocationManager.getInstance().getLastLocation() ?: return
        val activity = view as BaseActivity
        val requestContext =
            RequestContext.RequestContextBuilder().setActivity(activity)
                .setCommonPresenter(activity.commonPresenter).setMode(2).build()
        ApiProvider.getApi().getNoCommentFilter(location.longitude, location.latitude, location.adCode)
            .compose(RequestComposer.composeParams<ReviewFilterBean>(requestContext))
            .subscribe(object : ResponseObserver<ReviewFilterBean>() {
                override fun onSuccess(result: ReviewFilterBean) {
                    view.showFilterOptions(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showFilterError()
                }
            })
    }

    /**
     * 加载无评论列表
     *
     *
     */
    fun loadWaitReviews(adcode: String?, cityCategoryId: Int, page: Int) {
        // Same early return as loadFilterOptions. The location is read again here and not shared
        // between calls, so the two requests may use different positions.
        val location = QxLocationManager.getInstance().getLastLocation() ?: return
        val params = buildRequestParams(location, adcode, cityCategoryId, page)

        val activity = view as BaseActivity
        val requestContext =
            RequestContext.RequestContextBuilder().setActivity(activity)
                .setCommonPresenter(activity.commonPresenter).setMode(2).build()
        ApiProvider.getApi().getNoCommentList(params)
            .compose(RequestComposer.composeParams<WaitReviewBean>(requestContext))
            .subscribe(object : ResponseObserver<WaitReviewBean>() {
                override fun onSuccess(result: WaitReviewBean) {
                    view.showWaitReviews(result)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showWaitReviewsError()
                }
            })
    }

    /**
     * Example: with adcode null, cityCategoryId 3 and page 1, the map holds lon, lat,
     * city_category_id 3, page 1 and the location's adCode, in that order. Passing a non-null
     * adcode puts that value under adcode instead.
     */
    fun buildRequestParams(
        location: AMapLocation,
        adcode: String?,
        cityCategoryId: Int,
        page: Int
    ): Map<String, Any> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["lon"] = location.longitude
        map["lat"] = location.latitude
        map["city_category_id"] = cityCategoryId
        map["page"] = page
        if (adcode == null) map["adcode"] = location.adCode else map["adcode"] = adcode
        return map
    }


    /**
     * showWaitReviews takes a nullable bean, though this presenter only passes it the success
     * result.
     */
    interface WaitReviewView : BaseView {
        fun showFilterOptions(filterOptions: ReviewFilterBean)
        fun showWaitReviews(data: WaitReviewBean?)

        fun showFilterError()
        fun showWaitReviewsError()
    }
}
