package app.core.common.base;

import android.content.Context;

/**
 * Holds the context and the view. Screens create their presenter with themselves as the context,
 * so a context that is a BaseView is also taken as the view until attachView sets another one.
 */
public class BasePresenter<V extends BaseView> {
    protected V view;
    protected Context context;

    @SuppressWarnings("unchecked")
    public BasePresenter(Context context) {
        this.context = context;
        // Otherwise view stays null until attachView, and presenter calls on it would throw.
        if (context instanceof BaseView) {
            // Only BaseView is checked, not V. A screen of another view type fails later, where
            // view is used.
            this.view = (V) context;
        }
    }

    public void attachView(V view) {
        this.view = view;
    }
}
