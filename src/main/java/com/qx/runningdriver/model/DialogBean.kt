/*
 * Wraps one content string in a Serializable immutable value object.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class DialogBean(
    val content: String
) : Serializable
