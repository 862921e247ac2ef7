/*
 * Bundles a period id, an Int price and a pay type into a Serializable value.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class BillPayRequestParams(
    val periodId:String,
    val price:Int,
    val payType:Int
) : Serializable
