/*
 * Photo slot that shows one of two states: a take-photo prompt or a frame that shows a picture. A
 * caption and the starting state come from XML attributes. setTakePhoto switches between the
 * states later. Child views are found through a lazy id cache, and the picture frame only answers
 * taps with a "not supported" toast.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class TakePhotoView extends LinearLayout {

    public String viewName;

    public boolean takePhoto;

    public HashMap viewCache;

    public TakePhotoView(Context context) {
        // Mask 6 sets bits 2 and 4, so both attrs and defStyleAttr take their defaults.
        this(context, null, 0, 6, null);
    }

    public TakePhotoView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit swaps the given argument for its default: bit 2 gives null attrs, bit
        // 4 gives a zero style.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final boolean isTakePhoto() {
        return this.takePhoto;
    }

    public TakePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults to the prompt state unless the XML attribute turns it off.
        this.takePhoto = true;
        // The layout has to be inflated before initViews looks up the child views.
        LayoutInflater.from(context).inflate(2131427543, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TakePhotoView);
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            switch (typedArray.getIndex(i)) {
                case R.styleable.TakePhotoView_photo_is_take_photo:
                    this.takePhoto = typedArray.getBoolean(attr, this.takePhoto);
                    break;
                case R.styleable.TakePhotoView_photo_text:
                    this.viewName = typedArray.getString(attr);
            }
        }

        // The attributes are copied into fields first, so the array can be recycled before the
        // views are set up.
        typedArray.recycle();
        this.initViews();
    }

    public TakePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final void initViews() {
        TextView nameView = (TextView) this.findCachedView(R.id.view_name_tv);
        nameView.setText(this.viewName);
        this.updateVisibility(this.takePhoto);
        ((FrameLayout) this.findCachedView(R.id.view_show_picture_fl)).setOnClickListener(ReadOnlyClickListener.INSTANCE);
    }


    public final ImageView getPhotoImageView() {
        ImageView pictureView = (ImageView) this.findCachedView(R.id.view_picture_iv);
        return pictureView;
    }

    public final void setTakePhoto(boolean takePhoto) {
        this.takePhoto = takePhoto;
        this.updateVisibility(takePhoto);
    }

    /**
     * Exactly one of the two areas is visible; the hidden one is GONE, so it takes no space.
     */
    public final void updateVisibility(boolean takePhoto) {
        if (takePhoto) {
            LinearLayout takePhotoLayout = (LinearLayout) this.findCachedView(R.id.view_take_photo_ll);
            takePhotoLayout.setVisibility(View.VISIBLE);
            FrameLayout showPictureLayout = (FrameLayout) this.findCachedView(R.id.view_show_picture_fl);
            showPictureLayout.setVisibility(View.GONE);
        } else {
            LinearLayout takePhotoLayout = (LinearLayout) this.findCachedView(R.id.view_take_photo_ll);
            takePhotoLayout.setVisibility(View.GONE);
            FrameLayout showPictureLayout = (FrameLayout) this.findCachedView(R.id.view_show_picture_fl);
            showPictureLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The map is created on first use, keyed by the boxed id. A lookup that finds nothing stores
     * null, and get then returns null, so the next call searches the hierarchy again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
