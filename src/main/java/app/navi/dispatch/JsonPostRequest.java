/*
 * Sends a JSON string as a UTF-8 POST body to a URL set by the caller. The setters store the URL,
 * body and params in fields, and the overridden getters read them back when the request runs.
 * Every request gets the same fixed headers, and an X-INFO header built from the stored context is
 * added unless it is switched off.
 */
package app.navi.dispatch;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JsonPostRequest extends HttpRequest {
    public Map<String, String> params = null;
    public String body;
    public String url = "";

    public Context context;

    public JsonPostRequest(Context context) {
        this.context = context;
    }

    @Override
    public byte[] getEntityBytes() {
        try {
            // Returns null when no body was set, and also when encoding fails, because the error
            // is only printed.
            if (body != null) return body.getBytes("UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getRequestHead() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json;charset=UTF-8");
        header.put("Connection", "Keep-Alive");
        header.put("Accept-Encoding", "gzip");
        header.put("User-Agent", "AMAP_Location_Trace_SDK_Android 1.0.0");

        // addInfoHeader starts as true, so X-INFO is sent unless setAddInfoHeader(false) was
        // called before the headers are built.
        if(addInfoHeader) {
            String signInfo = SignHelper.getInfoHeader(context);
            header.put("X-INFO", signInfo);
        }

        return header;
    }

    @Override
    public String getURL() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public boolean addInfoHeader = true;
    public void setAddInfoHeader(boolean addInfoHeader) {
        this.addInfoHeader = addInfoHeader;
    }
}
