/*
 * Holds the details of one bill as an immutable data class, nesting its deduction records and
 * per-item lines as lists of other beans.
 */
package com.qx.runningdriver.model

/**
 * Generated equals, hashCode and copy cover every constructor field, including both lists.
 */
data class BillDetailBean(
    val allowPayment: Boolean,
    val billDate: Long,
    val billStatus: Int,
    val collectDate: Long,
    val contractId: String,
    val contractNo: String,
    val corpId: Any,
    val custId: Any,
    val custMobile: String,
    val custName: String,
    val deduction: Int,  //减免费用
    val deductions: List<BillDeductionBean>,// 减免信息
    val endDate: Long,
    val id: Int,
    val items: List<BillDetailItemBean>,
    val overdue: Int,//滞纳金
    val payTime: Long,
    val paymentFact: Int,// 实收金额
    val paymentPlan: Int,// 应收金额
    val period: String,// 期数
    val plate: String,
    val startDate: Long
)
