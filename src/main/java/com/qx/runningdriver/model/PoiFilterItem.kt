/*
 * Immutable id, name and description triple; data class equality compares all three.
 */
package com.qx.runningdriver.model

data class PoiFilterItem(
    val desc: String,
    val id: Int,
    val name: String
)
