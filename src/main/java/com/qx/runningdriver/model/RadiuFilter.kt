/*
 * A radius option with its label, whose isSelected flag starts false and can change.
 */
package com.qx.runningdriver.model

data class RadiuFilter(
    val radius:Int,
    val radius_desc:String,
    var isSelected:Boolean = false
)
