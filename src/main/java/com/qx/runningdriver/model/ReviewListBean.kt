/*
 * Serializable record of one review entry: its text, voice file, reward, status and category
 * fields.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * voice_time is the only nullable field, so readers must handle a missing value.
 */
data class ReviewListBean(val comment_id:String,val content:String,val create_time:Long,val poi_id:String,val poi_name
                          :String,val reward:Int,val status:Int,val type:Int,val voice_file:String,val voice_time:Int?
,val poi_category_name:String,val poi_category_alias:String,val poi_category_id:String):Serializable
