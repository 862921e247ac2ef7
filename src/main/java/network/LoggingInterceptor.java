package network;

import app.helper.AppLogger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and response through AppLogger under its tag: the first line at BASIC,
 * headers too at HEADERS, bodies too at BODY. The java.util.logging level picks error or debug logs.
 */
public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String tag;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level logLevel = java.util.logging.Level.INFO;

    public enum Level { NONE, BASIC, HEADERS, BODY }

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) { this.printLevel = level; }

    public void setLogLevel(java.util.logging.Level level) { this.logLevel = level; }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // NONE skips every log line and body copy.
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + " " + request.url());
        // Enum order: HEADERS and BODY both print headers.
        if (printLevel.compareTo(Level.HEADERS) >= 0) {
            log(request.headers().toString());
        }
        RequestBody body = request.body();
        // Bodies are copied for the log only at BODY and only for text types.
        if (printLevel == Level.BODY && body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            log(buffer.readString(UTF8));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Elapsed time in ms: 250,000,000 ns / 1,000,000 = 250.
        log("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (printLevel.compareTo(Level.HEADERS) >= 0) {
            log(response.headers().toString());
        }
        ResponseBody responseBody = response.body();
        if (printLevel == Level.BODY && responseBody != null && isText(responseBody.contentType())) {
            // peekBody reads a copy, so the caller can still read the body. Long.MAX_VALUE copies
            // it whole.
            log(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }

    /** Form, JSON and other text bodies are logged; binary ones (uploads, apks) are not. */
    private static boolean isText(MediaType type) {
        // A body with no content type counts as text.
        return type == null || "text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded") || type.subtype().contains("xml");
    }

    private void log(String msg) {
        // WARNING and SEVERE log as errors; INFO, the default, logs as debug.
        if (logLevel.intValue() >= java.util.logging.Level.WARNING.intValue()) {
            AppLogger.error(tag, msg);
        } else {
            AppLogger.debug(tag, msg);
        }
    }
}
