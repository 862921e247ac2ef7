/*
 * Serializable record of a point of interest with its coordinates, distance, star count and tags.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * tags is declared mutable, and data-class equality and hashing read its contents, so editing it
 * changes both.
 */
data class ReviewListsBean(val image:String,val poi_id:String,val poi_name:String,val tags:MutableList<String>,
                           val times_str:String,val star:Int,val lon:Double,val lat:Double,val distance:Int,
                           val poi_category_name : String) : Serializable
