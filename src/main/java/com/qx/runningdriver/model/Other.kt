/*
 * Serializable record pairing a telephone string with a Double total and a completion flag.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Other(
    val tel: String,
    val total_amount: Double,
    val is_complete: Boolean
):Serializable {
}
