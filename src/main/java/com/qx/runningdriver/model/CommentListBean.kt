/*
 * Holds one page of comments as immutable serializable values: a list of items plus paging
 * counters, with no logic of their own.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class CommentListBean(
        val items: List<ItemsBean>,
        val pages: PagesBean
):Serializable{

    /**
     * All three counters are plain Ints with no checks, so their consistency depends on whoever
     * builds this object.
     */
    data class PagesBean(
            val total: Int,
            val total_page: Int,
            val page: Int
    ) : Serializable

    /**
     * Every field is non-null; create_time is the only Long.
     */
    data class ItemsBean(
            val poi_id:String,
            val poi_name:String,
            val comment_total:Int,
            val comment_id:String,
            val create_time:Long,
            val content:String,
            val essence:String,
            val top:Int,
            val step:Int,
            val user_name:String,
            val user_pic:String,
            val voice_file:String,
            val voice_time:Int,
            val comment_type:Int,
            val related:Int
    ):Serializable
}
