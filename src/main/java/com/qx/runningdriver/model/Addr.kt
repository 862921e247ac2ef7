/*
 * Pairs an address id and name with a mutable selection flag.
 */
package com.qx.runningdriver.model

data class Addr(
    val addrid: String = "",
    val name: String = "",
    var checkSelected: Boolean = false
)
