/*
 * Describes one bill together with its PayItem list; unlike BillListBean it is not Serializable
 * and uses Int ids.
 */
package com.qx.runningdriver.model

/**
 * Fields typed Any accept any non-null value, so callers must check the runtime type before using
 * contractNo, custName, plate or vinCode.
 */
data class BillPayInfoBean(
    val billStatus: Int,
    val contractId: Int,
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
    val items: List<PayItem>,
    val overdue: Int,
    val payTime: Long,
    val paymentFact: Int,
    val paymentPlan: Int,
    val period: Int,
    val plate: Any,
    val startDate: Long,
    val status: Boolean,
    val vinCode: Any
)
