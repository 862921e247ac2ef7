package com.qx.runningdriver.model

import java.io.Serializable

//订单跟踪
data class Order(
    val orderStatusDesc: String
) : Serializable
