/*
 * Holds the filters for a nearby POI request, with a clone that copies every field.
 */
package com.qx.runningdriver.model

data class NearbyPoiRequest(
    var adcode: String = "",
    var city_category: Int = 0,
    var lon: Double = 0.0,
    var lat: Double = 0.0,
    var radius: Int = 0,
    var star_level: Int = 0, //poi星级
    var time_int: Int =-1   //营业时间
) : Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies each field, and all of them are numbers or Strings, so setting a
        // field on the copy leaves the original unchanged.
        return super.clone()
    }
}
