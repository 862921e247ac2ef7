/*
 * Base for weather requests that passes the context and parameter entity to BaseRequest, returns
 * that entity, and targets the weather info path on the configured base URL.
 */
package app.navi.dispatch;

import android.content.Context;

public abstract class WeatherRequest<T, V> extends BaseRequest<T, V> {
    public WeatherRequest(Context context, T entity) {
        super(context, entity);
    }

    public T getRequest() {
        return super.requestParam;
    }

    @Override
    public String getURL() {
        return ServerConfig.getBaseUrl() + "/weather/weatherInfo?";
    }
}
