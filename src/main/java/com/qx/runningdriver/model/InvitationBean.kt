/*
 * Serializable holder for a single description string.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class InvitationBean(
    val desc: String,
): Serializable
