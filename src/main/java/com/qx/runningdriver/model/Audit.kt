/*
 * Wraps one required confirm-status description string, usable with Java serialization.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Audit(
    val confirmStatusDesc: String
):Serializable
