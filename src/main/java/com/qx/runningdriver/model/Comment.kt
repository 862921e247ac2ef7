/*
 * Carries a single total_comment_num count and implements java.io.Serializable.
 */
package com.qx.runningdriver.model

import java.io.Serializable

data class Comment(
        /**
         * total_comment_num : 0
         */

        val total_comment_num: Int
) : Serializable
