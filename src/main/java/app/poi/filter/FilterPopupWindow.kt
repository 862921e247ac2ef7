/*
 * Shows a full-screen dropdown popup holding a RecyclerView, dims the area around it, and closes
 * when a touch is released outside the list. The constructor inflates the layout, attaches a
 * vertical layout manager, and then sets up the window and its touch handling. Callers reach the
 * list through getRecyclerView, for example to set an adapter. Each showAsDropDown path first
 * resizes the window so it runs from the anchor's bottom edge to the bottom of the screen.
 */
package app.poi.filter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qx.runningdriver.R

import app.update.ScreenUtils

class FilterPopupWindow(private val activity: Activity) : PopupWindow() {

    /**
     * The popup's content view, which every list lookup goes through; init assigns it before any
     * other method runs.
     */
    private var rootView: View

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // 筛选列表布局
        rootView = inflater.inflate(2131427408, LinearLayout(activity))
        initRecyclerView()
        setupWindow()
    }

    fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        rootView.findViewById<RecyclerView>(R.id.dialog_filter_rv).layoutManager = linearLayoutManager
    }

    fun setupWindow() {
        contentView = rootView
        // 设置宽高为全屏
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // 获取焦点
        isFocusable = true
        // 半透明背景
        setBackgroundDrawable(ColorDrawable(0x66000000))
        setupTouchListener()
    }

    fun setupTouchListener() {
        // Returning true consumes every touch on the content so none falls through to views behind
        // it; only ACTION_UP is tested, so a drag that ends outside the list also closes the
        // popup.
        rootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // The list bounds and the event coordinates are both relative to rootView. A
                // release below the list or left or right of it counts as outside, but one above
                // its top does not. With the list spanning x 0..1080 and a bottom of 600, a
                // release at (500, 700) dismisses and one at (500, 300) does not.
                val height: Int = rootView.findViewById<RecyclerView>(R.id.dialog_filter_rv).bottom
                val left = rootView.findViewById<RecyclerView>(R.id.dialog_filter_rv).left
                val right = rootView.findViewById<RecyclerView>(R.id.dialog_filter_rv).right
                val y = event.y
                val x = event.x
                if (event.action == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {
                        dismiss()
                    }
                }
                return true
            }
        })
    }

    override fun showAsDropDown(anchor: View) {
        adjustHeight(anchor)
        super.showAsDropDown(anchor)
    }

    /**
     * Both overloads resize before calling super so the new height applies when the window is
     * shown; showDropDown comes through here with zero offsets.
     */
    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        adjustHeight(anchor)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    fun getRecyclerView(): RecyclerView = rootView.findViewById<RecyclerView>(R.id.dialog_filter_rv)

    /**
     * On Android N and later, the height becomes the screen's pixel height minus the anchor's
     * visible bottom in global coordinates, e.g. 2000 - 300 = 1700. On older versions, the
     * MATCH_PARENT height from setupWindow stays.
     */
    fun adjustHeight(anchor: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect().apply { anchor?.getGlobalVisibleRect(this) }
            // With the navigation bar hidden the screen below it is free too, so the popup
            // reaches down over the bar's height.
            height = if (ScreenUtils.isNavigationBarVisible(activity)) {
                anchor!!.resources.displayMetrics.heightPixels - rect.bottom
            } else {
                // With a 120 px bar, 2000 + 120 - 300 gives a height of 1820.
                activity.resources.displayMetrics.heightPixels + ScreenUtils.getNavigationBarHeight(activity) - rect.bottom
            }
        }
    }

    fun showDropDown(anchor: View){
        showAsDropDown(anchor, 0, 0)
    }

}
