package app.navi.dispatch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * "k1=v1&k2=v2", keys sorted (the order the signature is made over), values URL-encoded.
 */
public class ParamSerializer {
    public static String serialize(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            // The TreeMap copy sorts keys without changing the caller's map. A null key or value
            // throws.
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                // Only values are encoded, not keys: {b=x y, a=1} gives a=1&b=x+y.
                sb.append(sb.length() > 0 ? "&" : "").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
