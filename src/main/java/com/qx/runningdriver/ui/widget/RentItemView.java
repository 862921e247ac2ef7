/*
 * A title and value row with an optional divider. The constructor reads rent_item_title,
 * rent_item_value and rent_item_show_divider from RentItemView attributes, inflates its layout
 * into itself and applies them. setTitle and setValue change the text later, through whatever
 * views the stored references point to.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.runningdriver.R;

public final class RentItemView extends LinearLayout {
    public TextView tvTitle;
    public TextView tvValue;
    public View divider;

    public final TextView getTvTitle() {
        return this.tvTitle;
    }

    public final TextView getTvValue() {
        return this.tvValue;
    }

    public final View getDivider() {
        return this.divider;
    }

    /**
     * The setters replace stored references only. The given views are not added to the layout.
     */
    public final void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public final void setTvValue(TextView tvValue) {
        this.tvValue = tvValue;
    }

    public final void setDivider(View divider) {
        this.divider = divider;
    }

    /**
     * Writes to the current tvValue reference, so after setTvValue it updates the replacement
     * view.
     */
    public final void setValue(String itemValue) {
        this.tvValue.setText(itemValue);
    }

    public final void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public RentItemView(Context context) {
        this(context, null, 0);
    }

    public RentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String title = "";
        String value = "";
        boolean showDivider = true;
        // Unset attributes keep the defaults: empty title and value, divider shown.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.RentItemView);
        int attrCount = typeArray.getIndexCount();
        for (int i = 0; i < attrCount; ++i) {
            int index = typeArray.getIndex(i);
            switch (index) {
                case R.styleable.RentItemView_rent_item_show_divider : showDivider = typeArray.getBoolean(index, true); break;
                // getString may give null. TextView.setText shows null as empty text.
                case R.styleable.RentItemView_rent_item_title : title = typeArray.getString(index); break;
                case R.styleable.RentItemView_rent_item_value : value = typeArray.getString(index); break;
                default: break;
            }
        }
        // The TypedArray is recycled before inflation. Its values already live in the locals
        // above.
        typeArray.recycle();
        LayoutInflater.from(context).inflate(2131427456, this, true);
        this.tvTitle = this.findViewById(2131231696);
        this.tvTitle.setText(title);
        this.tvValue = this.findViewById(2131231697);
        this.tvValue.setText(value);
        View dividerView = this.findViewById(R.id.view_rent_block_divider);
        this.divider = dividerView;
        int visibility;
        // A hidden divider is GONE, so it takes no space.
        if (showDivider) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        dividerView.setVisibility(visibility);
    }


}
