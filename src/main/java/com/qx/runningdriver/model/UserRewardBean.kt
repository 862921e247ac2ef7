package com.qx.runningdriver.model

import java.io.Serializable

/**
 * 司机用户奖励积分bean
 */
data class UserRewardBean(
    val items: List<Item>,
    val other: Other
) : Serializable
