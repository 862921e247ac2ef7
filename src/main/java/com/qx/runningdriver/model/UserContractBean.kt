/*
 * Describes one customer contract as an immutable data class, pairing each status code with its
 * description text and storing startDate, stratDate and endDate as Long values.
 */
package com.qx.runningdriver.model

/**
 * Only modelName is declared nullable; the fields typed Any have no fixed shape, so code reading
 * them must check or cast before use.
 */
data class UserContractBean(
    val activityId: Int,
    val billStatus: Any,
    val billStatusDesc: Any,
    val contractNO: String,
    val contractStatus: String,
    val contractStatusDesc: String,
    val corpId: Any,
    val corpName: Any,
    val currentPeriod: Any,
    val custId: Int,
    val custMobile: String,
    val custName: String,
    val endDate: Long,
    val id: Int,
    val img: Any,
    val lastDate: Any,
    val modelId: Any,
    val modelName: String?,
    val number: Int,
    val overdueCount: Any,
    val overdueDays: Any,
    val paymentFact: Any,
    val paymentPlan: Any,
    val plate: String,
    val price: Int,
    val productId: Int,
    val productType: String,
    val productTypeDesc: String,
    val rentTime: Int,
    val service: Int,
    val startDate: Long,
    val stratDate: Long,
    val unpaymentCount: Any,
    val vehicleId: Int
)
