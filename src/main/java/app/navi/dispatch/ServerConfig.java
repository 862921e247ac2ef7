package app.navi.dispatch;

/**
 * Base URL of AMap's web services (weather, place search).
 */
public class ServerConfig {
    public static String getBaseUrl() {
        // Paths such as /place/detail are appended directly, so this must not end with a slash.
        return "https://restapi.amap.com/v3";
    }
}
