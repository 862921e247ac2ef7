package app.navi.dispatch;

import android.content.Context;

/**
 * A request to the search/weather service: T is what it is asked with (requestParam), V what it
 * answers. prepare() runs before it is sent.
 */
public abstract class BaseRequest<T, V> extends HttpRequest {
    public Context context;
    public T requestParam;

    /**
     * This constructor sets nothing, so context and requestParam stay null until assigned.
     */
    public BaseRequest(RequestBuilderHolder.Builder builder) {
    }

    public BaseRequest(Context context, T entity) {
        this.context = context;
        this.requestParam = entity;
    }

    public abstract void prepare() throws TaskException;
}
