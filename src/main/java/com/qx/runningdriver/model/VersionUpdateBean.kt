package com.qx.runningdriver.model

import java.io.Serializable

/**
 * 新版本bean
 */
data class VersionUpdateBean(
     val message: String,
     val version_number: String,
     val download_address:String,
     val is_force:String,
     val version_code: Int
):Serializable
