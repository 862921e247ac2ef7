/*
 * Wraps a single mutable list of PoiFilter entries as one value.
 */
package com.qx.runningdriver.model

data class PoiItemFilterBean (
    val poi_filter: MutableList<PoiFilter>
)
