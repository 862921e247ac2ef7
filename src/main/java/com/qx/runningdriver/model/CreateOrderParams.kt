package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Every field is a mutable var with a default, so an empty instance can be built and filled in
 * step by step; productId uses -1 to mean no product chosen yet.
 */
data class CreateOrderParams(
    //当前城市id
    var cityId: String = "",
    //用户id
    var custId: String = "",
    //客户名称
    var custName: String = "",
    //滴滴用户
    var drip: String = "",
    //身份证号
    var idNo: String = "",
    //推荐人手机号
    var introduceMobile: String = "",
    //姓名
    var introduceName: String = "",
    //手机号
    var mobile: String = "",
    //个人征信授权书地址
    var personalCertificate: String = "",
    //产品id
    var productId: Int = -1,
    //产品类型
    var productListId: String = "",
    //备注
    var remarks: String = "",
    //工牌登记编号
    var rentId: String = ""
) : Serializable
