/*
 * Shows a list of reward items. Each row has the item's content, its amount as a styled money text
 * and a status icon. onBindViewHolder takes the item at the position, and RewardHolder.bind fills
 * the row.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.update.CustomNumberSpans;

import com.qx.runningdriver.model.Item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAdapter extends BaseListAdapter<Item, RewardAdapter.RewardHolder> {

    static {
        // Creates one Companion and keeps no reference to it; Companion has only constructors.
        new Companion(null);
    }

    public RewardAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(RewardAdapter.RewardHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Item item = super.dataList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "dataList[position]");
        holder.bind(item);
    }

    @Override
    public RewardAdapter.RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new RewardAdapter.RewardHolder(parent, 2131427461);
    }

    public static final class RewardHolder extends BaseViewHolder<Item> {

        public RewardHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            Intrinsics.checkParameterIsNotNull(parent, "parent");
        }

        @Override
        public void bind(Item item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            super.bind(item);
            ImageView rewardStatusIcon = (ImageView) this.getView(2131231167);
            CustomNumberSpans.Companion spans = CustomNumberSpans.Companion;
            Context context = this.context;
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // item.getAmount() goes into the string resource as is, with no cents formatting.
            String moneyString = this.context.getString(2131689679, new Object[]{item.getAmount()});
            Intrinsics.checkExpressionValueIsNotNull(moneyString, "context.getString(R.stri….money_text, item.amount)");
            // The string is turned into spans with a fixed colour id and a second resource id.
            SpannableStringBuilder moneyText = spans.buildCustomNumberText(context, moneyString, 2131034362, 2131100072);
            this.setText(2131231165, item.getContent());
            this.setText(2131231166, moneyText);


            // Statuses 1 and 2 each show the icon with their own drawable, and any other status
            // hides it. Each branch sets visibility, so a reused row never shows the previous
            // item's icon.
            switch (item.getStatus()) {
                case 1:
                    // Throws if the row layout has no view with this id.
                    Intrinsics.checkExpressionValueIsNotNull(rewardStatusIcon, "rewardStatusIcon");
                    rewardStatusIcon.setVisibility(View.VISIBLE);
                    rewardStatusIcon.setImageResource(2131165618);
                    break;
                case 2:
                    Intrinsics.checkExpressionValueIsNotNull(rewardStatusIcon, "rewardStatusIcon");
                    rewardStatusIcon.setVisibility(View.VISIBLE);
                    rewardStatusIcon.setImageResource(2131165617);
                    break;
                default:
                    Intrinsics.checkExpressionValueIsNotNull(rewardStatusIcon, "rewardStatusIcon");
                    rewardStatusIcon.setVisibility(View.GONE);
            }

        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
