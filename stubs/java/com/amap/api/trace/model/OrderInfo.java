// Stand-in for the AMap trace upload SDK (com.amap.api.trace), not served by any registry: only what this app uses.
package com.amap.api.trace.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The order being served: its id and status. */
public class OrderInfo {
    private final String orderId;
    private final int status;

    public OrderInfo(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public OrderInfo clone() {
        return new OrderInfo(orderId, status);
    }

    /** {"orderID", "status"}, the keys of the upload body. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderID", orderId).put("status", status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
