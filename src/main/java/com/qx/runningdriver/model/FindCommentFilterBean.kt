/*
 * Bundles three option lists: city categories, sort entries and type entries.
 */
package com.qx.runningdriver.model

data class FindCommentFilterBean(
    val city_category: List<FindCityCategory>,
    val sort: List<FindSort>,
    val type: List<FindType>
)
