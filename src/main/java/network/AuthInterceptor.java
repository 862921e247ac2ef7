/*
 * Adds device, app version, JSON content-type and authorization headers to each request it sees;
 * ServiceFactory registers the shared INSTANCE on its authenticated client. The token is read from
 * ServiceFactory.token on every request, so an update applies from the next call on.
 */
package network;

import app.helper.AppUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AuthInterceptor implements Interceptor {

    public static final AuthInterceptor INSTANCE = new AuthInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("User-Agent", AppUtils.getDeviceInfo());
        builder.addHeader("app-version-name", AppUtils.getVersionName());
        builder.addHeader("Content-type", "application/json; charset=UTF-8");
        // Unlike ApiManager, the header is added even when the token is empty.
        builder.addHeader("authorization", ServiceFactory.token);
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
