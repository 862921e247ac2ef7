/*
 * Serializable record with id, amount, content, place name, status, type and creation time, the
 * latter held as a string.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Item(
    val amount: String,
    val content: String,
    val created_at: String,
    val id: Int,
    val poi_name: String,
    val status: Int,
    val type: Int
):Serializable
