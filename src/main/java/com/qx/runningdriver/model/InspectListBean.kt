/*
 * Carries a mutable InspectModel list and a nullable PreInspect, and is Serializable.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class InspectListBean(
    val list: MutableList<InspectModel>,
    val preAnnualInspect: PreInspect?
) : Serializable
