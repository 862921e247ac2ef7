/*
 * Menu row with an optional icon, a group title and a child title. The values come from XML
 * attributes and are applied once by updateViews after the layout is inflated. Setters can change
 * each part later. Views are looked up by id on each call rather than kept in fields.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserItemView extends LinearLayout {

    public Drawable iconDrawable;
    public String title;
    public String childTitle;
    /**
     * With attachToRoot set to true, inflate returns the root, so this is the view itself.
     */
    public View itemView;

    public UserItemView(Context context) {
        // Mask 6 defaults both attrs and defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask swaps attrs for null and bit 4 swaps defStyleAttr for 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(2131427387, this, true);
        this.itemView = view;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            // Unmatched indices fall through the switch and are ignored.
            switch (typedArray.getIndex(i)) {
                case R.styleable.UserItemView_item_view_child_title_text:
                    this.childTitle = typedArray.getString(attr);
                    break;
                case R.styleable.UserItemView_item_view_group_title_text:
                    this.title = typedArray.getString(attr);
                    break;
                case R.styleable.UserItemView_item_view_icon:
                    this.iconDrawable = typedArray.getDrawable(attr);
            }
        }

        typedArray.recycle();
        // Values are applied only after the attributes are copied and the array is recycled.
        this.updateViews();
    }

    public final void updateViews() {
        // With no icon, the icon view is GONE, so the titles take its space.
        if (this.iconDrawable != null) {
            ImageView iconView = (ImageView) this.itemView.findViewById(R.id.item_view_icon_iv);
            iconView.setVisibility(View.VISIBLE);
            ((ImageView) this.itemView.findViewById(R.id.item_view_icon_iv)).setImageDrawable(this.iconDrawable);
        } else {
            ImageView iconView = (ImageView) this.itemView.findViewById(R.id.item_view_icon_iv);
            iconView.setVisibility(View.GONE);
        }
        // An empty or missing title leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(this.title)) {
            TextView titleView = (TextView) this.itemView.findViewById(R.id.item_view_title_tv);
            titleView.setText(this.title);
        }

        if (!TextUtils.isEmpty(this.childTitle)) {
            TextView childTitleView = (TextView) this.itemView.findViewById(R.id.item_view_child_title_tv);
            childTitleView.setText(this.childTitle);
        }
    }

    public final void setGroupTitle(String groupTitle) {
        TextView titleView = (TextView) this.itemView.findViewById(R.id.item_view_title_tv);
        titleView.setText(groupTitle);
    }

    public final void setChildTitle(String childTitle) {
        TextView childTitleView = (TextView) this.itemView.findViewById(R.id.item_view_child_title_tv);
        childTitleView.setText(childTitle);
    }

    /**
     * Only the image changes. If the icon was hidden at construction, it stays GONE.
     */
    public final void setDrawableIcon(Drawable icon) {
        ((ImageView) this.itemView.findViewById(R.id.item_view_icon_iv)).setImageDrawable(icon);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        // Keeps attrs and defaults only the style, using mask 4.
        this(context, attrs, 0, 4, null);
    }
}
