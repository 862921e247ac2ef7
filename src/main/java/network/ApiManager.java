/*
 * Builds and hands out one shared Retrofit setup for the app's API. getInstance lazily creates the
 * single ApiManager, whose constructor builds an OkHttpClient, a Gson-based converter factory and
 * an RxJava2 call adapter factory. getApiService then lazily creates the ApiService against
 * UrlConfig.baseUrl from those parts. Each request through the client gets device and JSON
 * headers, plus an Authorization header read from the token field at send time, so a new token
 * applies to later requests without rebuilding anything.
 */
package network;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.city.ApiService;
import app.session.UrlConfig;
import app.helper.AppUtils;
import app.helper.FormatUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.logging.Level;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiManager {

    /**
     * Read by the header interceptor on every request; while it is null or empty no Authorization
     * header is added.
     */
    public String token = "";
    public volatile static ApiManager instance;
    public static volatile ApiService apiService;
    public final OkHttpClient okHttpClient;
    public final Gson gson;
    public final Converter.Factory retrofitFactory;
    public final RxJava2CallAdapterFactory rxCallAdapterFactory;

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public ApiManager() {
        // The client's interceptor reads token from this same instance, and createService later
        // reads okHttpClient, so the client is built first.
        okHttpClient = createClient();
        gson = FormatUtils.getGson();
        retrofitFactory = GsonConverterFactory.create(gson);
        rxCallAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    /**
     * apiService is static and built once, with whatever UrlConfig.baseUrl holds on the first
     * call; a later change to baseUrl does not reach the cached service.
     */
    public ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiManager.class) {
                if (apiService == null) {
                    apiService = createService(UrlConfig.baseUrl, ApiService.class);
                }
            }
        }
        return apiService;
    }


    public final OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LoggingInterceptor interceptor = new LoggingInterceptor("Qx-Network");
        // Request and response bodies are logged only in debuggable builds.
        interceptor.setPrintLevel(AppUtils.isDebuggable() ? LoggingInterceptor.Level.BODY : LoggingInterceptor.Level.NONE);
        interceptor.setLogLevel(Level.INFO);

        // Application interceptors run in the order added, so these headers are already on the
        // request when the logging interceptor added below sees it.
        builder.addInterceptor(new Interceptor() {
                      @Override
                      public Response intercept(Interceptor.Chain chain) throws IOException {
                          Request request = chain.request();
                          Request.Builder builder = request.newBuilder();
                          builder.addHeader("User-Agent", AppUtils.getDeviceInfo());
                          builder.addHeader("Content-type", "application/json; charset=UTF-8");
                          if (!TextUtils.isEmpty(token)) {
                              builder.addHeader("Authorization", token);
                          }
                          builder.method(request.method(), request.body());
                          return chain.proceed(builder.build());
                      }
                  });

        return builder
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Each call builds a fresh Retrofit instance, but all of them share this manager's client,
     * converter and call adapter.
     */
    public final <T> T createService(String baseUrl, Class<T> clazz) {
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.client(okHttpClient);
        retrofit.baseUrl(baseUrl);
        retrofit.addConverterFactory(retrofitFactory);
        retrofit.addCallAdapterFactory(rxCallAdapterFactory);

        return retrofit.build().create(clazz);
    }
}
