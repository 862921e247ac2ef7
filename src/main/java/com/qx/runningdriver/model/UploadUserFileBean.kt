/*
 * Wraps the single required file_url string in an immutable, serializable data class.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class UploadUserFileBean(
    val file_url: String
): Serializable
