/*
 * Mutable inspection submit request; every field is nullable and defaults to false, zero or null,
 * with dates held as strings.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class InspectSubmitRequestBean(

    var behalf: Boolean? =false,
    var contractId: Int? = 0,
    var fee: Int? = 0,

    var inspectDate: String? = null,
    var inspectOffice: String? =null,
    var remark: String?=null,
    var validDate: String?=null,

    ): Serializable
