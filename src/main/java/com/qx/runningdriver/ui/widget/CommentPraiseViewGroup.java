package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.commonlib.model.EmptyBean;
import com.qx.runningdriver.R;

import app.city.ApiProvider;
import app.core.common.network.error.ApiException;
import app.core.common.observer.ResponseObserver;
import app.helper.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import network.RequestComposer;

/**
 * The praise button of a comment. step is the praise count and related is 1 when the user has
 * praised it; a tap praises the comment, or takes the praise back, through /v1/comment/praise,
 * then shows the new count and hands top, step and related to the callback.
 */
public class CommentPraiseViewGroup extends LinearLayout {
    private final TextView praiseView;
    private final TextView countView;
    private Function3<? super Integer, ? super Integer, ? super Integer, Unit> callback;
    private String poiId;
    private int commentId, top, step, related;

    public CommentPraiseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_comment_praise, this);
        praiseView = findViewById(R.id.view_comment_tv_comment_praise);
        countView = findViewById(R.id.view_comment_tv_comment_praise_count);
        // The whole layout is the tap target, not just the text.
        findViewById(R.id.view_comment_praise_layout).setOnClickListener(v -> praise());
    }

    public void bind(String poiId, int commentId, int top, int step, int related) {
        this.poiId = poiId;
        this.commentId = commentId;
        this.top = top;
        this.step = step;
        this.related = related;
        show();
    }

    /**
     * Same as bind.
     */
    public void bindData(String poiId, int commentId, int top, int step, int related) {
        bind(poiId, commentId, top, step, related);
    }

    public void setCallback(Function3<? super Integer, ? super Integer, ? super Integer, Unit> callback) {
        this.callback = callback;
    }

    /** Operation 1 praises, 2 takes the praise back; the server refuses a repeat with a message. */
    private void praise() {
        // related 1 means praised, so a tap takes the praise back; any other value praises.
        final boolean add = related != 1;
        ApiProvider.getApi().praiseComment(poiId, commentId, add ? 1 : 2)
                .compose(RequestComposer.composeContext(getContext()))
                .subscribe(new ResponseObserver<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean result) {
                        // Count and state change only after the server accepts, so a failed call
                        // leaves the view as it was. Example: step 4, related 0 becomes step 5,
                        // related 1.
                        step += add ? 1 : -1;
                        related = add ? 1 : 0;
                        show();
                        if (callback != null) {
                            // top goes back unchanged, with the new step and related.
                            callback.invoke(top, step, related);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only an ApiException carries a server message for the toast.
                        super.onError(throwable);
                        if (throwable instanceof ApiException) {
                            ToastUtils.show(((ApiException) throwable).getErrorMessage());
                        }
                    }
                });
    }

    private void show() {
        praiseView.setText(related == 1 ? "已赞" : "赞");
        countView.setText(String.valueOf(step));
    }
}
