/*
 * Pairs one Comment with one RedPacket in a single Serializable value.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Paodan(
    val comment: Comment,
    val red_packet: RedPacket
) : Serializable
