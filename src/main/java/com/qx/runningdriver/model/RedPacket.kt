/*
 * A Serializable red packet carrying only its total amount as an Int.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class RedPacket(val total_amount:Int): Serializable
