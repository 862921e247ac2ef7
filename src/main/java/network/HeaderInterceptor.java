/*
 * Adds device info, app version and JSON content-type headers to each request, with no
 * authorization; ServiceFactory.createClient registers the shared INSTANCE. It has no fields, so
 * one instance serves every client.
 */
package network;

import app.helper.AppUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class HeaderInterceptor implements Interceptor {

    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("User-Agent", AppUtils.getDeviceInfo());
        builder.addHeader("app-version-name", AppUtils.getVersionName());
        builder.addHeader("Content-type", "application/json; charset=UTF-8");
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
