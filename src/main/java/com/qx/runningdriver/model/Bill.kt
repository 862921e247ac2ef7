/*
 * Carries a bill's fee as a String, not a numeric type.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Bill(
    val price: String,//费用
):Serializable
