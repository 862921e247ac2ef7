/*
 * Carries one place's coordinates, ETA figures, category, tags and counters, and implements
 * Serializable so instances can pass through Java serialization.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class PoiItemBean(
    val eta_distance: Float,
    val eta_duration: Float,
    val hot_comment_num: Int,
    val poi_id: String,
    val image: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val times_str: String,
    val address: String,
    val tags: MutableList<String>,
    val poi_category_id: Int,
    val poi_category_name: String,
    val poi_category_alias: String? = "",
    val red_packets_num: Int,
    val stars: Int

): Serializable
