/*
 * Pairs a string id with a display name; equality compares both fields.
 */
package com.qx.runningdriver.model

data class FindType(val id: String, val name: String)
