/*
 * Holds an id and name, plus a mutable checkSelected flag defaulting to false.
 */
package com.qx.runningdriver.model

data class CityCategory(
        val id: Int,
        val name: String = "",
        var checkSelected: Boolean = false
)
