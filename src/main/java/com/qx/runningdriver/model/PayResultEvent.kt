/*
 * Carries one Int code, and because it is a var, holders can change it after construction.
 */
package com.qx.runningdriver.model

data class PayResultEvent(
    var code: Int
)
