/*
 * Shows a right-hand side panel for narrowing a nearby-POI search by city category, radius, star
 * level and hour of day, and on submit passes the edited request to callback. Each grid is fed
 * from a filterBean list whose items carry the isSelected marks, while the dialog's own request
 * field keeps the chosen values. Every click handler updates both together and then refreshes its
 * adapter. onCreate must run before reset, showTime or onClick, since they use the adapters and
 * timeView it sets up. The hour is picked in a separate wheel dialog built by showTimePicker.
 */
package app.poi.filter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.widget.SpaceItemDecoration
import app.helper.AppLogger
import app.helper.DimenUtils
import app.helper.TimeUtils
import app.ui.adapter.CityCategoryFilterAdapter
import app.ui.adapter.RadiusFilterAdapter
import app.ui.adapter.StarLevelAdapter
import app.util.display.ScreenUtil
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.view.WheelView
import com.qx.runningdriver.R
import com.qx.runningdriver.model.CityCategoryFilter
import com.qx.runningdriver.model.NearbyPoiRequest
import com.qx.runningdriver.model.PoiFilterBean
import com.qx.runningdriver.model.RadiuFilter
import com.qx.runningdriver.model.StarLevelBean
import java.util.Calendar
import java.util.Date

class PoiFilterDialog(
    context: Context,
    val filterBean: PoiFilterBean,
    request: NearbyPoiRequest
) : Dialog(context, R.style.TransparentDialogStyle), View.OnClickListener {
    val logTag = javaClass.simpleName
    /**
     * Invoked only by the submit button, after dismiss; cancel closes without calling it, and the
     * default does nothing.
     */
    var callback: (NearbyPoiRequest) -> Unit = {}

    /**
     * All edits below go to the object returned by copy(), and it is that object which is handed
     * to callback.
     */
    private var request = request.copy()
    private lateinit var cityAdapter: CityCategoryFilterAdapter
    private lateinit var distanceAdapter: RadiusFilterAdapter
    private lateinit var timeView: TextView
    private lateinit var levelAdapter: StarLevelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_poi_filter_b)

        val mgRight = DimenUtils.dpToPx(10)
        val mgDown = DimenUtils.dpToPx(10)
        val decoration = SpaceItemDecoration(context, R.color.transparent, mgRight, mgDown)

        findViewById<RecyclerView>(R.id.city_category_rv).run {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(decoration)
            cityAdapter = CityCategoryFilterAdapter(context)
            // Selection toggles around the first item, which acts as the default entry. With
            // city_category 0, tapping index 2 (id 5) marks it, unmarks item 0 and sets
            // city_category to 5. Tapping it again unmarks it, marks item 0 and sets city_category
            // to item 0's id. Tapping index 0 while city_category is 0 or less changes nothing.
            cityAdapter.setOnItemClick { index, item ->
                var updateData = false
                if (this@PoiFilterDialog.request.city_category > 0) {
                    if (this@PoiFilterDialog.request.city_category != item.id) {
                        //取消其他item的选中
                        for (cc in filterBean.city_category) {
                            // Only the first marked item is cleared, which relies on at most one
                            // item being marked at a time.
                            if (cc.isSelected) {
                                cc.isSelected = false
                                break
                            }
                        }
                        item.isSelected = true
                        this@PoiFilterDialog.request.city_category = item.id
                        updateData = true
                    } else {
                        //选中第一个
                        item.isSelected = false
                        // A click that repeats the current choice falls back to the first item
                        // rather than leaving nothing selected.
                        val it = cityAdapter.items[0] as CityCategoryFilter
                        it.isSelected = true
                        this@PoiFilterDialog.request.city_category = it.id
                        updateData = true
                    }
                } else if (index > 0) {
                    item.isSelected = true
                    (cityAdapter.items[0] as CityCategoryFilter).isSelected = false
                    this@PoiFilterDialog.request.city_category = item.id
                    updateData = true
                }

                if (updateData) {
                    cityAdapter.notifyDataSetChanged()
                }
            }
            adapter = cityAdapter

            // The initial selection is marked on the shared filterBean lists, so selections
            // persist in those objects after the dialog closes; marks an earlier dialog left there
            // are cleared first, so only the request's item shows selected.
            if (this@PoiFilterDialog.request.city_category >= 0) {
                filterBean.city_category.forEach { it.isSelected = false }
                for (cc in filterBean.city_category) {
                    if (cc.id == this@PoiFilterDialog.request.city_category) {
                        cc.isSelected = true
                        break
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.distance_rv).run {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(decoration)
            distanceAdapter = RadiusFilterAdapter(context)
            // Same toggle rules as the city grid, keyed on radius values instead of ids.
            distanceAdapter.setClickListener { index, item ->
                var updateData = false
                if (this@PoiFilterDialog.request.radius > 0) {
                    if (this@PoiFilterDialog.request.radius != item.radius) {
                        //取消其他item的选中
                        for (cc in filterBean.radius) {
                            if (cc.isSelected) {
                                cc.isSelected = false
                                break
                            }
                        }
                        item.isSelected = true
                        this@PoiFilterDialog.request.radius = item.radius
                        updateData = true
                    } else {
                        //选中第一个
                        item.isSelected = false
                        val it = distanceAdapter.items[0] as RadiuFilter
                        it.isSelected = true
                        this@PoiFilterDialog.request.radius = it.radius
                        updateData = true
                    }
                } else if (index > 0) {
                    item.isSelected = true
                    (distanceAdapter.items[0] as RadiuFilter).isSelected = false
                    this@PoiFilterDialog.request.radius = item.radius
                    updateData = true
                }

                if (updateData) {
                    distanceAdapter.notifyDataSetChanged()
                }
            }

            // A radius below 0 leaves existing marks untouched; otherwise marks are rebuilt so
            // only the entry equal to request.radius is selected, or none if no entry matches.
            if (this@PoiFilterDialog.request.radius >= 0) {
                filterBean.radius.forEach { it.isSelected = false }
                for (f in filterBean.radius) {
                    if (f.radius == this@PoiFilterDialog.request.radius) {
                        f.isSelected = true
                        break
                    }
                }
            }
            adapter = distanceAdapter
        }

        timeView = findViewById(R.id.poi_filter_time_tv_value)
        // secondsOfDay of the server time divided by 3600 gives the hour; at 13:45:00 that is
        // 49500 / 3600 = 13.
        val secondOfDay = TimeUtils.secondsOfDay(TimeUtils.getServerTime())
        // A negative time_int means no hour is set. It is replaced by the current server hour, so
        // a submit without touching the picker still sends that hour.
        if (this@PoiFilterDialog.request.time_int < 0) {
            this@PoiFilterDialog.request.time_int = secondOfDay / 3600
            showTime(this@PoiFilterDialog.request.time_int)
        } else {
            showTime(this@PoiFilterDialog.request.time_int)
        }

        findViewById<RecyclerView>(R.id.level_rv).run {
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(decoration)
            levelAdapter = StarLevelAdapter(context)
            // Same toggle rules as the city grid, keyed on star_level.
            levelAdapter.setClickListener { index, item ->
                var updateData = false
                if (this@PoiFilterDialog.request.star_level > 0) {
                    if (this@PoiFilterDialog.request.star_level != item.star_level) {
                        //取消其他item的选中
                        for (cc in filterBean.star_level) {
                            if (cc.isSelected) {
                                cc.isSelected = false
                                break
                            }
                        }
                        item.isSelected = true
                        this@PoiFilterDialog.request.star_level = item.star_level
                        updateData = true
                    } else {
                        //选中第一个
                        item.isSelected = false
                        val it = levelAdapter.items[0] as StarLevelBean
                        it.isSelected = true
                        this@PoiFilterDialog.request.star_level = it.star_level
                        updateData = true
                    }
                } else if (index > 0) {
                    item.isSelected = true
                    (levelAdapter.items[0] as StarLevelBean).isSelected = false
                    this@PoiFilterDialog.request.star_level = item.star_level
                    updateData = true
                }

                if (updateData) {
                    levelAdapter.notifyDataSetChanged()
                }
            }
            // As in the other grids, marks are rebuilt from request.star_level when it is 0 or
            // more.
            if (this@PoiFilterDialog.request.star_level >= 0) {
                filterBean.star_level.forEach { it.isSelected = false }
                for (f in filterBean.star_level) {
                    if (f.star_level == this@PoiFilterDialog.request.star_level) {
                        f.isSelected = true
                        break
                    }
                }
            }
            adapter = levelAdapter
        }

        // All four clickable views share onClick, which branches on the view id.
        findViewById<View>(R.id.reset).setOnClickListener(this)
        findViewById<View>(R.id.submit).setOnClickListener(this)
        findViewById<View>(R.id.cancel).setOnClickListener(this)
        timeView.setOnClickListener(this)

        //设置条件选项
        cityAdapter.items = filterBean.city_category
        distanceAdapter.items = filterBean.radius
        levelAdapter.items = filterBean.star_level

        val levelLayout = findViewById<View>(R.id.level_ll)
        // Runs once after the first layout, since the listener removes itself before measuring.
        levelLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                levelLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Example: with a screen height of 2000 px and the dimension at 100 px,
                // bottomHeight is 1899, and a layout ending at 1500 gets 399 px of bottom padding.
                val bottomHeight = ScreenUtil.getScreenHeight() -
                        context.resources.getDimensionPixelSize(R.dimen.ios_nav_title_height_devide) - 1
                AppLogger.debug(logTag, "levelLayout.bottom:${levelLayout.bottom} bottomHeight:$bottomHeight")
                if (levelLayout.bottom < bottomHeight) {
                    levelLayout.setPadding(0, 0, 0, bottomHeight - levelLayout.bottom)
                }
            }
        })
    }

    override fun show() {
        super.show()
        // The window is sized after super.show(): 300 dp wide, full height, pinned to the right
        // edge with no decor padding.
        window!!.setLayout(ScreenUtil.dpToPx(300), WindowManager.LayoutParams.MATCH_PARENT)
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.setGravity(Gravity.RIGHT)
        window!!.setBackgroundDrawableResource(R.drawable.poi_filter_dialog_bg)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reset -> {
                //重置
                reset()
            }

            // The dismiss comes before the callback, so the callback runs with the dialog already
            // closing.
            R.id.submit -> {
                dismiss()
                callback.invoke(request)
            }

            R.id.cancel -> {
                dismiss()
            }

            // Only the hour of the picked time is kept; minutes are dropped, so 14:35 becomes
            // time_int 14 and shows as "14:00".
            R.id.poi_filter_time_tv_value -> {
                showTimePicker(context, request) {
                    val calendar = Calendar.getInstance()
                    calendar.time = it
                    request.time_int = calendar.get(Calendar.HOUR_OF_DAY)
                    showTime(request.time_int)
                    AppLogger.debug(logTag, "select time_int:${request.time_int}")
                }
            }
        }
    }

    /**
     * Returns each filter to its default. For a value above 0, the first marked item after index 0
     * is unmarked, the value becomes 0 and item 0 is marked. Values of 0 or less are left as they
     * are. The hour is cleared to -1, with the prompt text shown in place of a time. Nothing is
     * sent until submit.
     */
    fun reset() {
        if (request.city_category > 0) {
            cityFilter@ for ((index, cc) in filterBean.city_category.withIndex()) {
                // Index 0 is skipped because it is re-marked just below.
                if (index > 0 && cc.isSelected) {
                    cc.isSelected = false
                    break@cityFilter
                }
            }
            request.city_category = 0
            (cityAdapter.items[0] as CityCategoryFilter).isSelected = true
            cityAdapter.notifyDataSetChanged()
        }

        if (request.radius > 0) {
            radiusFilter@ for ((index, cc) in filterBean.radius.withIndex()) {
                if (index > 0 && cc.isSelected) {
                    cc.isSelected = false
                    break@radiusFilter
                }
            }
            request.radius = 0
            (distanceAdapter.items[0] as RadiuFilter).isSelected = true
            distanceAdapter.notifyDataSetChanged()
        }

        if (request.star_level > 0) {
            starFilter@ for ((index, cc) in filterBean.star_level.withIndex()) {
                if (index > 0 && cc.isSelected) {
                    cc.isSelected = false
                    break@starFilter
                }
            }
            request.star_level = 0
            (levelAdapter.items[0] as StarLevelBean).isSelected = true
            levelAdapter.notifyDataSetChanged()
        }

        if (request.time_int >= 0) {
            request.time_int = -1
            timeView.text = "选择时间点"
        }
    }

    /**
     * Builds and shows a bottom wheel picker for hour and minute. It starts at the current date,
     * with the hour taken from request.time_int when that is 0 or more and the minute set to 0.
     * The picked Date goes to selectedAction, and the returned dialog is already showing. The
     * request parameter is read only for its hour.
     */
    fun showTimePicker(
        context: Context,
        request: NearbyPoiRequest,
        selectedAction: (Date) -> Unit
    ): Dialog {
        val builder = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                selectedAction(date!!)
            }
        })
        //年月日时分秒
        builder.setType(booleanArrayOf(false, false, false, true, true, false))
        builder.isDialog(true)
        val calendar = Calendar.getInstance()
        if (request.time_int >= 0) {
            calendar.set(Calendar.HOUR_OF_DAY, request.time_int)
        }
        calendar.set(Calendar.MINUTE, 0)
        builder.setDate(calendar)
        val pvTime = builder.build()
        val dialog = pvTime.dialog

        val wheelView =
            dialog.window!!.decorView.findViewById<View>(R.id.year) as WheelView
        // The year wheel gets a range holding just the value 0.
        wheelView.adapter = NumericWheelAdapter(0, 0)

        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)

        // Clearing the side margins of content_container lets the picker span the full window
        // width.
        val rl = dialog.window!!.decorView.findViewById<View>(R.id.content_container)
        val rlParam = rl.layoutParams
        rlParam as FrameLayout.LayoutParams

        rlParam.leftMargin = 0
        rlParam.rightMargin = 0

        rl.layoutParams = rlParam

        dialog.show()

        return dialog
    }

    /**
     * Formats an hour as a two-digit HH:00 label: 9 gives "09:00", 13 gives "13:00".
     */
    fun showTime(hour: Int) {
        if (hour < 10) {
            timeView.text = "0$hour:00"
        } else {
            timeView.text = "$hour:00"
        }
    }
}
