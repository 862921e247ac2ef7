package com.qx.runningdriver.model

/**
 * Coordinates and cityId are held as strings, so callers must parse them before doing any numeric
 * or map use.
 */
data class CityBean(
        /**
         * address : 中国河南省南阳市宛城区
         * cityName : 南阳市
         * longitude : 112.45589
         * cityId : 47
         * latitude : 32.99403
         */

        val address: String,
        val cityId: String,
        val cityName: String,
        val latitude: String,
        val longitude: String
)
