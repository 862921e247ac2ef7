/*
 * Serializable bundle of coordinates, area codes, a category id and a page number.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class ReviewParams(val lon: Double, val lat: Double, val adcode: String, val city_code: Int,
                        val city_category_id: Int, val page: Int) : Serializable
