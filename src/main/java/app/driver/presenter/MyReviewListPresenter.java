/*
 * Loads one page of the current user's reviews and passes them to a ReviewView. loadReviews builds
 * a RequestContext from the activity and its common presenter, asks for the given page with the
 * shared MapDefaults.pageSize, and delivers the list to showReviews, or calls showReviewError when
 * the request fails.
 */
package app.driver.presenter;

import android.content.Context;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.model.ReviewListBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.core.common.base.BasePresenter;
import app.core.common.base.BaseView;
import network.RequestComposer;
import network.RequestContext;
import app.core.common.observer.ResponseObserver;
import app.city.ApiProvider;
import app.common.config.MapDefaults;
import kotlin.jvm.internal.Intrinsics;

public final class MyReviewListPresenter extends BasePresenter<MyReviewListPresenter.ReviewView> {

    public MyReviewListPresenter(@NotNull Context context) {
        super(context);
    }

    /**
     * 加载评价列表
     */
    public final void loadReviews(@NotNull BaseActivity activity, int page) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        // The activity, its common presenter and mode 2 are handed to
        // RequestComposer.composeParams, which decides how the request is tied to the screen.
        RequestContext requestContext = new RequestContext.RequestContextBuilder().setActivity
                (activity).setCommonPresenter(activity.getCommonPresenter()).setMode(2).build();
        ApiProvider.getApi()
                .getMyComments(page, MapDefaults.pageSize)
                .compose(RequestComposer.composeParams(requestContext))
                .subscribe(new ResponseObserver<List<ReviewListBean>>() {
                    @Override
                    public void onSuccess(@NotNull List<ReviewListBean> results) {
                        // Unlike the error path and the other presenters here, success does not
                        // call super.onSuccess, so base success handling is skipped and the list
                        // goes straight to the view.
                        Intrinsics.checkParameterIsNotNull(results, "results");
                        view.showReviews(results);
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                        // Base error handling runs before the view is told to show its error
                        // state.
                        super.onError(throwable);
                        view.showReviewError();
                    }
                });
    }

    /**
     * Callbacks for the review list screen: the page's reviews, or a signal that loading failed.
     */
    public interface ReviewView extends BaseView {

        void showReviews(@NotNull List<ReviewListBean> reviewListBeans);

        void showReviewError();
    }
}
