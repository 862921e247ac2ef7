/*
 * Lays out one form row: a label on the left and, on the right, an editable field, a read-only
 * text, or that text with an arrow, picked by right_type or setRightViewShowType. The init block
 * inflates layout_text_with_input, copies the styled attributes into fields and calls updateViews.
 * updateViews pushes those fields into the child views and registers this view as the EditText's
 * TextWatcher. Every later edit then passes through onTextChanged, which groups the characters in
 * fours when formatting is enabled, and afterTextChanged, which notifies afterTextChangedListener.
 */
package com.qx.runningdriver.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qx.runningdriver.R

/**
 * 这是个通用的左边为TextView 右边办为输入框EditText的view
 *
 */
class TextWithInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Required by TextWatcher; nothing happens before a change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
    /**
     * Runs for each change of the EditText, including text set by setRightEditTextValue and by
     * formatInput's own rewrite, so one keystroke with formatting on can notify the listener more
     * than once.
     */
    override fun afterTextChanged(s: Editable?) {
        if (null != afterTextChangedListener) {
            afterTextChangedListener!!.onAfterTextChanged()
        }
    }

    interface OnAfterTextChangedListener{
        fun onAfterTextChanged()
    }

    private var leftText: String? = null
    private var rightValue: String = ""
    /**
     * 1 aligns the EditText right and 0 left; other values leave the layout's gravity as it is.
     */
    private var rightGravity=1
    /**
     * Starts as 1, the read-only text without arrow; see setRightViewShowType for the codes.
     */
    private var rightViewShowType=1
    private var formatEnabled: Boolean = false
    private var bottomLineVisible=true
    private var starVisible: Boolean = false
    private var leftHidden:Boolean = false
    /**
     * Resolved from the theme colors at construction and used as fallbacks when the matching color
     * attribute is read.
     */
    private var leftTextColor=ContextCompat.getColor(context, R.color.text_primary)
    private var rightTextColor=ContextCompat.getColor(context, R.color.text_secondary)
    private var rightHintColor=ContextCompat.getColor(context, R.color.text_hint)
    // Sizes are in sp, the unit of setTextSize and of the size attributes.
    private var leftTextSize=32
    private var rightTextSize=32
    private var rightHint:String? = null

    /**
     * Gets no arguments, so a listener reads the value back with getRightEditTextValue.
     */
    var afterTextChangedListener: OnAfterTextChangedListener? = null

    fun setLeftTextValue(value:String){
        findViewById<TextView>(R.id.item_left_tv).text=value
    }
    fun setNumberInputType(){
        var tv=findViewById<EditText>(R.id.item_right_et)
        tv.inputType= InputType.TYPE_CLASS_NUMBER
    }
    fun getRightEditText():EditText{
        return findViewById(R.id.item_right_et)
    }
    /**
     * The EditText and the read-only TextView both start from rightValue but are set independently
     * afterwards, so these two getters can return different strings.
     */
    fun getRightEditTextValue():String{
        return findViewById<EditText>(R.id.item_right_et).text.toString()
    }
    fun getRightTextViewValue():String{
        return findViewById<TextView>(R.id.item_right_unchange_tv).text.toString()
    }
    fun setRightTextViewValue(value:String){
        findViewById<TextView>(R.id.item_right_unchange_tv).text=(value)
    }
    /**
     * Goes through the TextWatcher, so with formatting on the value is regrouped and the listener
     * is notified.
     */
    fun setRightEditTextValue(value:String){
        findViewById<EditText>(R.id.item_right_et).text=(
                Editable.Factory.getInstance().newEditable(value)
                )
    }
    fun setBottomLineVisibility(visible: Boolean){
        findViewById<View>(R.id.item_bottom_line).visibility=if(visible)View.VISIBLE else View.GONE
    }
    fun setStarIconVisibility(visible: Boolean){
        findViewById<TextView>(R.id.item_star_flag_tv).visibility=if(visible)View.VISIBLE else View.GONE
    }
    /**
     * 0 只显示EditText
     * 1 只显示TextView
     * 2 显示TextView和右边箭头
     * @param value 文本的显示类型
     */
    fun setRightViewShowType(value:Int){
        // Any value other than 0, 1 or 2 changes nothing.
        when(value){
            1->{
                findViewById<ImageView>(R.id.item_right_arrow).visibility=View.GONE
                findViewById<TextView>(R.id.item_right_unchange_tv).visibility=View.VISIBLE
                findViewById<EditText>(R.id.item_right_et).visibility=View.GONE
            }
            2->{
                findViewById<ImageView>(R.id.item_right_arrow).visibility=View.VISIBLE
                findViewById<TextView>(R.id.item_right_unchange_tv).visibility=View.VISIBLE
                findViewById<EditText>(R.id.item_right_et).visibility=View.GONE
            }
            0->{
                findViewById<ImageView>(R.id.item_right_arrow).visibility=View.GONE
                findViewById<TextView>(R.id.item_right_unchange_tv).visibility=View.GONE
                findViewById<EditText>(R.id.item_right_et).visibility=View.VISIBLE
            }
        }
    }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (formatEnabled){
            formatInput(s,start,before)
        }
    }

    /**
     * Holds the last text formatInput wrote into the EditText.
     */
    private var lastFormatted="";
    /**
     * 格式化号码输入框，每4位插入一个空格
     */
    private fun formatInput(charSequence: CharSequence, start:Int, before:Int) {
        // Setting the text below fires onTextChanged again from inside this call; that nested pass
        // matches lastFormatted and returns, which stops the recursion.
        if (charSequence.toString().equals(lastFormatted)){
            return
        }
        // Spaces are removed and reinserted before the 5th, 9th, 13th and 17th character, so only
        // the character count decides grouping: 12345678901 becomes 1234 5678 901, and characters
        // past the 20th get no further spaces.
        val input = charSequence.toString().replace(" ", "")
        val nums = input.toCharArray()
        // When nothing but spaces remains, the text is left as the user edited it and
        // lastFormatted is not updated.
        if (!(null == nums || nums.size == 0)) {
            val sb = StringBuilder()
            for (i in nums.indices) {
                if (i == 4 || i == 8 || i == 12 || i == 16) {
                    sb.append(" ")
                }
                sb.append(nums[i])
            }
            lastFormatted=sb.toString()
            findViewById<EditText>(R.id.item_right_et).text=(
                    Editable.Factory.getInstance().newEditable(lastFormatted)
                    )
            // before > 0 means characters were deleted or replaced, and the caret goes back to
            // where that edit began; a pure insertion puts the caret at the end of the formatted
            // text.
            if (before>0){
                // Lengths 4, 9, 14 and 19 are formatted strings that end on a full group, where a
                // trailing space was just dropped. Example: deleting the 5 from 1234 5 gives start
                // 5 and formatted 1234 of length 4, so start equals length + 1 and the caret moves
                // to 4, since 5 would lie beyond the text.
                if (sb.length==4||sb.length==9||sb.length==14||sb.length==19){
                    if (start==sb.length+1){
                        var startSub=start-1
                        if(startSub<0){
                            startSub=0
                        }
                        findViewById<EditText>(R.id.item_right_et).setSelection(startSub)
                    }else{
                        findViewById<EditText>(R.id.item_right_et).setSelection(start)
                    }
                }else{
                    findViewById<EditText>(R.id.item_right_et).setSelection(start)
                }
            }else{
                findViewById<EditText>(R.id.item_right_et).setSelection(sb.length)
            }

        }

    }


    /**
     * Sets the text before adding the watcher, so the initial rightValue is shown unformatted and
     * causes no listener call; init calls it once the attributes are in the fields.
     */
    fun updateViews() {
        findViewById<TextView>(R.id.item_left_tv).text = leftText
        findViewById<TextView>(R.id.item_left_tv).setTextColor(leftTextColor)
        findViewById<TextView>(R.id.item_left_tv).setTextSize(leftTextSize.toFloat())
        findViewById<EditText>(R.id.item_right_et).text = Editable.Factory.getInstance().newEditable(rightValue)
        findViewById<EditText>(R.id.item_right_et).hint = rightHint
        findViewById<EditText>(R.id.item_right_et).setTextColor(rightTextColor)
        findViewById<EditText>(R.id.item_right_et).setHintTextColor(rightHintColor)
        findViewById<EditText>(R.id.item_right_et).setTextSize(rightTextSize.toFloat())
        findViewById<EditText>(R.id.item_right_et).addTextChangedListener(this)
        findViewById<TextView>(R.id.item_right_unchange_tv).text = rightValue
        findViewById<TextView>(R.id.item_right_unchange_tv).hint=(rightHint)
        findViewById<TextView>(R.id.item_right_unchange_tv).setTextColor(rightTextColor)
        findViewById<TextView>(R.id.item_right_unchange_tv).setHintTextColor(rightHintColor)
        findViewById<TextView>(R.id.item_right_unchange_tv).setTextSize(rightTextSize.toFloat())
        findViewById<View>(R.id.item_bottom_line).visibility=if(bottomLineVisible)View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.item_star_flag_tv).visibility=if(starVisible)View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.item_left_tv).visibility=if(leftHidden)View.GONE else View.VISIBLE
        when(rightGravity){
            0->{
                findViewById<EditText>(R.id.item_right_et).gravity= Gravity.LEFT
            }
            1->{
                findViewById<EditText>(R.id.item_right_et).gravity= Gravity.RIGHT
            }
        }
        setRightViewShowType(rightViewShowType)
    }
    /**
     * Runs after every property initializer above, so the color defaults and lastFormatted exist
     * before the attributes override them; the layout is inflated before updateViews looks up the
     * child views.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TextWithInputView)
        LayoutInflater.from(context).inflate(R.layout.layout_text_with_input, this, true)
        var attr:Int
        var attrCount = a.indexCount
        for (i in 0 until attrCount){
            attr = a.getIndex(i)
            // Attributes not set in XML never appear in this loop, so their fields keep the
            // defaults above.
            when(a.getIndex(i)){
                R.styleable. TextWithInputView_left_text->leftText=a.getString(attr)
                R.styleable. TextWithInputView_left_text_color->leftTextColor=a.getColor(attr,leftTextColor)
                // The size is read as a plain int and later passed to setTextSize in its default
                // sp unit; the fallback is 32sp.
                R.styleable.TextWithInputView_left_text_size->leftTextSize=a.getInt(attr,leftTextSize)
                R.styleable.TextWithInputView_right_text_value->rightValue=a.getString(attr)!!
                R.styleable.TextWithInputView_right_text_hint->rightHint=a.getString(attr)
                R.styleable.TextWithInputView_left_text_hidden->leftHidden=a.getBoolean(attr,leftHidden)
                R.styleable.TextWithInputView_right_text_color->rightTextColor=a.getColor(attr,rightTextColor)
                R.styleable.TextWithInputView_right_text_hint_color->rightHintColor=a.getColor(attr,rightHintColor)
                R.styleable.TextWithInputView_right_text_size->rightTextSize=a.getInt(attr,rightTextSize)
                R.styleable.TextWithInputView_right_value_format_enabled->formatEnabled=a.getBoolean(attr,formatEnabled)
                R.styleable.TextWithInputView_bottom_line_visible->bottomLineVisible=a.getBoolean(attr,bottomLineVisible)
                R.styleable.TextWithInputView_star_flag_visible->starVisible=a.getBoolean(attr,starVisible)
                // The fallback 1 matches the field defaults, right gravity and read-only text.
                R.styleable.TextWithInputView_right_gravity->rightGravity=a.getInt(attr,1)
                R.styleable.TextWithInputView_right_type->rightViewShowType=a.getInt(attr,1)
                else ->{
                }
            }
        }
        a.recycle()
        updateViews()

    }
}
