package com.qx.runningdriver.model

import java.io.Serializable

/**
 *  合同状态
 */
data class Contract(
        val contractStatusDesc: String
) : Serializable
