/*
 * Holds mutable serializable parameters that default to an empty attachment list, refId 0 and a
 * null refType.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class UploadFileBindParam(
    var attachments: MutableList<Attachment> = arrayListOf(),
    var refId: Int = 0,
    var refType: String? = null,
): Serializable
