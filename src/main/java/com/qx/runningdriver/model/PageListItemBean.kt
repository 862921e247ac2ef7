/*
 * Same shape as PageListBean, except the element list is named items.
 */
package com.qx.runningdriver.model

data class PageListItemBean<T>(
    val items: List<T>,
    val pages: PageBean
)
