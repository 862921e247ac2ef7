/*
 * Immutable order record with Java serialization support. Times are held as Long, money amounts as
 * whole Int values, and yes/no checks as Boolean. Being a data class, it compares and copies by
 * every constructor field.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Only tenancy and unitPrice may be null. Every other field is non-null, so each must be given a
 * value when the record is built.
 */
data class OrderListBean(
    val cancelDate: Long,
    val contact: String,
    val contactTelephone: String,
    val createDate: Long,
    val custId: Int,
    val custName: String,
    val deliveryTime: Int,
    val deposit: Int,
    val earnestMoney: Int,
    val firstPayment: Int,
    val hasDidiAccount: Boolean,
    val id: Int,
    val idNo: String,
    val introduceMobile: String,
    val introduceName: String,
    val manageFees: Int,
    val mobile: String,
    val modelName: String,
    val networkCarLic: Boolean,
    val orderNo: String,
    val orderStatus: Int,
    val orderStatusDesc: String,
    val payStatus: Int,
    val payTime: Long,
    val personalCertificate: String,
    val productName: String,
    val productType: String,
    val productTypeDesc: String,
    val remarks: String,
    val residencePermit: Boolean,
    val service: Int,
    val tailPayment: Int,
    val tenancy: Int?,
    val unitPrice: Int?,
    val vehicleImage: String
) : Serializable {
}
