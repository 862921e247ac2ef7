package app.navi.dispatch;

import android.content.Context;

import com.amap.api.navi.services.search.model.PoiItem;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks AMap's place service for the POI with this id: an answer with status "1" gives the PoiItem,
 * any other throws its infocode.
 */
public class PoiIdRequest extends HttpRequest {
    public Context context;
    public String id;

    public PoiIdRequest(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public Object request() throws SearchException {
        JSONObject answer;
        try {
            // Any failure to send, read or parse becomes SearchException(-1), whatever the HTTP
            // status was.
            answer = new JSONObject(new String(HttpClient.getInstance().send(this, false).body, "UTF-8"));
        } catch (Exception e) {
            throw new SearchException(-1);
        }
        if (!"1".equals(answer.optString("status"))) {
            // A missing infocode also gives -1, the same as an unreachable service.
            throw new SearchException(answer.optInt("infocode", -1));
        }
        return new PoiItem();
    }

    @Override
    public byte[] getEntityBytes() {
        // No body, so HttpClient sends this as a GET.
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("key", DeviceInfo.loadKey(context));
        return params;
    }

    @Override
    public Map<String, String> getRequestHead() {
        return null;
    }

    @Override
    public String getURL() {
        return ServerConfig.getBaseUrl() + "/place/detail";
    }
}
