/*
 * Holds one bill line item with its type, status and amounts.
 */
package com.qx.runningdriver.model

/**
 * period and startDate are typed Any, so callers must cast them.
 */
data class BillDetailItemBean(
    val billStatus: Int,
    val billStatusDesc: String,
    val billType: Int,
    val billTypeDesc: String,
    val contractId: Int,
    val deduction: Int,
    val id: Int,
    val paymentFact: Int,
    val paymentPlan: Int,
    val period: Any,
    val periodId: Int,
    val startDate: Any
)
