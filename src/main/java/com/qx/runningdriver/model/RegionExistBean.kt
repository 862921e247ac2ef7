/*
 * A Serializable value holding a region adcode with an info message and status.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class RegionExistBean(
    val adcode: String,
    val info: String,
    val status: Int
): Serializable
