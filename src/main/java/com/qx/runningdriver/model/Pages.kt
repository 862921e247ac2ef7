/*
 * Serializable paging counts, where page is a String while total and total_page are Int.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Pages(
    val page: String,
    val total: Int,
    val total_page: Int
): Serializable
