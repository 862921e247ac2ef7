/*
 * One bill deduction: integer amount, item type and its description.
 */
package com.qx.runningdriver.model

data class BillDeductionBean(
    val amount: Int,
    val billItemType: String,
    val billItemTypeDesc: String
)
