package com.qx.runningdriver.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.driver.presenter.WaitReviewPresenter
import app.ui.adapter.CityCategoryAdapter
import app.ui.adapter.FilterAdapter
import app.ui.adapter.ReviewAdapter
import com.qx.commonlib.base.BaseMvpActivity
import com.qx.runningdriver.R
import com.qx.runningdriver.model.Addr
import com.qx.runningdriver.model.CityCategory
import com.qx.runningdriver.model.ReviewFilterBean
import com.qx.runningdriver.model.WaitReviewBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_wait_review.*

/**
 * 待点评：附近还没点评过的地点，可按区域和类型筛选
 */
class WaitReviewActivity : BaseMvpActivity<WaitReviewPresenter>(), WaitReviewPresenter.WaitReviewView,
        OnRefreshListener, OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WaitReviewActivity::class.java))
        }
    }

    private val reviewAdapter by lazy { ReviewAdapter(this) }
    private val areas = ArrayList<Addr>()
    private val categories = ArrayList<CityCategory>()
    // null: the area of the last location fix
    private var adcode: String? = null
    // Starts at 0 and is sent as is until a category is tapped.
    private var categoryId = 0
    // The page last asked for: onRefresh resets it to 1, and onLoadMore advances it before the
    // call.
    private var page = 1

    override fun createPresenter() = WaitReviewPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wait_review)
        wait_review_list_rv.layoutManager = LinearLayoutManager(this)
        wait_review_list_rv.adapter = reviewAdapter
        wait_review_refresh.setOnRefreshListener(this)
        wait_review_refresh.setOnLoadMoreListener(this)
        wait_review_city_filter.layoutManager = LinearLayoutManager(this)
        wait_review_city_filter.adapter = FilterAdapter(this, areas).apply {
            setOnFilterItemClickListener { position ->
                areas.forEachIndexed { i, area -> area.checkSelected = i == position }
                adcode = areas[position].addrid
                wait_review_filter_area.text = areas[position].name
                filterChosen()
            }
        }
        wait_review_category_filter.layoutManager = LinearLayoutManager(this)
        wait_review_category_filter.adapter = CityCategoryAdapter(this, categories).apply {
            setOnFilterItemClickListener { position ->
                categories.forEachIndexed { i, category -> category.checkSelected = i == position }
                categoryId = categories[position].id
                wait_review_filter_category.text = categories[position].name
                filterChosen()
            }
        }
        wait_review_filter_area.setOnClickListener { showFilter(wait_review_city_filter) }
        wait_review_filter_category.setOnClickListener { showFilter(wait_review_category_filter) }
        presenter.loadFilterOptions()
    }

    /** Opens the tapped filter list, or closes it when it is already open. */
    private fun showFilter(list: View) {
        // Read before both lists are hidden, so a second tap on the open list closes it.
        val open = list.visibility != View.VISIBLE
        wait_review_city_filter.visibility = View.GONE
        wait_review_category_filter.visibility = View.GONE
        list.visibility = if (open) View.VISIBLE else View.GONE
    }

    private fun filterChosen() {
        wait_review_city_filter.visibility = View.GONE
        wait_review_category_filter.visibility = View.GONE
        wait_review_city_filter.adapter?.notifyDataSetChanged()
        wait_review_category_filter.adapter?.notifyDataSetChanged()
        // A filter change starts again at page 1 with the current adcode and categoryId.
        onRefresh(wait_review_refresh)
    }

    override fun showFilterOptions(filterOptions: ReviewFilterBean) {
        // Options are appended, so a second answer would list them twice. filterChosen then loads
        // page 1 with the default filters.
        areas.addAll(filterOptions.addr_list)
        categories.addAll(filterOptions.city_category_list)
        filterChosen()
    }

    // The list does not need the filter options: it loads with the defaults.
    override fun showFilterError() {
        onRefresh(wait_review_refresh)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter.loadWaitReviews(adcode, categoryId, page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page moves before the answer arrives, so showWaitReviewsError steps it back when the
        // call fails.
        presenter.loadWaitReviews(adcode, categoryId, ++page)
    }

    override fun showWaitReviews(data: WaitReviewBean?) {
        // Page 1 replaces the rows and later pages append to them.
        if (page == 1) reviewAdapter.setData(data?.list) else reviewAdapter.addData(data?.list)
        // Both are ended because this one callback answers a refresh and a load-more alike.
        wait_review_refresh.finishRefresh()
        wait_review_refresh.finishLoadMore()
    }

    override fun showWaitReviewsError() {
        // A failed page is asked for again by the next load-more.
        if (page > 1) page--
        wait_review_refresh.finishRefresh(false)
        wait_review_refresh.finishLoadMore(false)
    }
}
