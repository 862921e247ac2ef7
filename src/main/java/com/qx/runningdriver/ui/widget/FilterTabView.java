/*
 * A LinearLayout that inflates a text view and an image view into itself and keeps references to
 * both. Its selected state is passed on to both children, so their own selected-state styling
 * follows the tab.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.runningdriver.R;

public final class FilterTabView extends LinearLayout {
    public ImageView imageView;
    public TextView textView;

    public FilterTabView(Context context) {
        this(context, null, 0);
    }

    public FilterTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so inflate returns this view and the lookups below
        // search its new children.
        View view = LayoutInflater.from(context).inflate(2131427535, this, true);
        this.textView = view.findViewById(R.id.rd_filter_tv);
        this.imageView = view.findViewById(R.id.rd_filter_iv);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final TextView getTextView() {
        return this.textView;
    }

    /**
     * Only the stored reference changes. The given view is not added to the layout, and later
     * setSelected calls reach it instead of the inflated image.
     */
    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * super updates this view's own state first. Each child is then set directly, so it changes
     * with the tab even when it does not inherit its parent's state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.textView.setSelected(selected);
        this.imageView.setSelected(selected);
    }

    /**
     * Like setImageView, this swaps only the reference that setSelected uses.
     */
    public final void setTextView(TextView textView) {
        this.textView = textView;
    }

}
