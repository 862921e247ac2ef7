/*
 * Serializable record holding a plate string, an interval count and a Long date.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class PreInspect (
    val intervalDay : Int,// 间隔天数
    val plate :String,
    val validDate : Long
): Serializable
