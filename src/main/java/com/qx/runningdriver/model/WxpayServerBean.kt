/*
 * Immutable holder of six String values; unlike the other beans here it is not Serializable.
 */
package com.qx.runningdriver.model

data class WxpayServerBean(
    val nonceStr: String,
    val payId: String,
    val paySign: String,
    val prepayId: String,
    val signType: String,
    val timeStamp: String
)
