/*
 * A mid banner holding only an image string, no URL.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class BannerMid(
    val banner_img: String
):Serializable
