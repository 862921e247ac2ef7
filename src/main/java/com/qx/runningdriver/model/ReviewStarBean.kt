/*
 * Holds five required string fields, including max and min, as one immutable, serializable value.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class ReviewStarBean(
    val id: String,
    val max: String,
    val min: String,
    val name: String,
    val title: String
) : Serializable
