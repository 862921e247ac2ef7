/*
 * Holds one order's details as an immutable data class that implements Serializable, so instances
 * can be passed wherever Java serialization is used.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Every field is a val, so changes go through copy, and equals, hashCode and toString cover all
 * constructor fields; hasDidiAccount is the only nullable field, and every other field must be
 * non-null.
 */
data class OrderDetailBean(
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
    val hasDidiAccount: Boolean?,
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
    val residencePermit: Boolean,    //居住证
    val service: Int,
    val tailPayment: Int,  // 尾款
    val tenancy: Int,    //租期
    val unitPrice: Int,
    val vehicleImage: String  //车辆图片
) : Serializable
