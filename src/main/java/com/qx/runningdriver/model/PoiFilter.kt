/*
 * Groups a list of PoiFilterItem entries under name, alias and desc strings.
 */
package com.qx.runningdriver.model

data class PoiFilter(
    val alias: String,
    val desc: String,
    val items: List<PoiFilterItem>,
    val name: String
)
