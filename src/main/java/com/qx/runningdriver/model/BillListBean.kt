/*
 * Holds one billing period of a contract as an immutable Serializable record, with dates as Long
 * values and payment amounts as Int.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Equality, hashCode and copy use every constructor field; overdue is the only nullable one, so
 * readers must handle null.
 */
data class BillListBean(
    val billDate: Long,
    val billStatus: Int,
    val collectDate: Long,
    val contractId: String,
    val contractNo: String,
    val corpId: Int,
    val custId: Int,
    val custMobile: String,
    val custName: String,
    val deduction: Int,
    val endDate: Long,
    val id: String,
    val overdue: Int?, //逾期()
    val payTime: Long,
    val paymentFact: Int,  //实付款()
    val paymentPlan: Int,   //应付款()
    val period: Int,   //第几期
    val plate: String,  //车牌
    val startDate: Long  //开始时间
) : Serializable
