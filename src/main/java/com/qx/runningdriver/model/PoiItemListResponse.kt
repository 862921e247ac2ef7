/*
 * Pairs paging information with a mutable list of PoiItemBean results.
 */
package com.qx.runningdriver.model

data class PoiItemListResponse(
    val pages: Pages,
    val poi_list: MutableList<PoiItemBean>
)
