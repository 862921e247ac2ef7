/*
 * Draws a row of starCount star images and fills the first score of them. The init block reads
 * score, count, margin and both drawables from attributes, creates the ImageViews with
 * addStarViews and paints them with refreshStars. setScore later repaints only when the value
 * changes.
 */
package com.qx.runningdriver.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.qx.runningdriver.R

/**
 *这是一个星星观view
 *
 */
class StarsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var emptyStar: Drawable?
    private var filledStar: Drawable?
    private var starCount: Int
    private var score: Int
    private var starMargin: Int

    fun setScore(value: Int) {
        if (score == value)
            return
        score = value
        refreshStars()
    }

    /*
    *刷新星星控件的颜色
    */
    fun refreshStars() {
        // Repaints by position, expecting the first starCount children to be the ImageViews from
        // addStarViews.
        for (i in 0 until starCount) {
            val starIv = getChildAt(i) as ImageView
            setStarImage(starIv, i);
        }
    }

    /*
     *动态添加星星的IconView
     */
    fun addStarViews() {
        for (i in 0 until starCount) {
            var starIv = ImageView(context)
            var lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only stars after the first get a left margin, so starMargin is the gap between stars
            // and the first star starts flush.
            if (i != 0) {
                lp.setMargins(starMargin, 0, 0, 0);
            } else lp.setMargins(0, 0, 0, 0)
            addView(starIv, lp)
        }
    }

    fun setStarImage(star: ImageView, position: Int) {
        // For score 3 and five stars, positions 0 to 2 get the filled drawable and 3 and 4 the
        // empty one; a score of 0 or below leaves all empty, and one above the count fills all.
        if (position < score) {
            star.setImageDrawable(filledStar)
        } else star.setImageDrawable(emptyStar)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StarsView)
        score = a.getInt(R.styleable.StarsView_default_score, 0)
        starCount = a.getInt(R.styleable.StarsView_star_count, 0)
        starMargin = a.getDimensionPixelOffset(R.styleable.StarsView_star_margin, 0)
        filledStar = a.getDrawable(R.styleable.StarsView_filled_star)
        emptyStar = a.getDrawable(R.styleable.StarsView_empty_star)
        a.recycle()
        addStarViews();
        refreshStars()
    }
}
