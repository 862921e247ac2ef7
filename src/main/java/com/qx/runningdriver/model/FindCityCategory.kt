/*
 * Pairs a string id with a name, used as FindCommentFilterBean's city_category elements.
 */
package com.qx.runningdriver.model

data class FindCityCategory(
    val id: String,
    val name: String
)
