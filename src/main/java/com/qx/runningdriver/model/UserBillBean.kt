/*
 * Holds one billing record for a period: planned, paid and unpaid amounts, overdue and deduction
 * figures as Int, a status flag and description, and start, end, payment and audit times as Long
 * values.
 */
package com.qx.runningdriver.model

/**
 * Fields typed Any take any value, so callers must cast them before reading typed data.
 */
data class UserBillBean(
    val accountPeriodId: Int,
    val billStatus: Int,
    val billStatusDesc: String,
    val code: Int,
    val contractId: String,
    val contractNo: Any,
    val corpId: Any,
    val createrId: Int,
    val custId: Any,
    val custMobile: Any,
    val custName: Any,
    val debitBillItemId: Int,
    val deduction: Int,
    val endDate: Long,
    val gmtCreate: Long,
    val gmtModify: Long,
    val id: Int,
    val items: Any,
    val modelName: Any,
    val overdue: Int,
    val payTime: Long,
    val paymentFact: Int,
    val paymentPlan: Int,
    val period: Int,
    val plate: Any,
    val reductionAmount: Any,
    val startDate: Long,
    val status: Boolean,
    val unpaid: Int,
    val vehicleId: Any,
    val vinCode: Any
)
