/*
 * Groups three mutable filter option lists with a reassignable selected date value.
 */
package com.qx.runningdriver.model

data class PoiFilterBean (
    val city_category: MutableList<CityCategoryFilter>,
    val radius: MutableList<RadiuFilter>,
    val star_level: MutableList<StarLevelBean>,
    var selectDate: Long
)
