/*
 * Carries the coordinates, adcode and paging for a nearby POI list query, with the page starting
 * at 1.
 */
package com.qx.runningdriver.model

import app.common.config.MapDefaults
import java.io.Serializable

data class NearbyPoiItemListParams(
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var adcode: String = "",
    var page: Int = 1,
    var page_size: Int = MapDefaults.pageSize
) : Serializable
