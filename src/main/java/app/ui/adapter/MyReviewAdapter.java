/*
 * Shows ReviewListBean records in a RecyclerView: each row binds one record's place name, status
 * label, reward hint, text or voice content and creation time. The adapter owns a mutable item
 * list that addItems and replaceItems change with a full refresh. It also keeps one set of voice
 * player views, shared by every row and handed to each voice view when it is tapped. Row taps go
 * to the replaceable onItemClick, which starts as a no-op.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.TimeUtils;

import androidx.core.content.ContextCompat;

import com.qx.runningdriver.model.ReviewListBean;
import com.qx.runningdriver.ui.widget.MediaPlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class MyReviewAdapter extends RecyclerView.Adapter<MyReviewAdapter.ReviewViewHolder> {

    static {
        new ReviewAdapterCompanion((DefaultConstructorMarker) null);
    }

    public final Context appContext;
    public List<ReviewListBean> items;
    /**
     * Every voice view tapped so far is added here; as a HashSet it holds each view once, even
     * when a recycled view is tapped for several rows.
     */
    public HashSet<MediaPlayerView> playerViews = new HashSet<>();

    /**
     * Read at click time, so replacing it also affects rows that are already bound.
     */
    public Function1<? super ReviewListBean, Unit> onItemClick;

    public final Context getAppContext() {
        return this.appContext;
    }

    public final Function1<ReviewListBean, Unit> getOnItemClick() {
        return (Function1<ReviewListBean, Unit>) this.onItemClick;
    }

    public final void setOnItemClick(Function1<? super ReviewListBean, Unit> function1) {
        this.onItemClick = function1;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.appContext);
        View itemView = inflater.inflate(2131427446, parent, false);
        return new ReviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Appends after the current rows and redraws the whole list, not just the new range.
     */
    public final void addItems(List<ReviewListBean> lists) {
        this.items.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * lists must not be this adapter's own items list, because clearing first would empty it
     * before addAll copies anything.
     */
    public final void replaceItems(List<ReviewListBean> lists) {
        this.items.clear();
        this.items.addAll(lists);
        notifyDataSetChanged();
    }

    public MyReviewAdapter(Context context) {
        this.appContext = context;
        List mutableList = new ArrayList();
        this.items = mutableList;
        this.onItemClick = NoopItemAction.INSTANCE;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    public final class ReviewViewHolder extends RecyclerView.ViewHolder {

        public ReviewViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are recycled, so any view a branch below leaves untouched keeps the value from
         * the previous row bound to this holder.
         */
        public final void bind(final ReviewListBean itemsBean) {
            View view = this.itemView.findViewById(2131231153);
            final ImageView icon = (ImageView) view;
            view = this.itemView.findViewById(2131231163);
            final TextView title = (TextView) view;
            view = this.itemView.findViewById(2131231161);
            final TextView approve = (TextView) view;
            view = this.itemView.findViewById(2131231155);
            final ImageView rewardIcon = (ImageView) view;
            view = this.itemView.findViewById(2131231511);
            final TextView rewardDesc = (TextView) view;
            view = this.itemView.findViewById(2131231158);
            final TextView time = (TextView) view;
            view = this.itemView.findViewById(2131231162);
            final TextView content = (TextView) view;
            view = this.itemView.findViewById(2131231164);
            final MediaPlayerView voiceView = (MediaPlayerView) view;
            int type = itemsBean.getType();
            int reward = itemsBean.getReward();
            title.setText(itemsBean.getPoi_name());
            // A status other than 1, 2 or 3 changes neither approve nor rewardDesc, so both keep
            // whatever the last bound row left.
            int status = itemsBean.getStatus();
            // status 1: awaiting review, 2: rejected, 3: approved
            if (status != 1) {
                if (status == 2) {
                    approve.setVisibility(View.VISIBLE);
                    rewardDesc.setVisibility(View.GONE);
                    approve.setText("未通过");
                    approve.setTextColor(ContextCompat.getColor(MyReviewAdapter.this.getAppContext(), 2131034405));
                } else if (status == 3) {
                    // For approved rows the reward flag picks one view: reward 1 shows rewardDesc
                    // and hides the label, reward 0 shows the label and hides rewardDesc, and any
                    // other value hides both.
                    rewardDesc.setVisibility(reward == 1 ? View.VISIBLE : View.GONE);
                    approve.setVisibility(reward == 0 ? View.VISIBLE : View.GONE);
                    approve.setText("已通过");
                    approve.setTextColor(ContextCompat.getColor(MyReviewAdapter.this.getAppContext(), 2131034413));
                }
            } else {
                approve.setVisibility(View.VISIBLE);
                rewardDesc.setVisibility(View.GONE);
                approve.setText("待审核");
                approve.setTextColor(ContextCompat.getColor(MyReviewAdapter.this.getAppContext(), 2131034405));
            }

            // Type 1 shows the text content and type 2 the voice player; any other type hides
            // both.
            content.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            voiceView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            if (type == 1) {
                content.setText(itemsBean.getContent());
            }

            // Voice time is only written when present, so a null keeps the previous row's value on
            // a recycled holder.
            if (itemsBean.getVoice_time() != null) {
                String formatVoiceTime = TimeUtils.getFormatVoiceTime(itemsBean.getVoice_time().intValue());
                voiceView.setVoiceTime(formatVoiceTime);
            }

            // create_time is multiplied by 1000 before it is formatted with a date-and-minute
            // pattern.
            time.setText(TimeUtils.formatTimestamp(itemsBean.getCreate_time() * 1000, "yyyy年MM月dd日  HH:mm"));
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    // The tapped view joins the shared set before playVoice receives the set, so
                    // the set always includes it.
                    playerViews.add(voiceView);
                    voiceView.playVoice(playerViews, itemsBean.getVoice_file());
                }
            });

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    MyReviewAdapter.this.getOnItemClick().invoke(itemsBean);
                }
            });
        }
    }

    /**
     * Holds no state; the marker constructor only forwards to the no-argument one.
     */
    public static final class ReviewAdapterCompanion {
        public ReviewAdapterCompanion() {
        }

        public ReviewAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
