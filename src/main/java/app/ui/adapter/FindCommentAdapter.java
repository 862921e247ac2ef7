/*
 * Shows one header row followed by comment cards. Each card has a place icon and name, a star
 * score, the author's avatar and date, a text or voice body, a reward badge and a
 * CommentPraiseViewGroup. onCreateHeaderViewHolder and onCreateItemViewHolder build the two kinds
 * of row, and onBindViewHolder fills only comment rows. Every row shares activePlayers, which is
 * passed to each voice playback. A tap on any row's place name goes through the replaceable
 * onItemClick callback, which starts as a no-op.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseHeaderAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.TimeUtils;
import app.update.CategoryIcons;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.FindCommentItemBean;
import com.qx.runningdriver.ui.widget.CommentPraiseViewGroup;
import com.qx.runningdriver.ui.widget.MediaPlayerView;
import com.qx.runningdriver.ui.widget.StarsView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashSet;

/**
 * 评论列表适配器
 */
public final class FindCommentAdapter extends BaseHeaderAdapter<FindCommentItemBean> {
    /**
     * This set holds every player tapped at least once. One set is shared across all rows and
     * handed to each playVoice() call.
     */
    private HashSet<MediaPlayerView> activePlayers = new HashSet<>();

    public FindCommentAdapter(Context context) {
        super(context);
        // This no-op default means a tap on a place name before setOnItemClick is called does
        // nothing instead of failing on a null callback.
        onItemClick = NoOpCommentClick.INSTANCE;
    }

    /**
     * Inner, not static, so its click handlers can reach the adapter's activePlayers and
     * onItemClick.
     */
    public final class CommentViewHolder extends BaseViewHolder<FindCommentItemBean> {

        TextView commentLocations;
        TextView commentNum;
        ImageView commentIcon;
        TextView commentName;
        TextView commentDate;
        TextView commentContent;
        CommentPraiseViewGroup mCommentPraiseViewGroup;
        MediaPlayerView mediaPlayerView;
        ImageView iconReward;
        TextView timeTV;
        StarsView starsView;
        ImageView iconTV;

        public CommentViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);

            // Every view is looked up once here and kept in a field, so bind does no lookups when
            // a row is recycled.
            commentLocations = itemView.findViewById(R.id.item_comment_tv_location);
            commentNum = itemView.findViewById(R.id.item_comment_tv_num);
            commentIcon = itemView.findViewById(R.id.item_comment_icon);
            commentName = itemView.findViewById(R.id.item_comment_name);
            commentDate = itemView.findViewById(R.id.item_comment_date);
            commentContent = itemView.findViewById(R.id.item_comment_content);
            mCommentPraiseViewGroup = itemView.findViewById(R.id.item_comment_viewgroup);
            mediaPlayerView = itemView.findViewById(R.id.item_voice_layout);
            iconReward = itemView.findViewById(R.id.item_comment_reward_icon);
            timeTV = itemView.findViewById(R.id.item_comment_time_tv);
            starsView = itemView.findViewById(R.id.item_comment_star);
            iconTV = itemView.findViewById(R.id.item_comment_iv);
        }

        @Override
        public void bind(final FindCommentItemBean itemsBean) {
            super.bind(itemsBean);

            int type = itemsBean.getType();
            // A positive id from CategoryIcons becomes the place icon; zero or a negative value
            // falls back to icon_other_list_normal.
            int iconMapSRC = CategoryIcons.Companion.getCategoryIcon(itemsBean.getStars(), itemsBean.getPoi_category_alias());

            if (iconMapSRC > 0) {
                iconTV.setImageResource(iconMapSRC);
            } else {
                iconTV.setImageResource(R.drawable.icon_other_list_normal);
            }
            commentLocations.setText(itemsBean.getPoi_name());
            timeTV.setText(itemsBean.getTimes_str());

            starsView.setScore(itemsBean.getStars());

            // Appends 条评论 to the total, so a total of 5 shows as 5条评论.
            commentNum.setText(itemsBean.getComment_total() + "条评论");
            //评论人名字
            commentName.setText(itemsBean.getNickname());
            commentDate.setText(TimeUtils.formatTimestamp(itemsBean.getCreate_time() * 1000, "yyyy年MM月dd日"));
            commentContent.setText(itemsBean.getContent());

            // Type 1 shows the text and hides the voice player, type 2 does the reverse, and any
            // other type hides both. Visibility is set on every bind, so a recycled row never
            // keeps the last comment's layout.
            iconReward.setVisibility(itemsBean.getReward() == 1 ? View.VISIBLE : View.GONE);
            commentContent.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            mediaPlayerView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            if (type == 1) {
                commentContent.setText(itemsBean.getContent());
            }
            // The voice duration is written only when the bean carries one.
            if (itemsBean.getVoice_time() != null) {
                String voiceFormat = TimeUtils.getFormatVoiceTime(itemsBean.getVoice_time().intValue());
                mediaPlayerView.setVoiceTime(voiceFormat);
            }
            // The avatar is cropped to a circle, with user_not_bg shown while it loads and if
            // loading fails.
            Glide.with(itemView.getContext())
                    .load(itemsBean.getHead_pic())
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.user_not_bg)
                    .error(R.drawable.user_not_bg)
                    .into(commentIcon);
            // 点赞的逻辑
            mCommentPraiseViewGroup.bindData(itemsBean.getPoi_id(), itemsBean.getComment_poi_id(), itemsBean.getTop(), itemsBean.getStep(), itemsBean.is_related());
            // A new callback is set on every bind. It writes the counts and related flag reported
            // by CommentPraiseViewGroup back into this bean, so rebinding the same comment shows
            // the updated values.
            mCommentPraiseViewGroup.setCallback(new Function3<Integer, Integer, Integer, Unit>() {
                @Override
                public Unit invoke(Integer topT, Integer stepT, Integer relatedT) {
                    itemsBean.setTop(topT);
                    itemsBean.setStep(stepT);
                    itemsBean.set_related(relatedT);
                    return Unit.INSTANCE;
                }
            });
            mediaPlayerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is added before playVoice runs, so the shared set already holds
                    // it during the call; being a set, it keeps one entry however often the same
                    // player is tapped.
                    activePlayers.add(mediaPlayerView);
                    mediaPlayerView.playVoice(activePlayers, itemsBean.getVoice_file());
                }
            });

            // 地址
            commentLocations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a callback set after binding still
                    // applies.
                    onItemClick.invoke(itemsBean);
                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        // Each item id is its position, so an id follows the slot rather than the comment in it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseViewHolder<>(parent, R.layout.item_comment_my);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent, R.layout.item_comment_find);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is not a CommentViewHolder, so it is skipped and the header row is
        // never filled with data.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            viewHolder.bind(dataList.get(position));
        }
    }

    // 点击事件处理逻辑 Lambda
    private Function1<? super FindCommentItemBean, Unit>
            onItemClick;

    //-----------------点击事件处理逻辑 Lambda 类声明-------------------
    static final class NoOpCommentClick
            extends Lambda<Unit>
            implements Function1<FindCommentItemBean, Unit> {
        static final NoOpCommentClick INSTANCE = new NoOpCommentClick();

        NoOpCommentClick() {
            // The arity of 1 matches the single invoke argument.
            super(1);
        }

        public void consume(FindCommentItemBean item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
        }

        @Override
        public Unit invoke(FindCommentItemBean item) {
            consume(item);
            return Unit.INSTANCE;
        }
    }
    //----------点击事件处理逻辑 Lambda 类声明 END---------------------

    // 点击事件处理逻辑设置
    public final void setOnItemClick(Function1<? super FindCommentItemBean, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");
        // Null is rejected, so onItemClick always holds a callable value.
        this.onItemClick = onItemClick;
    }

    // 获取点击事件处理逻辑
    public final Function1<FindCommentItemBean, Unit> getOnItemClick() {
        return (Function1<FindCommentItemBean, Unit>) onItemClick;
    }
}
