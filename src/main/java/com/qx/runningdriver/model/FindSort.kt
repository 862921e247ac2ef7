/*
 * Pairs a display name with an integer id; equality compares both fields.
 */
package com.qx.runningdriver.model

data class FindSort(val name: String, val id: Int)
