package app.navi.dispatch;

import java.util.Map;

/**
 * What HttpClient sends: the URL, the query params, the headers and the body (none means a GET).
 * unverified marks a request made before the key was accepted once.
 */
public abstract class HttpRequest {
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection takes them: 20000 is 20 s.
     */
    public int connectionTimeout = 20000;
    public int soTimeout = 20000;
    public boolean unverified = false;

    /**
     * null means a GET; HttpClient posts any non-null array.
     */
    public abstract byte[] getEntityBytes();

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getRequestHead();

    public abstract String getURL();

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void setUnverified(boolean unverified) {
        this.unverified = unverified;
    }
}
