/*
 * A vertical panel that shows one place and its pages of comments in a bottom sheet, where the
 * sheet is the RecyclerView itself. loadPoiItemCollapsed or loadPoiItemFullScreen fetch the place,
 * setPoiItem resets the paging and asks for page 1, and then collapse or showFullScreen picks the
 * sheet mode. As the list scrolls near its end, the scroll listener asks loadComments for the next
 * page; showComments replaces or appends the rows and steps currentPage back when a page is empty.
 * The expanded flag is true only in full-screen mode, where closing hides the panel instead of
 * collapsing it, and every mode change is reported to showCallback as 0, 1 or 2.
 */
package com.qx.runningdriver.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qx.commonlib.model.LoadingState
import com.qx.runningdriver.R
import com.qx.runningdriver.model.CommentBean
import com.qx.runningdriver.model.PageListItemBean
import com.qx.runningdriver.model.PoiItemBean
import com.qx.runningdriver.ui.activity.EditReviewActivity
import app.session.QxLocationManager
import app.helper.AppLogger
import app.city.ApiProvider
import app.ui.adapter.PoiCommentAdapter
import app.update.MapHelper
import app.util.display.ScreenUtil
import network.RequestComposer
import app.core.common.observer.ResponseObserver

class PoiItemDetailPage : LinearLayout, View.OnClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var titleView: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>

    private lateinit var bottomIvPublishComment: ImageView
    private lateinit var bottomTvPublishComment: TextView
    private lateinit var tvTitle: TextView
    private lateinit var bannerCloseView: View
    private lateinit var bottomRedPackageTip: TextView

    private lateinit var detailListAdapter: PoiCommentAdapter

    /**
     * Set only by setPoiItem. Its identity is also how loadComments tells a current reply from one
     * for a place no longer shown.
     */
    var currentPoiItem: PoiItemBean? = null

    /**
     * Becomes true only when page 2 comes back empty, and setPoiItem clears it. While it is true,
     * the scroll listener stops asking for page 2.
     */
    private var noMoreData = false

    /**
     * True only after showFullScreen and false after expand or collapse. While true, the close and
     * back buttons hide the panel, and a sheet that reaches the collapsed state makes the panel
     * GONE.
     */
    private var expanded = false

    var showCallback: ShowListener? = null

    private val collapsedPeekHeight = ScreenUtil.dpToPx(54)

    private var extraPeekHeight = ScreenUtil.dpToPx(127)
    /**
     * Worked out once at construction as 54dp plus 127dp, in pixels. Because it is a public var, a
     * caller can set another value, and expand and collapse then use it as the peek height.
     */
    var halfPeekHeight = collapsedPeekHeight + extraPeekHeight

    /**
     * Used with topOffset in the scroll listener to work out when the title bar starts to show and
     * how opaque it is.
     */
    private val toolbarHeight = context.resources.getDimensionPixelSize(R.dimen.toolbar_height)

    //滚动控制条的位置
    private val topOffset = context.resources.getDimensionPixelSize(R.dimen.dp_60)

    /**
     * The 1-based number of the page last asked for. The scroll listener raises it before each
     * request, and it is lowered again when a later page fails or comes back empty.
     */
    var currentPage = 0

    /**
     * Called only from the successful place loads. It resets the paging to page 1 before the
     * request, so the rows of an earlier place are replaced rather than added to.
     */
    private fun setPoiItem(poiItem: PoiItemBean) {
        this.visibility = View.VISIBLE
        currentPoiItem = poiItem
        detailListAdapter.setPoiItem(poiItem)
        tvTitle.text = poiItem.name
        noMoreData = false
        currentPage = 1
        detailListAdapter.notifyDataChanged()
        updatePublishComment()
        // The first page is in flight from here on, so a scroll does not ask for page 2 before
        // page 1 has answered.
        detailListAdapter.setLoadingState(LoadingState.Loading)

        loadComments()
    }

    /**
     * initViews must run first, because setupRecyclerView and bindClickListeners use the views it
     * finds. The sheet callbacks that touch detailListAdapter only run later, once the adapter has
     * been created.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initViews()
        setupRecyclerView(context)
        bindClickListeners()
        currentPage = 1
    }

    /**
     * Close and back share the rule that full-screen mode hides the panel and half mode collapses
     * it; back also scrolls the list to the top.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                if (expanded) {
                    hide()
                } else {
                    collapse()
                }
            }
            R.id.nearby_details_back -> {
                if (expanded) {
                    hide()
                } else {
                    collapse()
                    recyclerView.scrollToPosition(0)
                }
            }
            R.id.tv_navigation -> {
                // Navigation runs only when there is both a last known location and a current
                // place; if either is missing, the click does nothing.
                val driverLocation = QxLocationManager.getInstance().lastLocation
                currentPoiItem?.let { poiItem ->
                    if (driverLocation != null) {
                        val destination = LatLng(poiItem.lat, poiItem.lon)
                        val driverLatLng = LatLng(driverLocation.latitude, driverLocation.longitude)
                        MapHelper.navigate(context, poiItem.name, driverLatLng, destination)
                    }
                }
            }
            R.id.ll_publish_comment -> {
                currentPoiItem?.run {
                    // The editor gets the place id and whether any red packets are left, which is
                    // true when the count is above zero.
                    EditReviewActivity.LAUNCHER.start(context!!, poi_id, red_packets_num > 0)
                }
            }
        }
    }

    /**
     * The sheet is collapsed and scrolled to the top before the panel goes GONE, so the next time
     * it is shown it starts from the peek height.
     */
    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        recyclerView.scrollToPosition(0)

        visibility = View.GONE
        showCallback?.onShowStateChanged(0)
    }

    /**
     * Half mode: the sheet opens fully but keeps halfPeekHeight as its collapsed height, so a drag
     * down stops at the peek height and the panel stays shown.
     */
    fun expand() {
        expanded = false
        bottomSheetBehavior.skipCollapsed = false
        visibility = View.VISIBLE
        applyExpandedStyle()

        bottomSheetBehavior.peekHeight = halfPeekHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        showCallback?.onShowStateChanged(2)
    }

    /**
     * Shows the panel at the peek height in the flat collapsed style. The close button is hidden
     * until the sheet is dragged past 0.95.
     */
    fun collapse() {
        expanded = false
        bottomSheetBehavior.skipCollapsed = false
        visibility = View.VISIBLE
        applyCollapsedStyle()

        bottomSheetBehavior.peekHeight = halfPeekHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        setBannerCloseVisible(false)
        showCallback?.onShowStateChanged(1)
    }

    /**
     * With a peek height of 0 and skipCollapsed set, the sheet has no peek height to stop at. The
     * bottom margin is set to 0.5, the same value onSlide holds past halfway. Visibility is not
     * set here; setPoiItem has already made the panel visible on the loadPoiItemFullScreen path.
     */
    fun showFullScreen() {
        expanded = true
        bottomSheetBehavior.skipCollapsed = true
        applyExpandedStyle()

        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        detailListAdapter.updateBottomMargin(0.5f)

        setBannerCloseVisible(true)
        showCallback?.onShowStateChanged(2)
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_poi_detail, this)
        recyclerView = findViewById(R.id.rv_detail_list)

        titleView = findViewById(R.id.nearby_details_title)
        bannerCloseView = findViewById(R.id.iv_close)
        tvTitle = findViewById(R.id.nearby_details_name)
        bottomIvPublishComment = findViewById(R.id.iv_publish)
        bottomTvPublishComment = findViewById(R.id.tv_publish_comment)
        bottomRedPackageTip = findViewById(R.id.fl_red_package_tip)

        // BottomSheetBehavior.from throws unless the RecyclerView in view_poi_detail is a child of
        // a CoordinatorLayout that has a bottom sheet behavior. isHideable is false, so the sheet
        // never hides itself, and hiding is done through visibility.
        bottomSheetBehavior = BottomSheetBehavior.from(recyclerView).apply {
            setPeekHeight(halfPeekHeight, false)
            isHideable = false
            state = BottomSheetBehavior.STATE_COLLAPSED
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                AppLogger.debug(TAG, "newState:" + newState)

                // A hidden panel must not stay expanded, so any expansion while it is not visible
                // is undone at once.
                if (this@PoiItemDetailPage.visibility != View.VISIBLE && newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    return
                }

                // In full-screen mode a collapse means the user dragged the sheet away, so the
                // panel goes GONE and the tab styling below is skipped.
                if (expanded) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        this@PoiItemDetailPage.visibility = View.GONE
                    }
                    return
                }

                // Tab index 1 goes with the collapsed style and 0 with the expanded style, since
                // applyCollapsedStyle and applyExpandedStyle set them. A drag that starts in the
                // collapsed style switches to the expanded style, and reaching the collapsed state
                // from the expanded style switches back.
                if (detailListAdapter.getTabIndex() == 1 && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    applyExpandedStyle()
                } else if (detailListAdapter.getTabIndex() == 0 && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    applyCollapsedStyle()
                }
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded. The margin follows it up
            // to 0.5 and is then held there: 0.3 gives 0.3, and 0.8 gives 0.5. The close button
            // shows only above 0.95. At exactly 0 or 1, both the margin and the button are left as
            // they are.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                AppLogger.debug(TAG, "slideOffset:" + slideOffset)
                if (slideOffset > 0 && slideOffset <= 0.5) {
                    detailListAdapter.updateBottomMargin(slideOffset)
                } else if (slideOffset > 0.5 && slideOffset < 1f) {
                    detailListAdapter.updateBottomMargin(0.5f)
                }

                if (slideOffset > 0 && slideOffset < 1.0) {
                    if (slideOffset > 0.95) {
                        setBannerCloseVisible(true)
                    } else {
                        setBannerCloseVisible(false)
                    }
                }
            }


        })
    }

    /**
     * The rounded background, the red packet tip and tab 0. This is the style for the expand path
     * and the full-screen path.
     */
    private fun applyExpandedStyle() {
        recyclerView.setBackgroundResource(R.drawable.bg_rounded)
        updateRedPackageTip()
        titleView.visibility = View.GONE
        detailListAdapter.setTabIndex(0)
    }

    private fun applyCollapsedStyle() {
        recyclerView.setBackgroundResource(R.color.white)
        bottomRedPackageTip.visibility = View.GONE
        titleView.visibility = View.GONE
        detailListAdapter.setTabIndex(1)
    }

    /**
     * poiItem is captured here so that both callbacks can compare it by identity with the place
     * shown when the reply arrives.
     */
    private fun loadComments() {
        val poiItem = currentPoiItem ?: return

        ApiProvider.getApi()
                .getCommentList(poiItem.poi_id, currentPage, app.common.config.MapDefaults.pageSize)
                .compose(RequestComposer.composeContextFull(context))
                .subscribe(object : ResponseObserver<PageListItemBean<CommentBean>>() {
                    override fun onSuccess(data: PageListItemBean<CommentBean>) {
                        // A reply for a place that is no longer shown is dropped.
                        if (poiItem !== currentPoiItem) return
                        showComments(data.items)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (poiItem !== currentPoiItem) return

                        // A failed first page replaces the list with the network error state; a
                        // failed later page steps currentPage back, so the next scroll asks for it
                        // again, and ends the loading footer, keeping what is shown.
                        if (currentPage == 1) {
                            detailListAdapter.clear()
                            detailListAdapter.setLoadingState(LoadingState.NetError)
                        } else {
                            currentPage--
                            detailListAdapter.setLoadingState(LoadingState.Finish)
                        }
                    }
                })
    }

    /**
     * Relies on currentPoiItem not being null; its only caller, setPoiItem, assigns it just
     * before.
     */
    private fun updatePublishComment() {
        currentPoiItem!!.let {
            if (it.red_packets_num > 0) {
                bottomIvPublishComment.visibility = View.VISIBLE
                bottomTvPublishComment.text = context.resources.getString(R.string.publish_comment_and_get_red_package)
            } else {
                bottomIvPublishComment.visibility = View.GONE
                bottomTvPublishComment.text = context.resources.getString(R.string.publish_comment)
            }
        }
    }

    /**
     * The tip shows the number of red packets left, and it is hidden when there is no place or the
     * count is zero.
     */
    private fun updateRedPackageTip() {
        currentPoiItem?.let {
            if (it.red_packets_num > 0) {
                bottomRedPackageTip.visibility = View.VISIBLE
                bottomRedPackageTip.text = "还有" + it.red_packets_num + "个点评红包，等您领取"
            } else {
                bottomRedPackageTip.visibility = View.GONE
            }
        } ?: run {
            bottomRedPackageTip.visibility = View.GONE
        }

    }

    /**
     * The close view is bound through its field; the other three are looked up by id. All of them
     * go to onClick.
     */
    private fun bindClickListeners() {
        findViewById<View>(R.id.nearby_details_back).setOnClickListener(this)
        bannerCloseView.setOnClickListener(this)
        findViewById<View>(R.id.tv_navigation).setOnClickListener(this)
        findViewById<View>(R.id.ll_publish_comment).setOnClickListener(this)
    }

    private fun setBannerCloseVisible(isShow: Boolean) {
        bannerCloseView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerView(context: Context) {
        // Screen height minus the same 60dp used for topOffset, so the sheet fills almost the
        // whole screen even when there are only a few comments.
        recyclerView.minimumHeight = ScreenUtil.getScreenHeight() - context.resources.getDimensionPixelOffset(R.dimen.dp_60)

        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        configureItemAnimator()

        // Rows have stable ids, so together with the settings in configureItemAnimator, rebinding
        // a row does not animate it.
        detailListAdapter = PoiCommentAdapter(context).apply {
            setHasStableIds(true)
        }
        recyclerView.adapter = detailListAdapter

        // Maps the adapter's row-type constants to sheet actions: EMPTY_TYPE hides, COMMENT_TYPE
        // expands, and HEADER_TYPE hides or collapses like the close button.
        detailListAdapter.onTabSelected = { index ->
            if (index == PoiCommentAdapter.EMPTY_TYPE) {
                hide()
            } else if (index == PoiCommentAdapter.COMMENT_TYPE) {
                expand()
            } else if (index == PoiCommentAdapter.HEADER_TYPE) {
                if (expanded) {
                    hide()
                } else {
                    collapse()
                }
            }
        }

        // Does two things: it fades in the title bar while the sheet is expanded at the top of the
        // list, and it asks for the next page near the end.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLogger.debug(TAG, "RecyclerView scroll:" + dy)

                val manager = recyclerView.layoutManager

                if (dy != 0 && manager != null && manager is LinearLayoutManager) {
                    val firstVisibleItemPosition =  (manager).findFirstVisibleItemPosition()
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED && firstVisibleItemPosition == 0) {
                        val view = manager.findViewByPosition(firstVisibleItemPosition)
                        AppLogger.debug(TAG, "RecyclerView top:" + view?.top)

                        if (view != null) {
                            // Example: with topOffset 180, toolbarHeight 168 and the first row
                            // scrolled 30 px, top is 180 + 30 - 168 = 42, so the title shows with
                            // alpha 42 / 180, about 0.23, and the close button hides.
                            val top = topOffset + Math.abs(view.top) - toolbarHeight
                            var visible = top > 0
                            titleView.visibility = if (visible) View.VISIBLE else View.GONE
                            bannerCloseView.visibility = if (visible) View.GONE else View.VISIBLE
                            // Outside the range 0 to topOffset, the alpha is clamped to 0 or 1.
                            // When top is exactly 0, it falls into the else branch and gives alpha
                            // 0 with the title hidden.
                            if (top < 0 || topOffset < top) {
                                if (top > topOffset) {
                                    titleView.alpha = 1f;
                                } else {
                                    titleView.alpha = 0f;
                                }
                            } else {
                                titleView.alpha = (top / topOffset.toFloat())
                            }
                        }
                    }


                    //是否滑到底部
                    val lastVisibleItemPosition = (manager).findLastVisibleItemPosition()
                    // More is asked for only when scrolling down, when the last visible row is
                    // within 3 of the adapter's item count, and when no load is in flight.
                    if (dy > 0 && lastVisibleItemPosition >= detailListAdapter.itemCount - 3 && detailListAdapter.getLoadingState() != LoadingState.Loading) {
                        val page = currentPage + 1
                        // Only page 2 is blocked. If page 2 was empty, currentPage is back at 1
                        // and this returns. If page 3 is empty, currentPage goes back to 2 and
                        // each later scroll asks for page 3 again.
                        if (page == 2 && noMoreData) {
                            return
                        }
                        currentPage = page
                        detailListAdapter.startLoading()
                        loadComments()
                        AppLogger.debug(TAG, "LoadMore page:" + currentPage)
                    }
                }
            }
        })
    }

    /**
     * Errors are left to the base ResponseObserver, so a failed load leaves the panel as it was,
     * apart from the UnLoad state set just before.
     */
    fun loadPoiItemCollapsed(poiId: String, distance: Int) {
        detailListAdapter.setLoadingState(LoadingState.UnLoad)
        ApiProvider.getApi()
                .getPoiDetail(poiId, distance)
                .compose(RequestComposer.composeContext(context))
                .subscribe(object : ResponseObserver<PoiItemBean>() {
                    override fun onSuccess(data: PoiItemBean) {
                        super.onSuccess(data)
                        setPoiItem(data)
                        collapse()
                    }
                })
    }

    /**
     * A distance of -1 is passed on unchanged to getPoiDetail when the caller gives none.
     */
    fun loadPoiItemFullScreen(poiId: String, distance: Int = -1) {
        detailListAdapter.setLoadingState(LoadingState.UnLoad)
        ApiProvider.getApi()
                .getPoiDetail(poiId, distance)
                .compose(RequestComposer.composeContext(context))
                .subscribe(object : ResponseObserver<PoiItemBean>() {
                    override fun onSuccess(data: PoiItemBean) {
                        super.onSuccess(data)
                        setPoiItem(data)
                        showFullScreen()
                    }
                })
    }

    /**
     * All durations are zero and change animations are off, so inserted, removed and refreshed
     * rows appear at once. The cast works with the default DefaultItemAnimator, which extends
     * SimpleItemAnimator.
     */
    private fun configureItemAnimator() {
        recyclerView.itemAnimator!!.apply {
            addDuration = 0
            removeDuration = 0
            moveDuration = 0
            changeDuration = 0;
        }

        (recyclerView.itemAnimator as SimpleItemAnimator).let {
            it.supportsChangeAnimations = false
        }
    }

    /**
     * The loading state is ended before anything else, so the scroll listener may ask again.
     * Example for an empty or null reply: on page 1 the list is cleared and the page stays 1; on
     * page 2 noMoreData is set and the page goes back to 1; on page 3 the page goes back to 2.
     */
    private fun showComments(comments: List<CommentBean>?) {
        detailListAdapter.setLoadingState(LoadingState.Finish)
        if (comments == null || comments.isEmpty()) {
            // An empty first page replaces the list too, so no earlier place's comments stay.
            if (currentPage == 1) {
                detailListAdapter.setData(comments)
            }
            if (currentPage == 2) {
                noMoreData = true
            }
            if (currentPage > 1) {
                currentPage--
            }
            return
        }

        if (currentPage == 1) {
            detailListAdapter.setData(comments)
        } else {
            // Later pages are added after the rows already in dataList, in the order they arrive.
            detailListAdapter.dataList.addAll(comments)
        }
    }

    /**
     * hide sends 0, collapse sends 1, and expand and showFullScreen send 2. A drag that hides the
     * panel in full-screen mode sends nothing.
     */
    interface ShowListener {
        // newState: 0 hidden, 1 collapsed, 2 expanded
        fun onShowStateChanged(newState: Int)
    }

    companion object {
        /**
         * The tag used by every AppLogger.debug call in this panel.
         */
        private val TAG = this::class.java.simpleName
    }
}
