/*
 * Feeds PoiItemBean rows to BaseRecyclerAdapter, which asks this class for item, empty-state and
 * footer holders. PoiViewHolder fills each row: name, banner image, times text, category, stars,
 * comment count, distance and tags. It also wires two tap targets, one to detailClick and one to
 * actionClick. The footer sends taps on one of its views to bottomClick. All three callbacks start
 * as do-nothing singletons and are read only when a tap happens, so replacing them later takes
 * effect without rebinding.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.DistanceFormatter;
import app.util.display.ScreenUtil;

import com.qx.runningdriver.model.PoiItemBean;
import com.qx.runningdriver.ui.widget.StarsView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.base.adapter.BaseRecyclerAdapter;
import app.base.adapter.BaseViewHolder;

import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public final class PoiAdapter
  extends BaseRecyclerAdapter<PoiItemBean>
{
  /**
   * The three callbacks below start as no-op singletons. bottomClick has no setter here, so it can
   * only be replaced by assigning the public field.
   */
  public Function1<? super PoiItemBean, Unit> actionClick = IgnorePoiAction.INSTANCE;
  public Function0<Unit> bottomClick = IgnoreBottomAction.INSTANCE;
  public Function1<? super PoiItemBean, Unit> detailClick = IgnorePoiClick.INSTANCE;
  
  public PoiAdapter(Context context)
  {
    super(context);
  }
  
  public final Function1<PoiItemBean, Unit> getActionClick()
  {
    return (Function1)this.actionClick;
  }
  
  public final Function0<Unit> getBottomClick()
  {
    return this.bottomClick;
  }
  
  public final Function1<PoiItemBean, Unit> getDetailClick()
  {
    return (Function1)this.detailClick;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // Only item rows are bound here. Empty-state and footer holders fail the instanceof check and
    // are left as created.
    if ((holder instanceof PoiViewHolder)) {
      ((PoiViewHolder)holder).bind(this.dataList.get(position));
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // The empty-state view is a plain BaseViewHolder over a layout, with nothing bound by this
    // class.
    return new BaseViewHolder(parent, 2131427432);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // The footer attaches its click listener inside bind, so the listener exists only once bind
    // runs on this holder.
    return new BaseViewHolder<Object>(parent, 2131427435)
    {
      @Override
      public void bind(Object item)
      {
        super.bind(item);
        findView(2131230893).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View view)
          {
            // bottomClick is read at tap time, so the current field value is called.
            PoiAdapter.this.getBottomClick().invoke();
          }
        });
      }
    };
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // Every item view type gets the same PoiViewHolder layout; viewType is not consulted.
    return new PoiViewHolder(parent, 2131427450);
  }
  
  public final void setActionClick(Function1<? super PoiItemBean, Unit> actionClick)
  {
    Intrinsics.checkParameterIsNotNull(actionClick, "<set-?>");
    this.actionClick = actionClick;
  }
  
  public final void setDetailClick(Function1<? super PoiItemBean, Unit> detailClick)
  {
    Intrinsics.checkParameterIsNotNull(detailClick, "<set-?>");
    this.detailClick = detailClick;
  }
  
  public final class PoiViewHolder
    extends BaseViewHolder<PoiItemBean>
    implements View.OnClickListener
  {
    public PoiViewHolder(ViewGroup parent, int layoutResId)
    {
      super(parent, layoutResId);
    }
    
    /**
     * Clears the container first because holders are reused; without it, a recycled row would keep
     * the previous item's tags and add new ones after them.
     */
    public final void addTags(LinearLayout tagsContainer, PoiItemBean item)
    {
      tagsContainer.removeAllViews();
      Collection tags = item.getTags();
      // A null or empty tag list leaves the container empty.
      if (tags != null && !tags.isEmpty())
      {
        // Null and blank entries are skipped. For example, with tags "", "B", "C", B is the first
        // tag shown and gets no margin, and C gets the 5dp margin.
        Iterator<String> iterator = item.getTags().iterator();
        int shownTags = 0;
        while (iterator.hasNext())
        {
          String tag = iterator.next();
          if (tag != null && !StringsKt.isBlank(tag))
          {
            // Each tag is as wide as its text and fills the container's height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The counter counts shown tags only, so every shown tag but the first gets a 5dp
            // left margin.
            if (shownTags != 0) {
              layoutParams.leftMargin = ScreenUtil.dpToPx(5);
            }
            // The tag's look comes from a theme resource wrapped around the holder's context
            // instead of from the plain context.
            TextView tagView = new TextView(new ContextThemeWrapper(this.context, 2131755313));
            tagView.setText(tag);
            tagsContainer.addView(tagView, layoutParams);
            shownTags += 1;
          }
        }
      }
    }
    
    @Override
    public void bind(PoiItemBean item)
    {
      Intrinsics.checkParameterIsNotNull(item, "item");
      super.bind(item);
      setText(2131231143, item.getName());
      ImageView banner = findView(2131231133);
      // The banner request is sized to the view's current pixel width and height and rounded by
      // 7dp. A local drawable, cropped and rounded the same way, is shown as the thumbnail until
      // the real image loads.
      Intrinsics.checkExpressionValueIsNotNull(banner, "findView(R.id.item_poi_list_iv_banner)");
      ((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(item.getImage()).override(banner.getWidth(), banner.getHeight())).transform(new RoundedCorners(ScreenUtil.dpToPx(7)))).thumbnail((RequestBuilder)((RequestBuilder)Glide.with(banner.getContext()).load(Integer.valueOf(2131165613)).centerCrop()).transform(new RoundedCorners(ScreenUtil.dpToPx(7)))).into(banner);
      setText(2131231142, item.getTimes_str());
      setText(2131231141, item.getPoi_category_name());
      CharSequence categoryName = item.getPoi_category_name();
      // The category view is hidden when the name is null or empty. For example, "" hides it,
      // while any non-empty text shows it.
      setVisible(2131231141, !(categoryName == null || categoryName.length() == 0));
      ((StarsView)findView(2131231136)).setScore(item.getStars());
      // The comment count is turned into text by string concatenation with a fixed suffix.
      setText(2131231137, item.getHot_comment_num() + "条点评");
      // The distance text comes from DistanceFormatter.distanceTo applied to the item's latitude
      // and longitude.
      setText(2131231138, DistanceFormatter.distanceTo(item.getLat(), item.getLon()));
      LinearLayout tagsContainer = findView(2131231135);
      Intrinsics.checkExpressionValueIsNotNull(tagsContainer, "tagsContainer");
      addTags(tagsContainer, item);
      // Two views share this holder as their listener, and onClick tells them apart by view id.
      setOnClickListener(2131231134, this);
      setOnClickListener(2131231139, this);
    }
    
    @Override
    public void onClick(View view)
    {
      Integer viewId;
      if (view != null) {
        viewId = Integer.valueOf(view.getId());
      } else {
        viewId = null;
      }
      // A null view gives a null id, and ids matching neither registered view are ignored. The
      // second view wired in bind fires actionClick, and the first fires detailClick.
      if ((viewId == null) || (viewId.intValue() != 2131231139))
      {
        if ((viewId != null) && (viewId.intValue() == 2131231134)) {
          PoiAdapter.this.getDetailClick().invoke(this.item);
        }
      }
      else
      {
        PoiAdapter.this.getActionClick().invoke(this.item);
      }
    }
  }
}
