/*
 * Holds an immutable name and url pair as a serializable value.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class UploadPhotoBean(
    val name: String,
    val url: String
): Serializable
