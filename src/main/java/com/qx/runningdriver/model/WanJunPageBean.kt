/*
 * Generic page of T items with count, offset, current page and page size.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * pageCount is typed Any, so callers must check its runtime type before using it.
 */
data class WanJunPageBean<T>(
    val count: Int,
    val list: List<T>,
    val offset: Int,
    val pageCount: Any,
    val pageNow: Int,
    val pageSize: Int
):Serializable
