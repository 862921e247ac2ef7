/*
 * Holds two lists; only the city category list is declared mutable.
 */
package com.qx.runningdriver.model

data class ReviewFilterBean(val addr_list: List<Addr>, val city_category_list: MutableList<CityCategory>)
