/*
 * One head-banner entry: an image plus a URL, both required strings.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class BannerHead(
    val banner_img: String,
    val banner_url: String
):Serializable
