/*
 * Holds one product's details and rent list as a Serializable value with read-only fields.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Serializing succeeds only if the nested ImagesVO and RentTimeBean values are serializable too;
 * the Any fields accept any non-null value.
 */
data class ProductDetailBean(
    val activityId: Any,
    val endDate: Any,
    val extensionDay: Int,
    val id: String,
    val image: String,
    val imagesVO: ImagesVO,
    val model: String,
    val modelId: Int,
    val productId: Int,
    val productImages: List<String>,
    val rentList: List<RentTimeBean>,
    val startDate: Any,
    val type: Int,
    val typeDesc: String
):Serializable
