/*
 * Holds head and mid banner lists, each entry an image-URL pair.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class BannerBean(
    val banner_head: List<BannerHead>,
    val banner_mid: List<BannerMid>
):Serializable{
    data class BannerHead(
        val banner_img: String,
        val banner_url: String
    ):Serializable

    /**
     * Unlike top-level BannerMid, this one also carries a URL.
     */
    data class BannerMid(
        val banner_img: String,
        val banner_url: String
    ):Serializable
}
