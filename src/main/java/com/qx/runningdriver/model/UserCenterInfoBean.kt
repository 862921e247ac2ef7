/*
 * Bundles user, paodan, saas_list and invitation sections plus a customer service phone into one
 * Serializable value.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class UserCenterInfoBean(
    val paodan: Paodan,
    val saas_list: SaasList,
    val user_info: UserInfo,
    val invitation: InvitationBean,
    val customer_service_phone: String
):Serializable
