/*
 * Groups the audit, bill, contract, order and rules values into one serializable record, and all
 * five must be supplied.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class SaasList(
    val audit: Audit,
    val bill: Bill,
    val contract: Contract,
    val order: Order,
    val rules: Rules
): Serializable
