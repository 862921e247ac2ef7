/*
 * Immutable, Serializable set of four Int totals covering waiting count, integral, penalty and
 * count.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class ViolationRuleSummaryBean(
    val violationWaitCount: Int,
    val violationIntegral: Int,
    val violationPenalty: Int,
    val violationCount: Int
):Serializable
