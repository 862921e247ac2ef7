/*
 * Plain RecyclerView.Adapter over a list of RecommendAreaBean that it holds itself. updateAreas
 * swaps in a new list and calls notifyDataSetChanged so every row is rebound. Creating a row
 * inflates the card layout and sizes the card so three fit across the parent. Binding sets the
 * name, loads the icon with Glide, and installs a click listener that hands that row's area to
 * areaClick. areaClick starts as a no-op and is replaced through setAreaClick.
 */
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

public final class RecommendAreaAdapter
  extends RecyclerView.Adapter<RecommendAreaAdapter.AreaViewHolder>
{
  public Function1<? super RecommendAreaBean, Unit> areaClick = (Function1)IgnoreAreaClick.INSTANCE;
  /**
   * Used both to inflate row layouts and as the Glide context for icons.
   */
  public final Context context;
  /**
   * Starts empty, so getItemCount returns 0 until updateAreas supplies data.
   */
  public List<RecommendAreaBean> recommendAreas = new ArrayList<>();
  
  public RecommendAreaAdapter(Context context)
  {
    this.context = context;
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
  public void onBindViewHolder(final AreaViewHolder holder, int position)
  {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    // The area is captured in a final local, so the listener reports the item bound here without
    // looking the position up again at tap time.
    final RecommendAreaBean area = this.recommendAreas.get(position);
    holder.getAreaNameView().setText(area.getName());
    Glide.with(this.context).load(area.getImage()).into(holder.getIconView());
    // A new listener replaces the old one on every bind, so a recycled card always reports its
    // current area.
    holder.getLayoutView().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // areaClick is read at tap time, so a callback set after binding is still used.
        RecommendAreaAdapter.this.getAreaClick().invoke(area);
      }
    });
  }
  
  @Override
  public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // attachToRoot is false because RecyclerView adds the item view itself; attaching here would
    // give the view a parent twice.
    View itemView = LayoutInflater.from(this.context).inflate(2131427437, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
    AreaViewHolder holder = new AreaViewHolder(itemView);
    // three cards per row
    int cardWidth = (parent.getWidth() - DimenUtils.dpToPx(15)) / 3;
    // The card height is a fixed 70dp, independent of the parent.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardWidth, DimenUtils.dpToPx(70));
    layoutParams.rightMargin = DimenUtils.dpToPx(5);
    holder.getLayoutView().setLayoutParams(layoutParams);
    return holder;
  }
  
  public final void setAreaClick(Function1<? super RecommendAreaBean, Unit> areaClick)
  {
    Intrinsics.checkParameterIsNotNull(areaClick, "<set-?>");
    this.areaClick = areaClick;
  }
  
  public final void updateAreas(List<RecommendAreaBean> recommendAreaList)
  {
    Intrinsics.checkParameterIsNotNull(recommendAreaList, "recommendAreaList");
    // Keeps the caller's list itself, not a copy. Later changes the caller makes to that list show
    // up in getItemCount and binding, but send no change notification.
    this.recommendAreas = recommendAreaList;
    notifyDataSetChanged();
  }
  
  public static final class AreaViewHolder
    extends RecyclerView.ViewHolder
  {
    public final TextView areaNameView;
    public final ImageView iconView;
    public final CardView layoutView;
    public final TextView tagView;
    
    /**
     * Looks up the four child views once per holder. Each lookup is null-checked, so a layout
     * missing one of the ids throws here instead of at bind time.
     */
    public AreaViewHolder(View itemView)
    {
      super(itemView);
      View view = itemView.findViewById(2131231150);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.item_recommend_tag)");
      this.tagView = ((TextView)view);
      view = itemView.findViewById(2131231148);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.item_recommend_icon)");
      this.iconView = ((ImageView)view);
      view = itemView.findViewById(2131231147);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.…item_recommend_area_name)");
      this.areaNameView = ((TextView)view);
      view = itemView.findViewById(2131231149);
      Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.item_recommend_layout)");
      this.layoutView = ((CardView)view);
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
