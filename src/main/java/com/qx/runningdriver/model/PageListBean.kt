/*
 * Pairs one page of elements of any type T with its PageBean value.
 */
package com.qx.runningdriver.model

data class PageListBean<T>(
    val lists: List<T>,
    val pages: PageBean
)
