// Stand-in for the AMap trace upload SDK (com.amap.api.trace), not served by any registry: only what this app uses.
package com.amap.api.trace.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The outcome of an upload; it starts as success, the server's errcode 10000. */
public class UploadErrorInfo {
    private int errorCode = 10000;
    private String errorMsg = "";
    private String errorDetail = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /** {"errcode", "errmsg", "errdetail"}, the keys of the server's answer. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("errcode", errorCode).put("errmsg", errorMsg).put("errdetail", errorDetail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
