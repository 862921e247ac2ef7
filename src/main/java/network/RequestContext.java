package network;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.base.BaseFragment;

import app.dialog.LoadingDialog;

/**
 * What a request is tied to (activity, fragment or plain context), the dialog shown while it
 * runs, its type and how often a failed call is retried. RequestComposer picks the chain from it.
 */
public class RequestContext {
    private BaseActivity activity;
    private BaseFragment fragment;
    private Context context;
    private LoadingDialog loadingDialog;
    private LifecycleOwner presenter;
    /**
     * type and retry stay 0 when their setters are not called.
     */
    private int type;
    private int retry;

    public BaseActivity getActivity() { return activity; }

    public BaseFragment getFragment() { return fragment; }

    public Context getContext() { return context; }

    public LoadingDialog getLoadingDialog() { return loadingDialog; }

    public LifecycleOwner getPresenter() { return presenter; }

    public int getType() { return type; }

    public int getRetry() { return retry; }

    /** Type and mode are one setting under two names. */
    public static class Builder {
        /**
         * One instance per builder: build() hands out this same object, so setters called after
         * build change a context already in use. Take a new Builder for each request.
         */
        private final RequestContext requestContext = new RequestContext();

        public Builder setActivity(BaseActivity activity) { requestContext.activity = activity; return this; }

        public Builder setFragment(BaseFragment fragment) { requestContext.fragment = fragment; return this; }

        public Builder setContext(Context context) { requestContext.context = context; return this; }

        public Builder setLoadingDialog(LoadingDialog dialog) { requestContext.loadingDialog = dialog; return this; }

        public Builder setPresenter(LifecycleOwner presenter) { requestContext.presenter = presenter; return this; }

        /**
         * Same field as setPresenter; whichever of the two is called last wins.
         */
        public Builder setCommonPresenter(LifecycleOwner presenter) { return setPresenter(presenter); }

        public Builder setType(int type) { requestContext.type = type; return this; }

        public Builder setMode(int mode) { return setType(mode); }

        /** How many times a call that failed for a reason other than the server's answer is repeated. */
        public Builder setRetry(int retry) { requestContext.retry = retry; return this; }

        public RequestContext build() { return requestContext; }
    }

    /**
     * Adds nothing to Builder; it is only another name for it, like the top-level
     * RequestContextBuilder.
     */
    public static class RequestContextBuilder extends Builder {
    }
}
