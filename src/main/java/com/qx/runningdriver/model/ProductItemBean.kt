/*
 * Describes one product entry, including its minimum rent, as a Serializable value with read-only
 * fields.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Unlike ProductDetailBean, modelId and productId are Strings here, and it carries moduleName
 * instead of rentList.
 */
data class ProductItemBean(
    val activityId: Any,
    val endDate: Any,
    val extensionDay: Int,
    val id: String,
    val image: String,
    val imagesVO: ImagesVO,
    val minimumRent: Int,
    val model: String,
    val modelId: String,
    val moduleName: Any,
    val productId: String,
    val productImages: List<String>,
    val startDate: Any,
    val type: Int,
    val typeDesc: String
):Serializable
