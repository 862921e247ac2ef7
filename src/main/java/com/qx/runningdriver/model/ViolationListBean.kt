/*
 * Immutable record of one violation, with text fields for place, behavior, city and status, and
 * numeric fields for days, integral, penalty and time.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * As a data class with Serializable, it gets equals and copy over all nine fields and can go
 * through Java serialization.
 */
data class ViolationListBean(
    val overdueDays: Int,
    val violationAdress: String,
    val violationBehavior: String,
    val violationCityName: String,
    val violationIntegral: Int,
    val violationPenalty: Int,
    val violationStatus: String,
    val violationStatusDesc: String,
    val violationTime: Long
):Serializable
