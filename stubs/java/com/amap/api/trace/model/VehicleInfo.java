// Stand-in for the AMap trace upload SDK (com.amap.api.trace), not served by any registry: only what this app uses.
package com.amap.api.trace.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The traced vehicle: its id and type. */
public class VehicleInfo {
    private final String vehicleID;
    private final int vehicleType;

    public VehicleInfo(String vehicleID, int vehicleType) {
        this.vehicleID = vehicleID;
        this.vehicleType = vehicleType;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    @Override
    public VehicleInfo clone() {
        return new VehicleInfo(vehicleID, vehicleType);
    }

    /** {"vehicleID", "vehicleType"}, the keys of the upload body. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("vehicleID", vehicleID).put("vehicleType", vehicleType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
