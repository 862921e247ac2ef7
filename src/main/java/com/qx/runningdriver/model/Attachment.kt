/*
 * Mutable attachment record whose defaulted fields give it a no-argument constructor.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Attachment(
    var name: String? = null,
    var refId: Int = 0,
    var refType: String? = null,
    var subType: String? = null,
    var url: String? = null
):Serializable
