// Stand-in for Banner 1.x (com.youth.banner), not served by any registry: only what this app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Pages (a ViewPager2) through the images, each loaded by the ImageLoader, with a circle
 * indicator; a click on a page reports its position; autoplay moves to the next page every
 * delayTime ms.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 pager;
    private final CircleIndicator3 indicator;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    /**
     * Touches don't pause autoplay here; the library pauses it while touched.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps from the last page back to the first by scrolling backwards; the library
                // loops forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CircleIndicator3(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 0 hides the indicator; every other style shows the circles. */
    public Banner setBannerStyle(int bannerStyle) {
        // Number and title styles also get circles here, unlike the library.
        indicator.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
        return this;
    }

    /** 5 left, 6 center, 7 right. */
    public Banner setIndicatorGravity(int type) {
        indicator.setGravity(type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = new ArrayList<>(images);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Shows the images given so far, from the first. */
    public Banner start() {
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                imageLoader.displayImage(getContext(), images.get(position), (ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        indicator.setViewPager(pager);
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(nextPage);
    }
}
