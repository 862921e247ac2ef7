package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DimenUtils;

import com.qx.runningdriver.model.RecommendAreaBean;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for recommended-area cards, sized so that three fit across the parent width.
 */
public final class RecommendAreaAdapter
  extends RecyclerView.Adapter<RecommendAreaAdapter.AreaViewHolder>
{
  public Function1<? super RecommendAreaBean, Unit> areaClick = (Function1)IgnoreAreaClick.INSTANCE;
  public final Context context;
  /**
   * Replaced whole by updateAreas, not copied, so later changes to the passed list show here.
   */
  public List<RecommendAreaBean> recommendAreas = (List)new ArrayList();
  
  public RecommendAreaAdapter(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public final Function1<RecommendAreaBean, Unit> getAreaClick()
  {
    return (Function1)this.areaClick;
  }
  
  @Override
  public int getItemCount()
  {
    return this.recommendAreas.size();
  }
  
  @Override
  public void onBindViewHolder(final AreaViewHolder paramAreaViewHolder, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramAreaViewHolder, "holder");
    final RecommendAreaBean localRecommendAreaBean = (RecommendAreaBean)this.recommendAreas.get(paramInt);
    paramAreaViewHolder.getAreaNameView().setText((CharSequence)localRecommendAreaBean.getName());
    // The icon is loaded from the item's image URL into this holder's image view.
    Glide.with(this.context).load(localRecommendAreaBean.getImage()).into(paramAreaViewHolder.getIconView());
    // A new listener is set on every bind and holds the bound item, so a recycled card reports its
    // current area.
    paramAreaViewHolder.getLayoutView().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        RecommendAreaAdapter.this.getAreaClick().invoke(localRecommendAreaBean);
      }
    });
  }
  
  @Override
  public AreaViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramViewGroup, "parent");
    View localView = LayoutInflater.from(this.context).inflate(2131427437, paramViewGroup, false);
    Intrinsics.checkExpressionValueIsNotNull(localView, "itemView");
    AreaViewHolder localAreaViewHolder = new AreaViewHolder(localView);
    // three cards per row
    int i = (paramViewGroup.getWidth() - DimenUtils.dpToPx(15)) / 3;
    paramInt = DimenUtils.dpToPx(70);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, paramInt);
    // The 5dp right margin separates the cards in a row.
    localLayoutParams.rightMargin = DimenUtils.dpToPx(5);
    localAreaViewHolder.getLayoutView().setLayoutParams((ViewGroup.LayoutParams)localLayoutParams);
    return localAreaViewHolder;
  }
  
  public final void setAreaClick(Function1<? super RecommendAreaBean, Unit> paramFunction1)
  {
    Intrinsics.checkParameterIsNotNull(paramFunction1, "<set-?>");
    this.areaClick = paramFunction1;
  }
  
  /**
   * Replaces the whole list and redraws every card; the list must not be null.
   */
  public final void updateAreas(List<RecommendAreaBean> paramList)
  {
    Intrinsics.checkParameterIsNotNull(paramList, "recommendAreaList");
    this.recommendAreas = paramList;
    notifyDataSetChanged();
  }
  
  /**
   * Looks up the card's child views once when the holder is created, not on every bind.
   */
  public static final class AreaViewHolder
    extends RecyclerView.ViewHolder
  {
    public final TextView areaNameView;
    public final ImageView iconView;
    public final CardView layoutView;
    public final TextView tagView;
    
    public AreaViewHolder(View paramView)
    {
      super(paramView);
      View localView = paramView.findViewById(2131231150);
      Intrinsics.checkExpressionValueIsNotNull(localView, "itemView.findViewById(R.id.item_recommend_tag)");
      this.tagView = ((TextView)localView);
      localView = paramView.findViewById(2131231148);
      Intrinsics.checkExpressionValueIsNotNull(localView, "itemView.findViewById(R.id.item_recommend_icon)");
      this.iconView = ((ImageView)localView);
      localView = paramView.findViewById(2131231147);
      Intrinsics.checkExpressionValueIsNotNull(localView, "itemView.findViewById(R.…item_recommend_area_name)");
      this.areaNameView = ((TextView)localView);
      localView = paramView.findViewById(2131231149);
      Intrinsics.checkExpressionValueIsNotNull(localView, "itemView.findViewById(R.id.item_recommend_layout)");
      this.layoutView = ((CardView)localView);
    }
    
    public final TextView getAreaNameView()
    {
      return this.areaNameView;
    }
    
    public final ImageView getIconView()
    {
      return this.iconView;
    }
    
    public final CardView getLayoutView()
    {
      return this.layoutView;
    }
  }
}
