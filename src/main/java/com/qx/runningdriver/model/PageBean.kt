/*
 * Paging record that is not Serializable. Its total is a String, while page and total_page are
 * Ints.
 */
package com.qx.runningdriver.model

data class PageBean(
    val page: Int,
    val total: String,
    val total_page: Int
)
