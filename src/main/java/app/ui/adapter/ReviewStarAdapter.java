/*
 * Shows one rating row per ReviewStarBean and passes each new star rating, tagged with the item's
 * id, to an optional StarMapListener. onBindViewHolder takes the item from the base class's
 * dataList, and bind fills the title, min and max labels before hooking up the row's
 * CustomRatingBar. Until setStarMapListener is called, ratings are dropped.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.qx.runningdriver.model.ReviewStarBean;
import com.qx.runningdriver.ui.widget.CustomRatingBar;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewStarAdapter extends BaseListAdapter<ReviewStarBean, ReviewStarAdapter.ReviewStarViewHolder> {

    /**
     * May stay null; the rating callback checks for null instead of throwing.
     */
    public StarMapListener starMapListener;

    public interface StarMapListener {
        void onStarRated(String id, int star);
    }

    public final void setStarMapListener(StarMapListener starMapListener) {
        Intrinsics.checkParameterIsNotNull(starMapListener, "starMapListener");
        this.starMapListener = starMapListener;
    }

    public ReviewStarAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public ReviewStarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new ReviewStarViewHolder(parent, 2131427438);
    }

    public void onBindViewHolder(ReviewStarViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object obj = this.dataList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "dataList[position]");
        holder.bind((ReviewStarBean) obj);
    }

    /**
     * An inner, non-static class, so the rating callback can reach the enclosing adapter's
     * listener.
     */
    public final class ReviewStarViewHolder extends BaseViewHolder<ReviewStarBean> {
        public ReviewStarViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
            Intrinsics.checkParameterIsNotNull(parent, "parent");
        }

        public void bind(ReviewStarBean item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);
            // The cast assumes the view with this id is a CustomRatingBar; any other view type
            // fails at bind.
            CustomRatingBar customRatingBar = (CustomRatingBar) findView(2131231078);

            setText(2131231077, item.getTitle());
            setText(2131231076, item.getMin());
            setText(2131231079, item.getMax());

            // The callback captures this bind's item and looks up the listener only when the
            // rating changes, so a listener set after binding still receives ratings.
            customRatingBar.setOnRatingBarListener(new CustomRatingBar.OnRatingBarListener() {
                @Override
                public void onRatingChanged(int rating) {
                    StarMapListener starMapListener = ReviewStarAdapter.getStarMapListener(ReviewStarAdapter.this);
                    if (starMapListener != null) {
                        starMapListener.onStarRated(item.getId(), rating);
                    }
                }
            });
        }
    }

    /**
     * Static accessor used by the rating callback; it returns null when no listener is set.
     */
    public static final StarMapListener getStarMapListener(ReviewStarAdapter adapter) {
        return adapter.starMapListener;
    }
}
