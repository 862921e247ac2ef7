package com.qx.runningdriver.model

/**
 * 司机用户违规信息
 */
data class UserViolationInfoBean(
    val violationCount: Int,
    val violationIntegral: Int,
    val violationPenalty: Int,
    val violationWaitCount: Int
)
