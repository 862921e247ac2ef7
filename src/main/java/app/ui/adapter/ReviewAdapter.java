/*
 * Shows a list of reviewed places. Each row has a name, a time, a distance, a category, a star
 * score, a horizontal strip of tags and a logo. The adapter holds a replaceable click callback,
 * onItemClick, which defaults to a no-op. ReviewHolder is an inner class, so its row click reads
 * the adapter's current callback at click time. A separate button in each row opens the review
 * editor for that place.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;

import com.qx.runningdriver.model.ReviewListsBean;
import com.qx.runningdriver.ui.activity.EditReviewActivity;
import com.qx.runningdriver.ui.widget.StarsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReviewAdapter extends BaseListAdapter<ReviewListsBean, ReviewAdapter.ReviewHolder> {

  /**
   * Never null: it starts as the shared no-op, and setOnItemClick rejects null.
   */
  public Function1<? super ReviewListsBean, Unit> onItemClick = ReviewItemDefault.INSTANCE;

  public final Function1<ReviewListsBean, Unit> getOnItemClick() {
    // The cast narrows the stored wildcard type; it holds because the callback accepts any
    // ReviewListsBean.
    return (Function1<ReviewListsBean, Unit>) this.onItemClick;
  }

  public final void setOnItemClick(Function1<? super ReviewListsBean, Unit> onItemClick) {
    Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");
    this.onItemClick = onItemClick;
  }

  public ReviewAdapter(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }

  @Override
  public void onBindViewHolder(ReviewAdapter.ReviewHolder baseViewHolder, int position) {
    Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
    baseViewHolder.bind(super.dataList.get(position));
  }

  @Override
  public ReviewAdapter.ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new ReviewAdapter.ReviewHolder(parent, 2131427464);
  }

  /**
   * Not static, so it can reach ReviewAdapter.this to fetch the callback.
   */
  public final class ReviewHolder extends BaseViewHolder<ReviewListsBean> {
    public ReviewHolder(ViewGroup parent, int layoutId) {
      super(parent, layoutId);
      Intrinsics.checkParameterIsNotNull(parent, "parent");
    }

    @Override
    public void bind(final ReviewListsBean item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      super.bind(item);
      ImageView logo = (ImageView) this.getView(2131231152);
      StarsView star = (StarsView) this.getView(2131231156);
      RecyclerView rvTag = (RecyclerView) this.getView(2131231174);
      final TextView button = (TextView) this.getView(2131231157);
      this.setText(2131231160, item.getPoi_name());
      this.setText(2131231159, item.getTimes_str());
      // The distance text comes from DistanceFormatter.distanceTo using the item's lat and lon.
      this.setText(2131230948, DistanceFormatter.distanceTo(item.getLat(), item.getLon()));
      this.setText(2131230795, item.getPoi_category_name());

      star.setScore(item.getStar());
      // Each bind makes a new layout manager and TagAdapter, replacing those from the row's
      // previous item; the tags are set after the adapter is attached.
      LinearLayoutManager manager = new LinearLayoutManager(this.context);
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      rvTag.setLayoutManager(manager);
      Context tagContext = this.context;
      Intrinsics.checkExpressionValueIsNotNull(tagContext, "context");
      TagAdapter adapter = new TagAdapter(tagContext);
      rvTag.setAdapter(adapter);
      adapter.setData(item.getTags());

      // The same drawable is the placeholder while loading and the image shown if loading fails.
      com.bumptech.glide.RequestBuilder rc = ((com.bumptech.glide.RequestBuilder)((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(item.getImage()).placeholder(2131165664)).error(2131165664));
      rc.into(logo);
      button.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          EditReviewActivity.EditReviewLauncher launcher = EditReviewActivity.LAUNCHER;
          Context context = ReviewHolder.this.context;
          Intrinsics.checkExpressionValueIsNotNull(context, "context");
          // Opens the editor for the item's poi_id, with true as the third argument.
          launcher.start(context, item.getPoi_id(), true);
        }
      }));

      this.setOnClickListener(2131231154, (View.OnClickListener)(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // The callback is looked up at click time, so one set after binding still applies.
          ReviewAdapter.this.getOnItemClick().invoke(item);
        }
      }));
    }
  }

  // default click handler that does nothing
  public static final class ReviewItemDefault extends Lambda implements Function1 {
    public static final ReviewAdapter.ReviewItemDefault INSTANCE = new ReviewAdapter.ReviewItemDefault();

    /**
     * The argument is cast to ReviewListsBean, so any other type throws ClassCastException. A null
     * fails the check in onItemSelected. Otherwise the call returns Unit.
     */
    @Override
    public Object invoke(Object o) {
      onItemSelected((ReviewListsBean) o);
      return Unit.INSTANCE;
    }

    /**
     * Only checks that the item is not null.
     */
    public final void onItemSelected(ReviewListsBean item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
    }

    public ReviewItemDefault() {
      // Arity 1 matches Function1.
      super(1);
    }

  }
}
