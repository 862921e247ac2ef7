package com.qx.runningdriver.model

import app.common.config.MapDefaults
import java.io.Serializable

/**
 * 发现请求参数页面
 */
data class FindCommentRequestParams(
    var area_id: String = "",//区域
    var poi_type : String = "",//分类
    var sort : Int = 0,//排序
    var page:Int = 1,
    var page_size: Int = MapDefaults.pageSize
):Serializable
