/*
 * Lists contracts as cards with a rounded image, title, model name, monthly price, term and a
 * status area. Each card's detail button opens the contract detail screen. onCreateViewHolder
 * inflates item_contract, and onBindViewHolder passes the record at that position to bind. bind
 * loads the image, fills the text and hands the status area to bindStatus. The holder is its own
 * click listener, so onClick uses the item last bound to it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DimenUtils;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import app.update.RecordErrorIcons;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.ContractItemBean;
import com.qx.runningdriver.ui.activity.ContractDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import kotlin.jvm.internal.Intrinsics;

public final class ContractAdapter
        extends BaseListAdapter<ContractItemBean, ContractAdapter.ContractViewHolder> {

    public ContractAdapter(Context context) {
        super(context);
    }

    public static final class ContractViewHolder
            extends BaseViewHolder<ContractItemBean>
            implements View.OnClickListener {

        public ContractViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void bind(ContractItemBean item) {
            super.bind(item);

            // The corner radius is 7 dp converted to pixels, so corners keep the same look across
            // screen densities.
            int radius = DimenUtils.dp2px(7);

            ImageView imageView = (ImageView) getView(R.id.imageView);

            // The thumbnail request uses the same centerCrop and rounded corners as the main
            // image, so other_picture_fail_icon, shown as the thumbnail, has the same shape as the
            // loaded picture.
            Glide.with(context)
                    .load(item.getImg())
                    .centerCrop()
                    .transform(new RoundedCorners(radius))
                    .thumbnail((RequestBuilder) Glide.with(context)
                            .load(Integer.valueOf(R.drawable.other_picture_fail_icon))
                            .centerCrop()
                            .transform(new RoundedCorners(radius)))
                    .into(imageView);

            setText(R.id.tvContractTitle, item.getProductTypeDesc());
            setText(R.id.tvName, item.getModelName());
            // The price shows the output of DistanceFormatter.formatCents followed by 元/月; for a
            // rent time of 12, the next line shows 周期12个月.
            setText(R.id.tvPrice, DistanceFormatter.formatCents(item.getPrice()) + "元/月");
            setText(R.id.tvRentTime, "周期" + item.getRentTime() + "个月");

            bindStatus(item);

            setOnClickListener(R.id.tvViewDetail, this);
        }

        public final void bindStatus(ContractItemBean item) {
            // For contract status "11003", the remaining-days text is shown and the status icon
            // hidden. Any other status, including null, hides the text and shows the icon
            // RecordErrorIcons picks for that status. Both branches set both views, so a recycled
            // card never keeps the previous contract's state.
            if (Intrinsics.areEqual(item.getContractStatus(), "11003")) {
                setVisible(R.id.tvLeftTime, true);
                setVisible(R.id.ivStatus, false);
                setText(R.id.tvLeftTime, "剩余" + TimeUtils.formatTimestamp(TimeUtils.getServerTime() * 1000, item.getEndDate()) + "天");
            } else {
                setVisible(R.id.tvLeftTime, false);
                setVisible(R.id.ivStatus, true);
                setImageResource(R.id.ivStatus, RecordErrorIcons.Companion.iconForStatus(item.getContractStatus()));
            }
        }

        @Override
        public void onClick(View v) {
            // v may be null, so its id is read only when present; only a tap on tvViewDetail
            // starts the detail screen, passing the bound item's id.
            Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
            if (viewId != null && viewId.intValue() == R.id.tvViewDetail) {
                ContractDetailActivity.Launcher launcher = ContractDetailActivity.Companion;
                Context context = this.context;
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                launcher.start(context, item.getId());
            }
        }
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(dataList.get(position));
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new ContractViewHolder(parent, R.layout.item_contract);
    }
}
