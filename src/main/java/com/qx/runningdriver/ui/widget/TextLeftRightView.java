/*
 * Row that shows a left and a right text and can draw a bottom divider. The constructor sets
 * default texts, colors and divider visibility, inflates the row layout, and overrides those
 * defaults from XML attributes. initViews then finds the three child views and applies the values
 * once. Later setters change only the live views, not the stored fields.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextLeftRightView extends LinearLayout {
    public String leftText;
    public String rightText;
    public int leftTextColor;
    public int rightTextColor;
    /**
     * A size of 0 means no size was set, and the size from the layout is kept.
     */
    public int leftTextSize;
    public int rightTextSize;
    public boolean bottomLineVisible;

    public TextView item_left_tv;
    public TextView item_right_tv;
    public View item_bottom_line;

    public final void initViews() {
        this.item_left_tv = this.findViewById(R.id.item_left_tv);
        this.item_right_tv = this.findViewById(R.id.item_right_tv);
        this.item_bottom_line = this.findViewById(R.id.item_bottom_line);
        this.item_left_tv.setText(this.leftText);
        this.item_left_tv.setTextColor(this.leftTextColor);
        // The size was read as an integer and widens to a float; TextView treats it as sp.
        if (this.leftTextSize > 0) {
            this.item_left_tv.setTextSize(this.leftTextSize);
        }

        this.item_right_tv.setText(this.rightText);
        this.item_right_tv.setTextColor(this.rightTextColor);
        if (this.rightTextSize > 0) {
            this.item_right_tv.setTextSize(this.rightTextSize);
        }

        View bottomLine = this.item_bottom_line;
        int visibility;
        if (this.bottomLineVisible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        bottomLine.setVisibility(visibility);
    }

    /**
     * Only the view changes; bottomLineVisible keeps its constructor value.
     */
    public final void setBottomLineVisibility(boolean visible) {
        View bottomLine = this.item_bottom_line;
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        bottomLine.setVisibility(visibility);
    }

    public final TextView getItem_left_tv() {
        return this.item_left_tv;
    }

    /**
     * Only the reference is replaced, and no view in the layout changes. setLeftTextValue writes
     * to whatever view is held here.
     */
    public final void setItem_left_tv(TextView textView) {
        this.item_left_tv = textView;
    }

    public final TextView getItem_right_tv() {
        return this.item_right_tv;
    }

    public final void setItem_right_tv(TextView textView) {
        this.item_right_tv = textView;
    }

    public final View getItem_bottom_line() {
        return this.item_bottom_line;
    }

    public final void setItem_bottom_line(View view) {
        this.item_bottom_line = view;
    }

    public final void setLeftTextValue(String text) {
        TextView textView = this.item_left_tv;

        // Null becomes an empty string, so clearing the value leaves the text blank.
        if (text == null) {
            text = "";
        }

        textView.setText(text);
    }

    public final void setRightTextValue(String text) {
        TextView textView = this.item_right_tv;

        if (text == null) {
            text = "";
        }

        textView.setText(text);
    }

    public TextLeftRightView(Context context) {
        // Mask 6 makes both attrs and defStyleAttr take their defaults.
        this(context, null, 0, 6, null);
    }

    public TextLeftRightView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces attrs with null; bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TextLeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.leftText = "";
        this.rightText = "";
        // Colors resolve before the attributes are read, so each attribute falls back to the
        // matching resource color.
        this.leftTextColor = ContextCompat.getColor(context, 2131034406);
        this.rightTextColor = ContextCompat.getColor(context, 2131034407);
        this.bottomLineVisible = true;
        // The layout must be inflated before initViews searches it by id.
        LayoutInflater.from(context).inflate(2131427443, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextLeftRightView);
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            switch (typedArray.getIndex(i)) {
                case R.styleable.TextLeftRightView_view_left_text:
                    // getString can return null, for example for an empty reference, so null is
                    // turned into "" to keep the field non-null.
                    this.leftText = typedArray.getString(attr);
                    if (this.leftText == null) {
                        this.leftText = "";
                    }
                    break;
                case R.styleable.TextLeftRightView_view_left_text_color:
                    this.leftTextColor = typedArray.getColor(attr, this.leftTextColor);
                    break;
                case R.styleable.TextLeftRightView_view_left_text_size:
                    // Read with getInt, so the attribute supplies a plain number rather than a
                    // dimension.
                    this.leftTextSize = typedArray.getInt(attr, this.leftTextSize);
                    break;
                case R.styleable.TextLeftRightView_view_right_text:
                    this.rightText = typedArray.getString(attr);
                    if (this.rightText == null) {
                        this.rightText = "";
                    }
                    break;
                case R.styleable.TextLeftRightView_view_right_text_color:
                    this.rightTextColor = typedArray.getColor(attr, this.rightTextColor);
                    break;
                case R.styleable.TextLeftRightView_view_right_text_size:
                    this.rightTextSize = typedArray.getInt(attr, this.rightTextSize);
                    break;
                // Unknown indices are ignored; the position of default among the cases does not
                // change which case matches.
                default:
                    break;
                case R.styleable.TextLeftRightView_view_is_need_bottom_line:
                    this.bottomLineVisible = typedArray.getBoolean(attr, this.bottomLineVisible);
            }
        }

        typedArray.recycle();
        this.initViews();
    }

    public TextLeftRightView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and only defaults the style to 0.
        this(context, attrs, 0, 4, null);
    }
}
