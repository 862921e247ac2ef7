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

/**
 * Adapter for the place list with empty and footer views; every callback defaults to a no-op so a
 * click never hits null.
 */
public final class PoiAdapter
  extends BaseRecyclerAdapter<PoiItemBean>
{
  public Function1<? super PoiItemBean, Unit> actionClick = (Function1)IgnorePoiAction.INSTANCE;
  public Function0<Unit> bottomClick = (Function0)IgnoreBottomAction.INSTANCE;
  public Function1<? super PoiItemBean, Unit> detailClick = (Function1)IgnorePoiClick.INSTANCE;
  
  public PoiAdapter(Context paramContext)
  {
    super(paramContext);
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
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramViewHolder, "holder");
    // Empty and footer holders also pass through here; only item holders bind data.
    if ((paramViewHolder instanceof PoiViewHolder)) {
      ((PoiViewHolder)paramViewHolder).bind((PoiItemBean)this.dataList.get(paramInt));
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup paramViewGroup)
  {
    Intrinsics.checkParameterIsNotNull(paramViewGroup, "parent");
    return (RecyclerView.ViewHolder)new BaseViewHolder(paramViewGroup, 2131427432);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup paramViewGroup)
  {
    Intrinsics.checkParameterIsNotNull(paramViewGroup, "parent");
    return new BaseViewHolder<Object>(paramViewGroup, 2131427435)
    {
      @Override
      public void bind(Object paramAnonymousObject)
      {
        super.bind(paramAnonymousObject);
        // The listener is set again on every bind, so it always calls the current bottom callback.
        findView(2131230893).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View paramAnonymous2View)
          {
            PoiAdapter.this.getBottomClick().invoke();
          }
        });
      }
    };
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramViewGroup, "parent");
    return (RecyclerView.ViewHolder)new PoiViewHolder(paramViewGroup, 2131427450);
  }
  
  public final void setActionClick(Function1<? super PoiItemBean, Unit> paramFunction1)
  {
    Intrinsics.checkParameterIsNotNull(paramFunction1, "<set-?>");
    this.actionClick = paramFunction1;
  }
  
  public final void setDetailClick(Function1<? super PoiItemBean, Unit> paramFunction1)
  {
    Intrinsics.checkParameterIsNotNull(paramFunction1, "<set-?>");
    this.detailClick = paramFunction1;
  }
  
  public final class PoiViewHolder
    extends BaseViewHolder<PoiItemBean>
    implements View.OnClickListener
  {
    public PoiViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      super(paramViewGroup, paramInt);
    }
    
    /**
     * Rebuilds the tag row from scratch, because recycled rows would otherwise keep the tags of an
     * earlier item.
     */
    public final void addTags(LinearLayout paramLinearLayout, PoiItemBean paramPoiItemBean)
    {
      paramLinearLayout.removeAllViews();
      Collection tags = paramPoiItemBean.getTags();
      if (tags != null && !tags.isEmpty())
      {
        Iterator<String> iterator = paramPoiItemBean.getTags().iterator();
        int i = 0;
        while (iterator.hasNext())
        {
          String str = iterator.next();
          // Null or blank tags are skipped.
          if (str != null && !StringsKt.isBlank((CharSequence)str))
          {
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -1);
            // The counter counts shown tags only, so every shown tag but the first gets a 5dp
            // left margin.
            if (i != 0) {
              localLayoutParams.leftMargin = ScreenUtil.dpToPx(5);
            }
            // The themed context styles each tag text view created in code.
            TextView localTextView = new TextView((Context)new ContextThemeWrapper(this.context, 2131755313));
            localTextView.setText((CharSequence)str);
            paramLinearLayout.addView((View)localTextView, localLayoutParams);
            i += 1;
          }
        }
      }
    }
    
    @Override
    public void bind(PoiItemBean paramPoiItemBean)
    {
      Intrinsics.checkParameterIsNotNull(paramPoiItemBean, "item");
      super.bind(paramPoiItemBean);
      setText(2131231143, paramPoiItemBean.getName());
      ImageView localImageView = (ImageView)findView(2131231133);
      Intrinsics.checkExpressionValueIsNotNull(localImageView, "findView(R.id.item_poi_list_iv_banner)");
      ((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(paramPoiItemBean.getImage()).override(localImageView.getWidth(), localImageView.getHeight())).transform(new RoundedCorners(ScreenUtil.dpToPx(7)))).thumbnail((RequestBuilder)((RequestBuilder)Glide.with(localImageView.getContext()).load(Integer.valueOf(2131165613)).centerCrop()).transform(new RoundedCorners(ScreenUtil.dpToPx(7)))).into(localImageView);
      setText(2131231142, paramPoiItemBean.getTimes_str());
      setText(2131231141, paramPoiItemBean.getPoi_category_name());
      CharSequence categoryName = paramPoiItemBean.getPoi_category_name();
      // The category label is hidden when the name is null or empty, so no empty tag is drawn.
      setVisible(2131231141, !(categoryName == null || categoryName.length() == 0));
      ((StarsView)findView(2131231136)).setScore(paramPoiItemBean.getStars());
      setText(2131231137, paramPoiItemBean.getHot_comment_num() + "条点评");
      setText(2131231138, DistanceFormatter.distanceTo(paramPoiItemBean.getLat(), paramPoiItemBean.getLon()));
      LinearLayout localLinearLayout = (LinearLayout)findView(2131231135);
      Intrinsics.checkExpressionValueIsNotNull(localLinearLayout, "tagsContainer");
      addTags(localLinearLayout, paramPoiItemBean);
      setOnClickListener(2131231134, (View.OnClickListener)this);
      setOnClickListener(2131231139, (View.OnClickListener)this);
    }
    
    @Override
    public void onClick(View paramView)
    {
      Integer viewId;
      if (paramView != null) {
        viewId = Integer.valueOf(paramView.getId());
      } else {
        viewId = null;
      }
      // The action view calls the action callback and the detail view calls the detail callback;
      // other ids and a null view do nothing.
      if ((viewId == null) || (viewId.intValue() != 2131231139))
      {
        if ((viewId != null) && (viewId.intValue() == 2131231134)) {
          ((Function1)PoiAdapter.this.getDetailClick()).invoke(this.item);
        }
      }
      else
      {
        ((Function1)PoiAdapter.this.getActionClick()).invoke(this.item);
      }
    }
  }
}
