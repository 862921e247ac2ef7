/*
 * Holds one bill record's fields as read-only values, and the many Any-typed ones can hold a value
 * of any type, so callers must check or cast before using them.
 */
package com.qx.runningdriver.model

data class PayItem(
    val billStatus: Int,
    val billStatusDesc: Any,
    val billType: Int,
    val billTypeDesc: String,
    val contractId: Int,
    val corpId: Any,
    val creatorId: Any,
    val creatorName: Any,
    val deduction: Int,
    val deductionDetails: Any,
    val gmtCreate: Long,
    val gmtModify: Long,
    val id: Int,
    val payTime: Any,
    val paymentFact: Int,
    val paymentPlan: Int,
    val period: Int,
    val periodId: Int,
    val price: Any,
    val refId: Any,
    val startDate: Any,
    val tenantId: Any
)
