/*
 * Holds the details of one contract as a single immutable value that can go through Java
 * serialization, since it implements Serializable.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor property. Fields typed Any are not non-null
 * Kotlin types the compiler can check. Java serialization throws at runtime if any of them holds
 * an object that is not itself Serializable.
 */
data class ContractDetailBean(
    val collectRentDay: Int,
    val contractId: Int,
    val contractNo: String,
    val contractStatus: String,
    val contractStatusDesc: String,
    val contractTotal: Int,
    val corpId: Int,
    val corpIdForVehicle: Any,
    val corpName: Any,
    val corpNameForVehicle: Any,
    val custId: Int,
    val custName: String,
    val endDate: Long,
    val engineNo: Any,
    val gmtCreate: Long,
    val idCard: String,
    val img: Any,
    val leftDays: Any,
    val market: String,
    val mobile: String,
    val modelName: String,
    val name: String,
    val operatorName: String,
    val orderType: String,
    val orderTypeStr: String,
    val ownerId: Any,
    val ownerName: Any,
    val payType: String,
    val payTypeDesc: String,
    val plate: String,
    val productId: Int,
    val productName: String,
    val productType: String,
    val productTypeDesc: String,
    val remark: Any,
    val rent: Int,
    val rentCount: Int,
    val rentTime: Int,
    val startDate: Long,
    val tel: String,
    val tenancy: Int,
    val unitPrice: Int,
    val vehicleId: Int,
    val vin: String
) : Serializable
