package com.qx.runningdriver.model

import java.io.Serializable

/**
 * 文件描述：发现-评论列表item实体
 */
data class FindCommentItemBean(
    val comment_poi_id: Int,
    val comment_total: String,
    val content: String,
    val create_time: Long,
    val head_pic: String,
    var is_related: Int,
    val nickname: String,
    val poi_id: String,
    val poi_name: String,
    val reward: Int,
    val status: String,
    var step: Int = 0,//赞数量
    var top: Int = 0,
    val type: Int,
    val voice_file: String,
    val voice_time: Int?,// 语音时长
    val times_str : String,// 发表几天前
    val poi_category_name : String,  // 分类名称
    val poi_category_alias : String,  // 分类别名
    val stars:Int
):Serializable
