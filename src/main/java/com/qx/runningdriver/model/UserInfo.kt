/*
 * Holds a user's head_pic and username; it implements Serializable, so any added field must be
 * serializable too.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class UserInfo(
    val head_pic: String,
    val username: String
) : Serializable
