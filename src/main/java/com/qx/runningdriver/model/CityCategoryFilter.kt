/*
 * Pairs an id and name with a mutable isSelected flag, false by default.
 */
package com.qx.runningdriver.model

data class CityCategoryFilter(
        val id: Int,
        val name: String,
        var isSelected: Boolean = false
)
