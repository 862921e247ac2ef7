/*
 * Holds one entry's text content with its date, kept as a string.
 */
package com.qx.runningdriver.model

data class ContractLogBean(
    val content: String,
    val dateStr: String
)
