/*
 * Builds RxJava transformers that unwrap the BaseModel envelope into its data and tie the request
 * to a screen. compose picks one path from the RequestContext: activity first, then fragment, then
 * plain context. Each path attaches LifecycleRequest, maps to getData, subscribes on the io
 * scheduler and delivers on the main thread. The activity and fragment paths also show the loading
 * dialog on subscribe, dismiss it when the stream ends, and bind the stream to the owner's
 * presenter. The other methods fill a RequestContext.Builder with an owner, an optional loading
 * dialog and a type number, then call compose.
 */
package network;

import android.content.Context;

import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.base.BaseFragment;
import com.qx.commonlib.model.BaseModel;

import app.dialog.LoadingDialog;
import app.helper.AppLogger;
import lib.lifecycle.LifecycleTransformers;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RequestComposer {

    /**
     * When both an activity and a fragment are set, the activity path wins; with none of the three
     * set, the exception is thrown when compose is called, not on subscribe.
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> compose(final RequestContext requestContext) {
        BaseActivity baseActivity = requestContext.getActivity();
        BaseFragment baseFragment = requestContext.getFragment();
        LoadingDialog loadingDialog = requestContext.getLoadingDialog();
        Context context = requestContext.getContext();
        // 通过是否存在Act决定走的方式
        if (baseActivity != null) {
            // The loading dialog may be null, such as from composeActivity, which sets none; the
            // show and dismiss steps check for that.
            return baseModelObservable -> baseModelObservable
                    .compose(LifecycleRequest.attach(baseActivity, requestContext))
                    .map(BaseModel::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(observable -> observable
                            .doOnSubscribe(disposable -> {
                                AppLogger.debugTagged("activity show");
                                if (loadingDialog != null) loadingDialog.show();
                            }).doFinally(() -> {
                                AppLogger.debugTagged("activity show");
                                if (loadingDialog != null) loadingDialog.dismiss();
                            }))
                    .compose(LifecycleTransformers.bindActivity(baseActivity.getCommonPresenter()));
        }
        else if (baseFragment != null) {
            return baseModelObservable -> baseModelObservable
                    .compose(LifecycleRequest.attach(baseFragment.getActivity(), requestContext))
                    .map(BaseModel::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(observable -> observable
                            .doOnSubscribe(disposable -> {
                                AppLogger.debugTagged("baseFragment show");
                                if (loadingDialog != null) loadingDialog.show();
                            }).doFinally(() -> {
                                AppLogger.debugTagged("baseFragment dismiss");
                                if (loadingDialog != null) loadingDialog.dismiss();
                            }))
                    .compose(LifecycleTransformers.bindFragment(baseFragment.getCommonPresenter()));
        }
        else if (context != null) {
            // The context path has no loading dialog and no presenter binding.
            return baseModelObservable -> baseModelObservable
                    .compose(LifecycleRequest.attach(context, requestContext))
                    .map(BaseModel::getData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        else {
            throw new RuntimeException("lifeCycleComposer not find");
        }
    }

    /**
     * Type 3 with the fragment's loading dialog; composeFragmentFull differs only in using type 2.
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> composeFragmentStrict(BaseFragment fragment) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setFragment(fragment);
        builder.setLoadingDialog(fragment.getLoadingDialog());
        builder.setType(3);
        return compose(builder.build());
    }

    public static <T> ObservableTransformer<BaseModel<T>, T> composeFragmentFull(BaseFragment fragment) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setFragment(fragment);
        builder.setLoadingDialog(fragment.getLoadingDialog());
        builder.setType(2);
        return compose(builder.build());
    }

    public static <T> ObservableTransformer<BaseModel<T>, T> composeActivityFull(BaseActivity activity) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setActivity(activity);
        builder.setLoadingDialog(activity.getLoadingDialog());
        builder.setType(2);
        return compose(builder.build());
    }

    /**
     * For callers that already built a RequestContext.
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> composeParams(RequestContext requestContext) {
        return compose(requestContext);
    }

    /**
     * Type 1 with no loading dialog; composeContextFull differs only in using type 3.
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> composeContext(Context context) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setContext(context);
        builder.setType(1);
        return compose(builder.build());
    }

    public static <T> ObservableTransformer<BaseModel<T>, T> composeContextFull(Context context) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setContext(context);
        builder.setType(3);
        return compose(builder.build());
    }

    public static <T> ObservableTransformer<BaseModel<T>, T> composeActivity(BaseActivity activity) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setActivity(activity);
        builder.setType(1);
        return compose(builder.build());
    }

    public static <T> ObservableTransformer<BaseModel<T>, T> composeFragment(BaseFragment fragment) {
        RequestContext.Builder builder = new RequestContext.Builder();
        builder.setFragment(fragment);
        builder.setType(1);
        return compose(builder.build());
    }
}
