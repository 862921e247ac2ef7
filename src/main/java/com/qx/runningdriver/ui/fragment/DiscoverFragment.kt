/*
 * Drives a discovery screen made of a top banner carousel, a middle banner, a horizontal list of
 * recommended areas and a paged comment list with pull-to-refresh, load-more and a three-part
 * filter bar. Requests go out through DiscoveryPresenter, and results come back through the
 * DiscoveryView callbacks, which fill adapters, finish the refresh layout or show an empty state.
 * All comment requests share one mutable requestParams whose area, sort, type and page are changed
 * by location, filter defaults, filter picks and paging. The first full load runs from a cached
 * location in onViewCreated or else from the first location fix. GPS and open-region listeners
 * decide which views show, and a filter tap first collapses the app bar, whose offset listener
 * then opens the option popup.
 */
package com.qx.runningdriver.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.appbar.AppBarLayout
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.qx.commonlib.base.BaseMvpFragment
import com.qx.runningdriver.R
import com.qx.runningdriver.model.BannerBean
import com.qx.runningdriver.model.FindCityCategory
import com.qx.runningdriver.model.FindCommentFilterBean
import com.qx.runningdriver.model.FindCommentItemBean
import com.qx.runningdriver.model.FindCommentRequestParams
import com.qx.runningdriver.model.FindSort
import com.qx.runningdriver.model.FindType
import com.qx.runningdriver.model.RecommendAreaBean
import com.qx.runningdriver.model.RegionExistBean
import com.qx.runningdriver.ui.activity.MainActivity
import com.qx.runningdriver.ui.activity.WaitReviewActivity
import com.qx.runningdriver.ui.activity.WebViewActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.listener.OnBannerListener

import app.session.GpsStateHelper
import app.session.QxLocationManager
import app.helper.AppLogger
import app.ui.state.EmptyCallback
import app.city.OpenCityManager
import app.city.OpenCityManager.RegionListener
import app.ui.adapter.FindCommentAdapter
import app.ui.adapter.FindOptionAdapter
import app.ui.adapter.RecommendAreaAdapter
import app.poi.filter.FilterPopupWindow
import app.common.widget.GlideImageLoader
import app.driver.presenter.DiscoveryPresenter
import app.update.VoicePlayer

import kotlinx.android.synthetic.main.activity_main.poiDetailView
import kotlinx.android.synthetic.main.fragment_discover.*
import kotlin.math.abs

/**
 * description ：发现页fragment
 */
class DiscoverFragment : BaseMvpFragment<DiscoveryPresenter>(), DiscoveryPresenter.DiscoveryView, OnLoadMoreListener, OnRefreshListener,
    OnBannerListener, QxLocationManager.LocationListener, GpsStateHelper.GpsStateListener, RegionListener {

    private lateinit var recommendAreaAdapter: RecommendAreaAdapter
    private lateinit var commentListAdapter: FindCommentAdapter
    private lateinit var filterDialog: FilterPopupWindow
    /**
     * Stays null until showCommentFilter runs; while null, showFilterDialog refuses to open a
     * popup.
     */
    private var filterBean: FindCommentFilterBean? = null
    private lateinit var loadService: LoadService<Any>
    /**
     * Makes onLocationChanged run the full load only once, whether the first location came from
     * the cache in onViewCreated or from a later fix.
     */
    private var hasLocated = false
    /**
     * True only after a pull-to-refresh; it makes requestAllDatas keep the chosen area unless the
     * first four characters of the new adCode differ.
     */
    private var isRefreshing = false
    /**
     * Last result of checkInAdArea, kept so updateRegionState can restore the floating entry
     * without asking again.
     */
    private var inAdArea = false
    private var lastLocation: AMapLocation? = null

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.fragment_discover, container, false)
    }

    /**
     * createPresenter hands back this same lazy instance, so the fragment's direct calls and the
     * base class work on one presenter.
     */
    private val discoverPresenter by lazy { DiscoveryPresenter(activity) }
    override fun createPresenter(): DiscoveryPresenter {
        return discoverPresenter
    }

    /**
     * Filled in the same order as bannerImages, so a carousel position from OnBannerClick indexes
     * the matching head.
     */
    private val bannerImages = mutableListOf<String>()
    private val bannerHeads = mutableListOf<BannerBean.BannerHead>()
    /**
     * Empty until showBanner sets it; while empty the middle banner ignores clicks.
     */
    private var midBannerUrl: String = ""

    /**
     * Reused and changed in place for every comment request rather than rebuilt, so a filter pick
     * survives later page loads and refreshes.
     */
    private var requestParams = FindCommentRequestParams()
    /**
     * Holds "area", "type" or "sort" between a filter tap and the popup opening; empty means
     * nothing is pending.
     */
    var currentFilter = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initAppBarListener()
        initTopBanner()
        // With a cached location the full load runs now with isRefreshing false, so the filter
        // options are fetched; without one only the banner loads and the rest waits for the first
        // onLocationChanged.
        QxLocationManager.getInstance().location?.also {
            //定位成功
            requestParams.area_id = it.adCode
            requestAllDatas()
            hasLocated = true
            isRefreshing = false
        } ?: discoverPresenter.loadBanner()

        OpenCityManager.addListener(this)
        // With no cached region result, updateRegionState treats the region as open and draws the
        // normal UI.
        OpenCityManager.regionExist?.also {
            //开通区域信息
            onRegionExist(OpenCityManager.regionExist!!)
        } ?: updateRegionState() //未获取到开通区域信息的缓存，先绘制初始UI
        QxLocationManager.getInstance().addListener(this)
        // Opens the popup only once the app bar is fully collapsed, and clears currentFilter so
        // later collapse events do not reopen it.
        discover_app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (appBarLayout.totalScrollRange == abs(offset)) {
                //AppBar顶部
                if (currentFilter.isNotBlank()) {
                    showFilterDialog(currentFilter)
                    currentFilter = ""
                }
            }
        })
        GpsStateHelper.getInstance().addListener(this)
    }

    //加载页面数据
    private fun requestAllDatas() {
        // The banner is requested even without a location; with no location the pending refresh is
        // finished as failed.
        discoverPresenter.loadBanner()
        QxLocationManager.getInstance().location?.also {
            lastLocation = it
            AppLogger.debug(tag, "requestAllDatas")
            if (isRefreshing) {
                // Example: a current area "123456" and a new adCode "123499" share "1234", so the
                // chosen area and its filter options are kept; "567890" would replace area_id and
                // reload the filters.
                val refreshCityCode = it.adCode.substring(0, 4)
                val currentCityCode = requestParams.area_id.substring(0, 4)
                if (refreshCityCode != currentCityCode) {
                    //刷新时城市发生变化，更换区域ID并重新加载城市筛选数据
                    requestParams.area_id = it.adCode
                    discoverPresenter.loadCommentFilter(it.adCode)
                }
            } else {
                discoverPresenter.loadCommentFilter(it.adCode)
            }
            // Uses area_id from requestParams, which on refresh may still be a filter pick rather
            // than the located adCode.
            discoverPresenter.loadRecommendAreas(requestParams.area_id, 1, 20)
            discoverPresenter.loadComments(requestParams)
            //请求进入广告区域
            discoverPresenter.checkInAdArea(this, it.adCode,
                it.longitude.toDouble(), it.latitude.toDouble())
        }?: discover_comment_refresh.finishRefresh(false)
    }

    private fun initViews() {
        initLoadSir()
        // The click handler reads midBannerUrl at click time, so it follows whatever showBanner
        // last stored.
        discover_middle_banner_iv.setOnClickListener {
            if (midBannerUrl.isEmpty()) return@setOnClickListener
            (WebViewActivity.Companion).start(requireActivity(), midBannerUrl)
        }
        discover_comment_refresh.setEnableRefresh(true)
        discover_comment_refresh.setEnableLoadMore(true)
        discover_comment_refresh.setOnLoadMoreListener(this)
        discover_comment_refresh.setOnRefreshListener(this)
        discover_recommend_rv.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        discover_comment_list_rv.layoutManager = LinearLayoutManager(activity)

        initAdapters()
    }

    /**
     * Both lists open the POI detail through MainActivity's poiDetailView; the casts require the
     * fragment to be hosted by MainActivity.
     */
    private fun initAdapters() {
        recommendAreaAdapter = RecommendAreaAdapter(requireActivity())
        discover_recommend_rv.adapter = recommendAreaAdapter
        recommendAreaAdapter.setAreaClick { recommendArea ->
            (activity as MainActivity).poiDetailView.loadPoiItemFullScreen(recommendArea.poi_id)
        }
        commentListAdapter = FindCommentAdapter(requireActivity())
        commentListAdapter.setHasStableIds(true)
        discover_comment_list_rv.adapter = commentListAdapter
        commentListAdapter.setOnItemClick { comment ->
            (activity as MainActivity).poiDetailView.loadPoiItemFullScreen(comment.poi_id)
        }
    }

    private fun initLoadSir() {
        // The empty state covers the refresh layout; showBannerError shows it and showBanner's
        // showSuccess removes it.
        loadService = LoadSir.Builder().addCallback(EmptyCallback()).build().register(discover_comment_refresh)
        loadService.setCallBack(EmptyCallback::class.java) { _, view ->
            view?.findViewById<TextView>(R.id.reload)?.setOnClickListener {
                // The reload button on the empty state repeats the whole load with the current
                // requestParams.
                requestAllDatas()
            }
        }
    }

    /**根据GPS状态和开通区域信息刷新UI*/
    private fun updateRegionState() {
        // Three cases: GPS off shows the unopened layout with a GPS hint; GPS on with status 0
        // shows it with the region's info; otherwise the lists show. shouldShow carries that
        // choice to the lines, filter bar, lists and toolbar.
        var shouldShow = false
        if (GpsStateHelper.getInstance().isGpsEnabled()) {
            //判断是否在开通城市
            if (OpenCityManager.regionExist != null && OpenCityManager.regionExist?.status == 0) {
                //当前地区未开通APP
                showUnOpenCity(OpenCityManager.regionExist?.info)
            } else {
                //已开通或暂无开通区域信息时初始化状态
                un_open_city_layout.visibility = View.GONE
                shouldShow = true
                // The floating entry depends both on this check and on the result of
                // checkInAdArea, held in inAdArea.
                discover_suspension_ll.visibility = if (inAdArea) View.VISIBLE else View.GONE
            }
        } else {
            showUnOpenCity(requireActivity().resources.getString(R.string.see_gps_status))
        }
        line_top.visibility = if (shouldShow) View.VISIBLE else View.GONE
        line_sort.visibility = if (shouldShow) View.VISIBLE else View.GONE
        discover_filter_layout.visibility = if (shouldShow) View.VISIBLE else View.GONE
        discover_recommend_rv.visibility = if (shouldShow) View.VISIBLE else View.GONE
        discover_comment_list_rv.visibility = if (shouldShow) View.VISIBLE else View.GONE
        updateTitleToolbar(shouldShow)
    }

    /**获取到APP是否开通信息*/
    override fun onRegionExist(result: RegionExistBean) {
        // Only triggers a UI update; the passed result is not read, since updateRegionState
        // rereads OpenCityManager.regionExist.
        updateRegionState()
    }

    private fun updateTitleToolbar(shouldShow: Boolean) {
        // Assumes the toolbar is the app bar's first child.
        val toolbar = discover_app_bar_layout.getChildAt(0)
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        // With scroll flags the title toolbar collapses with scrolling; with flags 0 and the
        // toolbar gone, the app bar does not scroll away.
        if (shouldShow) {
            discover_title_toolbar.visibility = View.VISIBLE
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        } else {
            params.scrollFlags = 0
            discover_title_toolbar.visibility = View.GONE
        }
        // Setting layoutParams again makes the changed scroll flags take effect.
        toolbar.layoutParams = params
    }

    /**
     * Hides the floating entry whatever inAdArea holds; a null info shows as empty text.
     */
    private fun showUnOpenCity(info: String?) {
        un_open_city_layout.visibility = View.VISIBLE
        discover_suspension_ll.visibility = View.GONE
        discover_region_exist_tv.text = info
    }

    /**获取筛选条件*/
    override fun showCommentFilter(bean: FindCommentFilterBean?) {
        filterBean = bean
        applyFilterDefaults(filterBean)
    }

    /**获取筛选条件后刷新视图*/
    private fun applyFilterDefaults(bean: FindCommentFilterBean?) {
        //市级运营区域显示筛选条件中的第一个区域，否则优先显示定位所在区县
        OpenCityManager.regionExist?.also {
            AppLogger.debug("status", "开通城市取值：${OpenCityManager.regionExist?.status}")
            if (OpenCityManager.regionExist?.status == 2) {
                //市级运营区域
                applyCityCategory(bean)
            } else {
                applyLocationArea(bean)
            }
        } ?: applyLocationArea(bean)

        //筛选/排序
        bean?.sort?.takeIf { it.isNotEmpty() }?.also {
            // A null or empty sort list leaves the previous sort value and label unchanged; the
            // type list below behaves the same.
            requestParams.sort = it[0].id
            discover_filter_tv_sort.text = it[0].name
        }

        //筛选/类型
        bean?.type?.takeIf { it.isNotEmpty() }?.also {
            requestParams.poi_type = it[0].id
            discover_filter_tv_type.text = it[0].name
        }
    }

    private fun applyLocationArea(bean: FindCommentFilterBean?) {
        QxLocationManager.getInstance().location?.also {
            if (it.district.isNotEmpty()) discover_filter_tv_area.text = it.district
            else applyCityCategory(bean)
        } ?: applyCityCategory(bean)
    }

    private fun applyCityCategory(bean: FindCommentFilterBean?) {
        //筛选条件/地区
        bean?.city_category?.takeIf { it.isNotEmpty() }?.also {
            discover_filter_tv_area.text = it[0].name
        }
    }

    /**获取推荐信息*/
    override fun showRecommendAreas(recommendAreaList: List<RecommendAreaBean>) {
        // Hands the adapter a mutable copy of the received list.
        recommendAreaAdapter.updateAreas(recommendAreaList.toMutableList())
    }

    /**
     * 是否进入广告区域
     * status == 0 表示没有开通城市
     */
    override fun showAdCheck(adCheck: Boolean) {
        this.inAdArea = adCheck
        if (GpsStateHelper.getInstance().isGpsEnabled() && (OpenCityManager.regionExist == null || OpenCityManager.regionExist?.status != 0)) {
            discover_suspension_ll.visibility = if (adCheck) View.VISIBLE else View.GONE
        } else {
            discover_suspension_ll.visibility = View.GONE
        }
    }

    /**获取底部列表信息*/
    override fun showComments(commentListBean: List<FindCommentItemBean>) {
        // Page 1 replaces the list and ends a refresh; any later page appends and ends a
        // load-more.
        if (requestParams.page > 1) {
            commentListAdapter.addData(commentListBean)
            discover_comment_refresh.finishLoadMore()
        } else {
            commentListAdapter.setData(commentListBean)
            discover_comment_refresh.finishRefresh()
        }
    }

    /**
     * A failed page is given back, so the next load-more asks for it again: failing on page 3 sets
     * page to 2, and the next onLoadMore requests 3.
     */
    override fun showCommentError() {
        if (requestParams.page > 1) {
            requestParams.page--
            discover_comment_refresh.finishLoadMore(false)
        } else {
            discover_comment_refresh.finishRefresh(false)
        }
    }

    override fun showBanner(bannerBean: BannerBean) {
        loadService.showSuccess()
        // An empty or null head list keeps the previous carousel and its click targets.
        bannerBean.banner_head?.takeIf { it.isNotEmpty() }?.also {
            bannerHeads.clear()
            bannerHeads.addAll(it)
            showTopBanner(it)
        }
        bannerBean.banner_mid?.takeIf { it.isNotEmpty() }?.also {
            this@DiscoverFragment.midBannerUrl = it[0].banner_url
            // Only the first middle entry is used; RoundedCorners takes its radius in pixels.
            Glide.with(this@DiscoverFragment).load(it[0].banner_img)
                .transform(RoundedCorners(14))
                .into(discover_middle_banner_iv)
        }
    }

    override fun showBannerError() {
        // Restarts the carousel with whatever images it already holds, shows the empty state and
        // hides the floating entry.
        discover_top_banner.start()
        discover_suspension_ll.visibility = View.GONE
        loadService.showCallback(EmptyCallback::class.java)
    }

    private fun initTopBanner() {
        discover_top_banner.setBannerStyle(1)
        discover_top_banner.setImageLoader(GlideImageLoader())
        discover_top_banner.isAutoPlay(true)
        // Pages auto-advance every 3000 ms while autoplay runs.
        discover_top_banner.setDelayTime(3000)
        discover_top_banner.setIndicatorGravity(6)
        discover_top_banner.setOnBannerListener(this)
    }

    private fun showTopBanner(bannerBean: List<BannerBean.BannerHead>) {
        // Cleared first so a new banner response replaces the images instead of appending to them.
        bannerImages.clear()
        for (bannerHead in bannerBean) {
            bannerImages.add(bannerHead.banner_img)
        }
        discover_top_banner.setImages(bannerImages)
        discover_top_banner.start()
    }

    override fun onStart() {
        super.onStart()
        // Autoplay runs only between onStart and onStop.
        discover_top_banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        discover_top_banner.stopAutoPlay()
    }

    /**点击bannar*/
    override fun OnBannerClick(position: Int) {
        val url = bannerHeads[position].banner_url
        (WebViewActivity.Companion).start(requireActivity(), url)
    }

    /**下拉刷新*/
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // page goes back to 1 so showComments replaces the list; isRefreshing must be set before
        // requestAllDatas to apply the area-change check.
        requestParams.page = 1
        isRefreshing = true
        requestAllDatas()
    }

    /**上拉加载更多*/
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so showComments and showCommentError see page above 1
        // and take the append path.
        requestParams.page++
        discoverPresenter.loadComments(requestParams)
    }

    internal fun initAppBarListener() {
        discover_app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // Avoids dividing by zero when the app bar cannot scroll, as when the title
                // toolbar has scroll flags 0.
                if (totalScrollRange == 0) {
                    return
                }
                val absVerticalOffset = abs(verticalOffset)
                if (absVerticalOffset <= totalScrollRange) {
                    // Alpha grows with collapse: a range of 300 and offset -150 give 150 * 255 /
                    // 300 = 127 after integer division.
                    val transparency = absVerticalOffset * 255 / totalScrollRange
                    discover_title.setBackgroundColor(Color.argb(transparency, 255, 255, 255))
                    discover_title.setTextColor(Color.argb(transparency, 51, 51, 51))
                }
            }
        })
    }

    private fun showFilterDialog(filterLabel: String) {
        // The popup needs the filter options; before they load, a filter tap opens nothing and
        // its arrow turns back down.
        if (filterBean == null) {
            currentFilter = ""
            updateFilterIcons()
            return
        }
        // A new popup is built per opening and replaces the one referenced by filterDialog.
        filterDialog = FilterPopupWindow(requireActivity())
        // Unknown labels get an empty list, so the popup opens with no options.
        val entries = when (filterLabel) {
            "area" -> filterBean!!.city_category
            "type" -> filterBean!!.type
            "sort" -> filterBean!!.sort
            else -> listOf<Any>()
        }
        val optionAdapter = FindOptionAdapter(requireContext(), entries)
        optionAdapter.setItemClickListener { data ->
            if (data is FindCityCategory) {
                requestParams.area_id = data.id
                discover_filter_tv_area.text = data.name
            } else if (data is FindType) {
                requestParams.poi_type = data.id
                discover_filter_tv_type.text = data.name
            } else if (data is FindSort) {
                requestParams.sort = data.id
                discover_filter_tv_sort.text = data.name
            }
            filterDialog.dismiss()
            // A pick restarts paging at 1, then reloads comments and recommended areas for the
            // current area_id.
            requestParams.page = 1
            presenter.loadComments(requestParams)
            discoverPresenter.loadRecommendAreas(requestParams.area_id, 1, 20)
        }

        // Any dismissal, by pick or outside tap, clears the pending label and turns the arrows
        // back down.
        filterDialog.setOnDismissListener {
            currentFilter = ""
            updateFilterIcons()
        }

        filterDialog.getRecyclerView().adapter = optionAdapter
        filterDialog.showDropDown(discover_filter_layout)
    }

    @OnClick(R.id.discover_filter_tv_area, R.id.discover_filter_tv_sort, R.id.discover_filter_tv_type, R.id.tv_wait_review)
    fun onClickView(v: View) {
        // Filter taps only record the label, collapse the app bar without animation and flip the
        // arrow; the offset listener in onViewCreated opens the popup.
        when (v.id) {
            R.id.discover_filter_tv_area -> {
                currentFilter = "area"
                discover_app_bar_layout.setExpanded(false, false)
                updateFilterIcons()
            }
            R.id.discover_filter_tv_sort -> {
                currentFilter = "sort"
                discover_app_bar_layout.setExpanded(false, false)
                updateFilterIcons()
            }
            R.id.discover_filter_tv_type -> {
                currentFilter = "type"
                discover_app_bar_layout.setExpanded(false, false)
                updateFilterIcons()
            }
            R.id.tv_wait_review -> {
                /*展示待审核POI列表
                * */
                WaitReviewActivity.start(requireActivity())
            }
        }
    }

    private fun updateFilterIcons() {
        val downDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.arrow_down_selector)
        // setCompoundDrawables draws using the drawable's bounds, so they are set from its minimum
        // size first.
        downDrawable?.setBounds(0, 0, downDrawable.minimumWidth, downDrawable.minimumHeight)
        discover_filter_tv_area.setCompoundDrawables(null, null, downDrawable, null)
        discover_filter_tv_type.setCompoundDrawables(null, null, downDrawable, null)
        discover_filter_tv_sort.setCompoundDrawables(null, null, downDrawable, null)

        // With no pending filter all three arrows stay down.
        if (currentFilter.isEmpty()) {
            return
        }
        val textView = when (currentFilter) {
            "area" -> discover_filter_tv_area
            "type" -> discover_filter_tv_type
            "sort" -> discover_filter_tv_sort
            else -> null
        }
        val upDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.arrow_up_selector)
        upDrawable?.setBounds(0, 0, upDrawable.minimumWidth, upDrawable.minimumHeight)
        textView?.setCompoundDrawables(null, null, upDrawable, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the three listeners registered in onViewCreated, so singleton callbacks stop
        // reaching this fragment once its views are gone.
        QxLocationManager.getInstance().removeListener(this)
        GpsStateHelper.getInstance().removeListener(this)
        OpenCityManager.removeListener(this)
    }

    //定位成功切换时
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // Only the first fix triggers a load; later location changes are picked up by
        // pull-to-refresh through requestAllDatas.
        if (!hasLocated) {
            //首次定位成功
            isRefreshing = false
            requestParams.area_id = aMapLocation.adCode
            requestAllDatas()
            hasLocated = true
        }
    }

    override fun onGpsStateChanged(state: Boolean) {
        // Each GPS toggle re-evaluates which views show, using the stored inAdArea for the
        // floating entry.
        updateRegionState()
    }

    override fun onPause() {
        super.onPause()
        (VoicePlayer.Companion).getInstance().release()
    }

    companion object {
    }
}
