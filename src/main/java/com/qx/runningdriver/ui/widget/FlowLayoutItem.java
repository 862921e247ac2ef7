/*
 * A RelativeLayout that inflates its content into itself when built and hands out the content text
 * view on request.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qx.runningdriver.R;

public final class FlowLayoutItem extends RelativeLayout {
    public final View view;

    /**
     * The view is looked up again on each call rather than cached, starting from the root stored
     * in view.
     */
    public final TextView getContentText() {
        TextView contentText = (TextView) view.findViewById(R.id.item_flow_layout_content);
        return contentText;
    }

    public FlowLayoutItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root it attached to, so view holds this
        // FlowLayoutItem itself.
        this.view = inflater.inflate(2131427439, this, true);
    }

    public FlowLayoutItem(Context context) {
        this(context, null, 0);
    }

    public FlowLayoutItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
