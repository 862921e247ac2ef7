package com.qx.runningdriver.model

import java.io.Serializable

/**
 * 司机用户详细信息
 */
data class UserInfoDetailBean(
    val age: Int,
    val bank_card: String,
    val bank_name: String,
    val driver_license_img: String,
    val emergency_contact: String,
    val emergency_contact_phone: String,
    val head_pic: String,
    val id_card_img_back: String,
    val id_card_img_front: String,
    val network_carIssue_img: String,
    val uid: Int,
    val username: String,
    val vehicle_license_img_back: String,
    val vehicle_license_img_front: String,
    val vehicle_no: String
) : Serializable
