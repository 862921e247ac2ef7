package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Five stars; tapping one sets the rating to its number (1-5) and reports it. */
public class CustomRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingBarListener listener;
    private int rating;

    public interface OnRatingBarListener {
        void onRatingChanged(int rating);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STARS; i++) {
            // A fresh copy per pass, so each star's click sets its own number, 1 to 5.
            final int value = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
        // rating starts at 0, so every star shows off.
        showRating();
    }

    public void setOnRatingBarListener(OnRatingBarListener listener) {
        this.listener = listener;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        showRating();
        if (listener != null) {
            // The listener hears every set, even when the value is unchanged or set from code.
            listener.onRatingChanged(rating);
        }
    }

    private void showRating() {
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
