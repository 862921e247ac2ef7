/*
 * Pairs a list of ReviewListsBean items with a Pages value, and is declared Serializable.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class WaitReviewBean(
    val list: List<ReviewListsBean>,
    val pages: Pages
):Serializable
