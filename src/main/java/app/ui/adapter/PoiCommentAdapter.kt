/*
 * Feeds a RecyclerView for a POI detail screen: row 0 is a header for the POI, then one row per
 * comment, then a footer as the last row. With no comments, the middle row is an empty or error
 * view instead. Callers push state in through setPoiItem, setTabIndex, setLoadingState and
 * startLoading, and each notifies only the rows that read that state. The header's tab clicks and
 * the empty view's refresh tap go back out through the onTabSelected and onRefresh lambdas.
 * updateBottomMargin moves the header's map-info view, using the reference that each header bind
 * stores in headerView.
 */
package app.ui.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.display.ScreenUtil
import app.helper.AppLogger
import app.helper.DimenUtils
import app.helper.DistanceFormatter
import app.helper.TimeUtils
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qx.commonlib.model.LoadingState
import com.qx.runningdriver.R
import com.qx.runningdriver.model.CommentBean
import com.qx.runningdriver.model.PoiItemBean
import com.qx.runningdriver.ui.widget.CommentPraiseViewGroup
import com.qx.runningdriver.ui.widget.MediaPlayerView
import com.qx.runningdriver.ui.widget.StarsView
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class PoiCommentAdapter(context: Context) : BaseListAdapter<CommentBean, RecyclerView.ViewHolder>(context) {

    val TAG: String = PoiCommentAdapter::class.java.simpleName
    /**
     * Every voice view that is tapped is added here and passed, together with the whole set, to
     * playVoice. This code never removes entries.
     */
    private val activePlayers = HashSet<MediaPlayerView>()
    /**
     * Receives EMPTY_TYPE from the navigate tab and COMMENT_TYPE from the comment tab.
     */
    var onTabSelected: (Int) -> Unit = {}
    var onRefresh: () -> Unit = {}
    /**
     * Starts as UnLoad, so the empty view hides both its empty and error layouts until a state is
     * set.
     */
    private var loadingState: LoadingState = LoadingState.UnLoad
    private val headerViewType = 1
    private val commentViewType = 2
    private val footerViewType = 3
    /**
     * Has the value 0. onCreateViewHolder matches it before the else branch; any unmatched type
     * falls through to a comment holder.
     */
    private var emptyViewType = 0
    private var poiItem: PoiItemBean? = null
    /**
     * A value of 0 shows the header's detail layout; any other value shows the bottom layout with
     * the tab buttons.
     */
    private var tabIndex = 0

    init {
        // Stable ids come from getItemId: comment rows use their comment_id, and every other row
        // uses its negated view type.
        setHasStableIds(true)
    }

    /**
     * Reassigned to mapInfoLayout on every header bind, so it always points at the header holder
     * bound most recently.
     */
    var headerView: View? = null
    /**
     * The largest bottom margin updateBottomMargin applies: 206dp converted to pixels.
     */
    private var maxMarginPx = ScreenUtil.dpToPx(103 + 103)

    // holder of the empty/error state view, re-bound when loading starts
    private var footerHolder: BaseViewHolder<Any?>? = null

    /**
     * Example: 0 comments gives 3 rows (header, empty, footer), and 5 comments gives 7 rows
     * (header, 5 comments, footer). The footer is always at itemCount - 1.
     */
    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1 + 1 + 1
        } else {
            1 + dataList.size + 1
        }
    }

    override fun getItemId(position: Int): Long {
        val type = getItemViewType(position)
        return if (type == commentViewType) {
            // The position is shifted by one to skip the header. For example, position 1 reads
            // dataList[0].
            dataList[position - 1].comment_id.toLong()
        } else {
            -type.toLong()
        }
    }

    /**
     * Example with 2 comments: position 0 is the header, 1 and 2 are comments, and 3 is the
     * footer. With no comments, position 1 is the empty view and 2 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        when {
            position == 0 -> {
                return headerViewType
            }
            dataList.size == 0 -> {
                if (position == 1) {
                    return emptyViewType
                } else if (position == 2) {
                    return footerViewType
                }
            }
            position == dataList.size + 1 -> {
                return footerViewType
            }
        }
        return commentViewType
    }

    /**
     * Rebinds the empty-state holder directly, which hides its empty and error views while
     * loading, and the footer row, which shows the loading spinner.
     */
    fun startLoading() {
        loadingState = LoadingState.Loading
        // footerHolder is null until the empty row has been bound once; until then this call does
        // nothing.
        footerHolder?.bind(null)
        notifyItemChanged(itemCount - 1)
    }

    /**
     * The specific holder classes are checked before BaseViewHolder. FooterViewHolder is also a
     * BaseViewHolder, so only the anonymous empty holder reaches the last branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PoiItemViewHolder -> holder.bind(poiItem)
            is CommentViewHolder -> {
                val comment = dataList[position - 1]
                holder.bind(comment)
            }
            is FooterViewHolder -> holder.bind(null)
            is BaseViewHolder<*> -> {
                val holder = holder as BaseViewHolder<Any?>
                holder.bind(null)
                // Keeps the empty holder bound most recently so startLoading can rebind it
                // directly.
                footerHolder = holder
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> {
                createHeaderHolder(parent)
            }
            emptyViewType -> {
                createEmptyHolder(parent)
            }
            footerViewType -> {
                createFooterHolder(parent)
            }
            else -> {
                createCommentHolder(parent)
            }
        }
    }

    fun createHeaderHolder(parent: ViewGroup): PoiItemViewHolder {
        return PoiItemViewHolder(parent, R.layout.item_poi_view)
    }

    fun createCommentHolder(parent: ViewGroup): CommentViewHolder {
        return CommentViewHolder(parent, R.layout.item_comment_view)
    }

    inner class CommentViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<CommentBean>(parent, layoutId),
            View.OnClickListener {

        override fun onClick(v: View?) {
            when (v?.id) {

            }
        }

        override fun bind(item: CommentBean) {
            super.bind(item)

            // The avatar is circle-cropped, and the default avatar is shown both while loading and
            // on failure.
            Glide.with(context).load(item.user_pic).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default)
                    .into(findView<ImageView>(R.id.iv_user_avatar))

            // The view with id custom is shown only when reward == 1.
            setVisible(R.id.custom, item.reward == 1)
            setText(R.id.tvUserName, item.user_name)

            val voiceView : MediaPlayerView = findView(R.id.rd_item_voice_layout)
            // Type 1 shows text and type 2 shows the voice player. Any other type sets neither
            // view's visibility, so a recycled holder keeps the layout of its previous comment.
            if(item.comment_type == 1){
                setText(R.id.tvComment, item.content)

                setVisible(R.id.tvComment, true)
                setVisible(R.id.rd_item_voice_layout, false)
            }
            else{
                if(item.comment_type == 2){
                    setVisible(R.id.tvComment, false)
                    setVisible(R.id.rd_item_voice_layout, true)
                    val playTimeStr: String = TimeUtils.getFormatVoiceTime(item.voice_time)
                    voiceView.setVoiceTime(playTimeStr)
                    // The listener is replaced on each bind, so it always plays the voice_file of
                    // the comment currently bound.
                    voiceView.setOnClickListener(object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            activePlayers.add(voiceView)
                            voiceView.playVoice(activePlayers, item.voice_file)
                        }
                    })
                }
            }
            // create_time is multiplied by 1000, so it is read as seconds and converted to
            // milliseconds for formatting.
            setText(R.id.tvTime, TimeUtils.formatTimestamp(item.create_time.times(1000), "yyyy年MM月dd日"))

            val vCommentPraiseGroup = findView<CommentPraiseViewGroup>(R.id.vCommentPraiseGroup)
            // poiItem!! throws if comment rows are bound before setPoiItem has been called.
            vCommentPraiseGroup.bind(poiItem!!.poi_id, item.comment_id, item.top, item.step, item.related)
            // The new counts are written back into the CommentBean, so a later rebind shows them.
            // When the first comment row changes, the header row is refreshed as well.
            vCommentPraiseGroup.setCallback { top, step, related ->
                item.top = top
                item.step = step
                item.related = related
                if (adapterPosition == 1) {
                    notifyItemChanged(0)
                }
            }
        }
    }

    inner class PoiItemViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<PoiItemBean>(parent, layoutId), View.OnClickListener {
        /**
         * These handlers are attached only in bindBottomPoi, so tab clicks respond only while
         * tabIndex is not 0.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tab_navigate ->
                    onTabSelected(EMPTY_TYPE)
                R.id.tab_comment ->
                    onTabSelected(COMMENT_TYPE)
            }
        }

        override fun bind(item: PoiItemBean?) {
            super.bind(item)

            // Overwrites the adapter-level headerView that updateBottomMargin moves.
            headerView = findView<View>(R.id.mapInfoLayout)

            when (tabIndex) {
                0 -> {
                    findView<View>(R.id.rd_map_bottom_layout).visibility = View.GONE
                    findView<View>(R.id.rd_item_detail_info_layout).visibility = View.VISIBLE
                    bindHeader()
                }
                else -> {
                    findView<View>(R.id.rd_map_bottom_layout).visibility = View.VISIBLE
                    findView<View>(R.id.rd_item_detail_info_layout).visibility = View.GONE
                    bindBottomPoi()
                }
            }
        }

        fun bindHeader() {
            // Before setPoiItem is called, item is null and the method returns without touching
            // any views.
            val poi: PoiItemBean = this.item ?: return
            // A centre-cropped bg_common is loaded as the thumbnail and shows until the POI image
            // arrives.
            Glide.with(context).load(poi.image).centerCrop()
                    .thumbnail(Glide.with(context).load(R.drawable.bg_common).centerCrop())
                    .into(findView<ImageView>(R.id.ivStoreLogo))
            setText(R.id.tv_store_name, poi.name)
            setText(R.id.tv_distance, DistanceFormatter.distanceTo(poi.lat, poi.lon))
            setText(R.id.tv_location, poi.address)
            findView<TextView>(R.id.poi_detail_header_tv_time).apply {
                text = poi.times_str
            }

            findView<StarsView>(R.id.poi_item_star_view).run {
                setScore(poi.stars)
            }

            setText(R.id.tvCommentNum, "${poi.hot_comment_num}条点评")
            setText(R.id.tvBrand, poi.poi_category_name)

            val tagsContainer = findView<LinearLayout>(R.id.llTags)
            addTagViews(tagsContainer, poi)
        }

        fun bindBottomPoi() {
            AppLogger.debug(TAG, "showBottomPoiItemView")
            val poi: PoiItemBean = this.item ?: return
            findView<TextView>(R.id.rd_map_bottom_tv_title).apply {
                setText(poi.name)
            }
            setText(R.id.rd_map_bottom_tv_distance, DistanceFormatter.distanceTo(poi.lat, poi.lon))
            setText(R.id.rd_map_bottom_tv_address, poi.address)
            findView<TextView>(R.id.rd_map_bottom_tv_time).apply {
               setText(poi.times_str)
            }

            findView<StarsView>(R.id.rd_map_bottom_star_view).run {
                setScore(poi.stars)
            }

            setText(R.id.rd_map_bottom_tv_comment_num, "${poi.hot_comment_num}条点评")
            setText(R.id.rd_map_bottom_tv_label, poi.poi_category_name)

            val label = poi.poi_category_name
            // The bottom layout hides the label when the category name is null or empty; the
            // header's tvBrand has no such check.
            setVisible(R.id.rd_map_bottom_tv_label, !label.isNullOrEmpty())

            val tagsContainer = findView<LinearLayout>(R.id.rd_map_bottom_ll_tags)
            addTagViews(tagsContainer, poi)

            setClickListener(R.id.tab_comment, this)
            setClickListener(R.id.tab_navigate, this)
        }
    }

    fun setTabIndex(tabIndex: Int) {
        // Only row 0 reads tabIndex, so only the header is rebound.
        this.tabIndex = tabIndex
        notifyItemChanged(0)
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

    fun setPoiItem(poiItem: PoiItemBean) {
        this.poiItem = poiItem
        // Comment rows also read poiItem (its poi_id), so every row is refreshed.
        notifyDataSetChanged()
    }

    private fun addTagViews(llTags: LinearLayout, poi: PoiItemBean) {
        // Old tag views are removed first, so rebinding does not add duplicates.
        llTags.removeAllViews()
        val tags: List<String?>? = poi.tags
        if (tags.isNullOrEmpty()) {
            return
        }
        // Blank tags are skipped; every shown tag but the first gets a 5dp left margin.
        for (tagStr: String? in tags) {
            if (tagStr.isNullOrBlank()) {
                continue
            }
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // The check uses childCount rather than the loop index, so a skipped blank tag
                // gives no margin to the next one. Example: with tags [" ", "A", "B"], A has no
                // margin and B gets 5dp.
                if (llTags.childCount != 0) {
                    leftMargin = DimenUtils.dpToPx(5)
                }
            }
            // Wrapping the context in ContextThemeWrapper applies the TextStyle_Normal_Tag style
            // to the new TextView.
            val tagView = TextView(ContextThemeWrapper(context, R.style.TextStyle_Normal_Tag)).apply {
                text = tagStr
            }
            llTags.addView(tagView, lp)
        }
    }


    /**
     * The anonymous holder is always bound with null; it reads loadingState directly instead of an
     * item.
     */
    fun createEmptyHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return object : BaseViewHolder<Any?>(parent, R.layout.item_detail_evaluate_list_empty_view) {
            override fun bind(item: Any?) {
                super.bind(item)
                AppLogger.debug(TAG, "EmptyViewHolder loadingState:$loadingState")
                // The click listener is set again on every bind and calls the current onRefresh
                // lambda.
                findView<View>(R.id.tv_refresh).setOnClickListener {
                    onRefresh()
                }
                when {
                    loadingState == LoadingState.Finish -> {
                        findView<View>(R.id.poi_comments_empty_layout).visibility = View.VISIBLE
                        findView<View>(R.id.poi_comments_net_error_layout).visibility = View.GONE
                    }
                    loadingState == LoadingState.NetError -> {
                        findView<View>(R.id.poi_comments_empty_layout).visibility = View.GONE
                        findView<View>(R.id.poi_comments_net_error_layout).visibility = View.VISIBLE
                    }
                    loadingState == LoadingState.UnLoad || loadingState == LoadingState.Loading -> {
                        findView<View>(R.id.poi_comments_empty_layout).visibility = View.GONE
                        findView<View>(R.id.poi_comments_net_error_layout).visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These values are passed to onTabSelected by the header's tab buttons.
         */
        var EMPTY_TYPE = 0
        var HEADER_TYPE = 1
        var COMMENT_TYPE = 2
    }

    inner class FooterViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<Any?>(parent, layoutId) {
        private val showAllLoaded = Runnable {
            findView<View>(R.id.load_more_footer_loading_layout).visibility = View.GONE
            findView<View>(R.id.load_more_footer_tv_all_loaded).visibility = View.VISIBLE
        }

        override fun bind(item: Any?) {
            super.bind(item)
            // A rebind drops a pending all-loaded text, so it cannot overwrite the newer state.
            itemView.removeCallbacks(showAllLoaded)
            // With no comments, both footer views are hidden whatever the loading state. With
            // comments and UnLoad, no branch matches and the views stay as they were.
            val empty = dataList.isEmpty()
            when {
                empty -> {
                    findView<View>(R.id.load_more_footer_loading_layout).visibility = View.GONE
                    findView<View>(R.id.load_more_footer_tv_all_loaded).visibility = View.GONE
                }
                loadingState == LoadingState.Finish -> {
                    // The all-loaded text appears 200 ms later.
                    itemView.postDelayed(showAllLoaded, 200)
                }
                loadingState == LoadingState.Loading -> {
                    findView<View>(R.id.load_more_footer_loading_layout).visibility = View.VISIBLE
                    findView<View>(R.id.load_more_footer_tv_all_loaded).visibility = View.GONE
                }
                loadingState == LoadingState.NetError -> {
                    findView<View>(R.id.load_more_footer_loading_layout).visibility = View.GONE
                    findView<View>(R.id.load_more_footer_tv_all_loaded).visibility = View.GONE
                }
            }
        }
    }

    fun createFooterHolder(parent: ViewGroup): FooterViewHolder {
        return FooterViewHolder(parent, R.layout.item_comment_footer_view)
    }

    /**
     * slideOffset 0..1 maps to a bottom margin from -maxMarginPx to +maxMarginPx. At 0.5 the
     * margin is 0, and at 1.0 it is 206dp in px. Past 0.5 nothing changes once the bottom margin
     * is at the maximum.
     */
    fun updateBottomMargin(slideOffset: Float) {
        headerView?.run {
            // layoutParams must be RelativeLayout.LayoutParams or the cast throws. Once past 0.5
            // and already at the maximum, the method returns early and skips another layout pass.
            if (slideOffset > 0.5 && maxMarginPx == (layoutParams as RelativeLayout.LayoutParams).bottomMargin) {
                return
            }
            (layoutParams as RelativeLayout.LayoutParams).run {
                // Example: a slideOffset of 0.25 gives (0.5 - 1) * maxMarginPx, which is minus
                // half the maximum.
                this.bottomMargin = ((slideOffset * 2 - 1) * maxMarginPx).toInt()
                // Assigning layoutParams again makes the view apply the new margin.
                layoutParams = this
            }
        }
    }

    fun setLoadingState(state: LoadingState) {
        this.loadingState = state
        // With no comments, both the empty row and the footer depend on the loading state, so the
        // whole list is refreshed. Otherwise only the footer at itemCount - 1 is rebound.
        if (dataList.size == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun getLoadingState(): LoadingState {
        return loadingState
    }
}
