/*
 * Title bar with a back icon, a title, and a right-hand text or icon. The constructor first
 * inflates the layout and sets fallback colors. It then reads XML attributes into fields, and
 * applyAttributes pushes them onto the views. The left icon finishes the hosting Activity. The
 * right text and the right icon both log the same analytics event and start a call to the stored
 * service phone number.
 */
package com.qx.runningdriver.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qx.runningdriver.R;

import app.session.AccountPrefs;
import app.session.Analytics;
import app.helper.PhoneUtils;

public class TitleView extends RelativeLayout {
    /**
     * Set only from XML; it is left null when the attribute is absent.
     */
    public Drawable leftIconDrawable;
    public Drawable rightIconDrawable;
    public String titleName;
    public String helpTextValue;

    public int titleTextColor;
    public int backgroundColor;

    /**
     * Changes the image directly; leftIconDrawable keeps its earlier value.
     */
    public void setTitleLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public int helpTextColor;

    public ImageView leftIcon, rightIcon;
    public TextView titleText, helpText;
    public RelativeLayout titleLayout;

    public TitleView(Context context) {
        this(context, null);
    }


    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run first: it creates the child views and the default colors that the attribute
        // loop may override.
        initLayout(context);
        backgroundColor = ContextCompat.getColor(context, 2131034190);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            final int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.TitleView_title_title_text:
                    titleName = typedArray.getString(attr);
                    break;
                case R.styleable.TitleView_title_title_color:
                    // The fallback only applies when the attribute cannot give a color; without
                    // the attribute, the default set in initLayout stays.
                    titleTextColor = typedArray.getColor(attr,
                            ContextCompat.getColor(context, 2131034423));
                    break;
                case R.styleable.TitleView_title_left_icon:
                    leftIconDrawable = typedArray.getDrawable(attr);
                    break;

                case R.styleable.TitleView_title_right_text:
                    helpTextValue = typedArray.getString(attr);
                    break;
                case R.styleable.TitleView_title_right_text_color:
                    helpTextColor = typedArray.getColor(attr,
                            ContextCompat.getColor(context, 2131034416));
                    break;
                case R.styleable.TitleView_title_layout_background:
                    backgroundColor = typedArray.getColor(attr, ContextCompat.getColor(context, 2131034190));

                    break;
                case R.styleable.TitleView_title_right_icon:
                    rightIconDrawable = typedArray.getDrawable(attr);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        // Runs after recycling, because it reads only the copied fields.
        applyAttributes();
    }

    public final void applyAttributes() {
        // Without a drawable, the left icon keeps the image from the layout.
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        }

        // The right icon and the right text are each shown only when XML gave them content;
        // otherwise they are GONE.
        if (rightIconDrawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(rightIconDrawable);
        } else {
            rightIcon.setVisibility(GONE);
        }
        // An empty or missing title keeps the layout's text, but the color is always applied.
        if (!TextUtils.isEmpty(titleName)) {
            titleText.setText(titleName);
        }
        titleText.setTextColor(titleTextColor);
        if (!TextUtils.isEmpty(helpTextValue)) {
            helpText.setVisibility(VISIBLE);
            helpText.setText(helpTextValue);
        } else {
            helpText.setVisibility(GONE);
        }
        helpText.setTextColor(helpTextColor);
        titleLayout.setBackgroundColor(backgroundColor);
    }


    public void setTitleLayoutBackGround(int resId) {
        titleLayout.setBackgroundResource(resId);

    }

    /**
     * Takes a color resource id and resolves it, not a ready color value.
     */
    public void setTitleColor(int color) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setTitleName(String name) {
        titleText.setText(name);
    }


    public final void initLayout(final Context context) {
        View view = LayoutInflater.from(context).inflate(2131427544, this, true);
        /**
         * Find view
         */
        leftIcon = (ImageView) view.findViewById(R.id.title_left_icon);
        rightIcon = (ImageView) view.findViewById(R.id.title_view_right_icon);
        titleText = (TextView) view.findViewById(R.id.title_view_title_text);
        helpText = (TextView) view.findViewById(R.id.title_right_text);
        titleLayout = (RelativeLayout) view.findViewById(R.id.view_title);
        titleTextColor = ContextCompat.getColor(context, 2131034391);
        helpTextColor = ContextCompat.getColor(context, 2131034416);
        /**
         * Set click listeners
         */
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        helpText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(context, "Service_ready_help_click");
                // The number is read at click time, so it follows the current stored value.
                PhoneUtils.callPhoneIfGranted(getContext(), AccountPrefs.getServicePhone());
            }
        });
        // Same action as the right text, so either control can be used.
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(context, "Service_ready_help_click");
                PhoneUtils.callPhoneIfGranted(getContext(), AccountPrefs.getServicePhone());
            }
        });
    }
}
