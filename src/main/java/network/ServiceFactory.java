/*
 * Static counterpart to ApiManager. At class load it builds one OkHttpClient carrying
 * AuthInterceptor, plus shared Gson converter and RxJava2 call adapter factories, and
 * createService builds Retrofit services on them for any base URL. The authorization value comes
 * from token on each request. toFieldMap flattens an object's own fields into a string map.
 */
package network;

import app.helper.AppLogger;
import app.helper.AppUtils;
import app.helper.FormatUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ServiceFactory {

    /**
     * AuthInterceptor reads this on every request, so assigning it changes the header for all
     * later calls.
     */
    public static String token = "";

    public static final OkHttpClient okHttpClient;

    public static final Converter.Factory converterFactory;

    public static final RxJava2CallAdapterFactory callAdapterFactory;

    static {
        // An instance is needed because the client builders are instance methods; the static block
        // runs once at class initialization, so the shared client exists before any createService
        // call.
        ServiceFactory serviceFactory = new ServiceFactory();
        okHttpClient = serviceFactory.createAuthClient();
        // Client without the authorization header; the result is not kept
        serviceFactory.createClient();
        converterFactory = GsonConverterFactory.create(FormatUtils.getGson());
        callAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    /**
     * The authorization interceptor is added before logging, so the logged request includes the
     * headers.
     */
    public final OkHttpClient createAuthClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoggingInterceptor interceptor = new LoggingInterceptor("Qx-Network");
        interceptor.setPrintLevel(AppUtils.isDebuggable() ? LoggingInterceptor.Level.BODY : LoggingInterceptor.Level.NONE);
        interceptor.setLogLevel(Level.INFO);

        builder.addInterceptor(AuthInterceptor.INSTANCE);

        return builder
                .addInterceptor(interceptor)
                .build();
    }


    /**
     * Same setup as createAuthClient, but with HeaderInterceptor, so no authorization header is
     * sent.
     */
    public final OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoggingInterceptor interceptor = new LoggingInterceptor("Qx-Network");
        interceptor.setPrintLevel(AppUtils.isDebuggable() ? LoggingInterceptor.Level.BODY : LoggingInterceptor.Level.NONE);
        interceptor.setLogLevel(Level.INFO);

        builder.addInterceptor(HeaderInterceptor.INSTANCE);

        return builder
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Every service shares okHttpClient and so carries the authorization header; each call builds
     * a new Retrofit instance and caches nothing.
     */
    public static final <T> T createService(String baseUrl, Class<T> clazz) {
        AppLogger.debugTagged("getServerApi");
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.client(okHttpClient);
        retrofit.baseUrl(baseUrl);
        retrofit.addConverterFactory(converterFactory);
        retrofit.addCallAdapterFactory(callAdapterFactory);

        return retrofit.build().create(clazz);
    }

    // Maps each non-null declared field to its value; non-string values are written as JSON
    public static final Map<String, String> toFieldMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        try {
            // getDeclaredFields covers only the object's own class, so inherited fields are left
            // out, while its static fields are included.
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                String fieldName = field.getName();
                Object fieldValueObj = field.get(obj);
                // Example: for fields name = "a" and note = null, the map is {name=a}, since null
                // values and serialVersionUID are skipped.
                if (fieldValueObj != null && !Intrinsics.areEqual(fieldName, "serialVersionUID")) {
                    String fieldValue;
                    if (fieldValueObj instanceof String) {
                        fieldValue = (String) fieldValueObj;
                    }
                    else {
                        fieldValue = FormatUtils.toJsonString(fieldValueObj);
                    }
                    map.put(fieldName, fieldValue);
                }
            }
        }
        catch (IllegalAccessException ex) {
            // The catch sits outside the loop, so one access failure ends the walk and the fields
            // mapped so far are returned.
            AppLogger.errorThrowable(ex);
        }
        return map;
    }
}
