/*
 * Wraps the single integer rules_no_num in an immutable, serializable data class.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Rules(
    val rules_no_num: Int
): Serializable
