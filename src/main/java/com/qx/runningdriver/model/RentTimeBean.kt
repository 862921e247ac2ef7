/*
 * Immutable, Java-serializable value holder for a set of rent pricing and tenancy integers.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class RentTimeBean(
    val extensionTenancy: Int,
    val floatPrice: Int,
    val rentId: String,
    val tenancy: Int,
    val unitPrice: Int
) : Serializable
