/*
 * Pairs an integer status with an integer count, both read-only after construction.
 */
package com.qx.runningdriver.model

data class PoiHotPagBean(
    val status: Int,
    val num: Int
)
