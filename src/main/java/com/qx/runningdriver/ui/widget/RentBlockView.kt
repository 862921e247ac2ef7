/*
 * Builds a titled block with an optional top-right icon, a bottom text and a vertical list of
 * label/value rows. The init block reads the rb_title and rb_bottom_text attributes into fields
 * and only then calls initViews. initViews inflates layout_rent_block_view, binds the child views
 * and copies those fields into them; addItem, getItem and setRightImage rely on the lateinit views
 * bound there.
 */
package com.qx.runningdriver.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qx.runningdriver.R

/**
 *
(租车信息)标题 一些空间和用车时间以及一些租车明细的区域通用的view
 */
class RentBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One params object, full width and wrap-content height, passed with every row that addItem
     * adds.
     */
    private val itemLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var bottomText: String? = ""
    private var title: String = ""
    lateinit var itemContainer:LinearLayout
    lateinit var tvTitle: TextView
    private lateinit var ivRight: ImageView
    lateinit var tvBottom: TextView

    /**
     * 添加租凭信息
     */
    fun addItem(itemTitle:String,itemValue:String){

        var itemView = RentItemView(context)
        itemView. setTitle(itemTitle)
        itemView. setValue(itemValue)
        itemContainer.addView(itemView, itemLayoutParams)
    }

    /**
     * 获取租凭信息
     */
    fun getItem(index:Int):RentItemView?{

        // The cast expects every child of the container to be a RentItemView, as addItem adds; an
        // index at or past the row count gives null, e.g. after two addItem calls getItem(2)
        // returns null.
        return if(index<itemContainer.childCount) {
            itemContainer.getChildAt(index) as RentItemView
        }else null
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_rent_block_view, this, true)
        tvTitle = findViewById(R.id.view_rent_block_tv_title)
        ivRight = findViewById(R.id.view_rent_block_iv_right)
        tvTitle.text = title
        tvBottom = findViewById(R.id.view_rent_block_tv_bottom)
        tvBottom.text = bottomText
        itemContainer = findViewById(R.id.view_rent_block_item_container)

    }

    /**
     * 标题栏右上角显示一张Icon图片
     */
    fun setRightImage(resId:Int){
        ivRight.setBackgroundResource(resId)
    }


    /**
     * Runs after the property initializers, so title and bottomText keep their defaults unless the
     * attribute is set; getString for rb_bottom_text may leave bottomText null.
     */
    init {
        val acr = context.obtainStyledAttributes(attrs, R.styleable.RentBlockView)
        val n = acr.indexCount
        var attr:Int
        for (i in 0 until n) {
            attr = acr.getIndex(i)
            when (attr) {
                R.styleable.RentBlockView_rb_title -> title = acr.getString(attr)!!
                R.styleable.RentBlockView_rb_bottom_text -> bottomText=acr.getString(attr)
                else->{}
            }
        }
        acr.recycle()
        initViews()
    }
}
