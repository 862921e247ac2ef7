/*
 * Serializable summary of a contract's order type, plate and validity date.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class InspectShowInfoBean(
    val contractId: Int,
    val orderType: String,
    val orderTypeDesc: String,
    val plate: String,
    val validDate: Long,
): Serializable
