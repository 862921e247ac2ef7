/*
 * Loads the city list and the first page of orders, passing each result to the attached
 * OrderListView. It also builds a dialog that shows cities in a three-column grid at the top of
 * the screen. Both loads cast the view to BaseActivity, so the view must be an activity. A failed
 * city load reaches the view as null rather than as a list.
 */
package app.driver.presenter

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.city.ApiProvider
import app.common.widget.SpaceItemDecoration
import app.helper.DimenUtils
import network.RequestComposer
import network.RequestContext
import app.core.common.observer.ResponseObserver
import app.ui.adapter.CityAdapter
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.R
import com.qx.runningdriver.model.CityBean
import com.qx.runningdriver.model.OrderListBean

class CityPickPresenter(context: Context) : BasePresenter<CityPickPresenter.OrderListView>(context) {
    fun loadCities() {
        // The `as` cast throws if the view is not a BaseActivity. The activity then binds the
        // request through composeActivity.
        val activity = view as BaseActivity
        ApiProvider.getApi()
                .cityList
                .compose(RequestComposer.composeActivity(activity))
                .subscribe(object : ResponseObserver<List<CityBean>>() {
                    override fun onNext(dataList: List<CityBean>) {
                        super.onNext(dataList)
                        view.showCities(dataList)
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        // A failed request reaches the view as null, which is distinct from a
                        // successful response with an empty list.
                        view.showCities(null)
                    }
                })
    }

    fun loadOrders() {
        val activity = view as BaseActivity
        val builder = RequestContext.RequestContextBuilder()
        builder.setActivity(activity)
        builder.setPresenter(activity.commonPresenter)
        // The retry count of 2 and the common presenter travel with the request in the
        // RequestContext that composeParams receives.
        builder.setRetry(2)
        val requestContext = builder.build()
        // Requests page 1 with a page size of 20. No later page is fetched here.
        ApiProvider.getApi()
                .getOrderList(1, 20)
                .compose(RequestComposer.composeParams(requestContext))
                .subscribe(object : ResponseObserver<List<OrderListBean>>() {
                    override fun onNext(dataList: List<OrderListBean>) {
                        view.showOrders(dataList)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view.showOrdersError()
                    }
                })
    }

    /**
     * Returns the dialog already shown, so the caller can dismiss it. callbackFun becomes the
     * adapter's item click handler, and nothing here closes the dialog when a city is picked.
     */
    fun showCityDialog(context: Context, dataList: List<CityBean>, callbackFun: (CityBean) -> Unit): AlertDialog {
        val root = View.inflate(context, R.layout.layout_city_pick_dialog, null)
        val rvCity = root.findViewById<RecyclerView>(R.id.rv_city)
        val layoutManager = GridLayoutManager(context, 3)
        rvCity.layoutManager = layoutManager
        rvCity.addItemDecoration(SpaceItemDecoration(context, R.color.divide_line_h_white_2, DimenUtils.dp2px(15)))
        val adapter = CityAdapter(context)
        adapter.setItemClick(callbackFun)
        rvCity.adapter = adapter
        val styleDialog = AlertDialog.Builder(context, R.style.StyleDialog).create()
        styleDialog.show()
        adapter.setItems(dataList)
        // The layout, gravity and content view are set after show(), on the window the shown
        // dialog uses. The root view fills the width, wraps its height and sits at the top.
        styleDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        styleDialog.window?.setGravity(Gravity.TOP)
        styleDialog.window?.setContentView(root)
        return styleDialog
    }

    /**
     * showCities takes a nullable list because a failed city request is reported as null.
     * showOrdersError carries no detail about the failure.
     */
    interface OrderListView : BaseView {
        fun showOrders(dataList: List<OrderListBean>)
        fun showCities(dataList: List<CityBean>?)
        fun showOrdersError()
    }
}
