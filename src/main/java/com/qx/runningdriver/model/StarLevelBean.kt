/*
 * Pairs a star level with its description, while the mutable isSelected flag starts false.
 */
package com.qx.runningdriver.model

data class StarLevelBean(
    val star_level: Int,
    val star_level_desc: String,
    var isSelected:Boolean = false
)
