package app.helper;

import com.google.gson.Gson;

/** JSON through one shared Gson. */
public class FormatUtils {
    /**
     * Gson instances are thread-safe, so one is shared by all callers.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() { return gson; }

    public static String toJson(Object obj) { return gson.toJson(obj); }

    /**
     * Same as toJson.
     */
    public static String toJsonString(Object obj) { return gson.toJson(obj); }

    /** An empty string or "null" gives null. */
    public static <T> T fromJson(String json, Class<T> clazz) { return gson.fromJson(json, clazz); }
}
