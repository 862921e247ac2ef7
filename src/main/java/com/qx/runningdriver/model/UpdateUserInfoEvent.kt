/*
 * Carries one mutable isUpdate flag, which has no default, so every construction must supply it.
 */
package com.qx.runningdriver.model

data class UpdateUserInfoEvent(
    var isUpdate: Boolean,
)
