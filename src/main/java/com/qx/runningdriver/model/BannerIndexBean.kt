/*
 * Head banners come as a list, but exactly one mid banner.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class BannerIndexBean(
    val banner_head: List<BannerHead>,
    val banner_mid: BannerMid
):Serializable
