package com.qx.runningdriver.model

/**
 * related, step and top are var, so they can change after parsing; create_time is epoch
 * seconds (the adapters scale it), and voice_time looks like milliseconds from the sample.
 */
data class CommentBean(
        /**
         * comment_id : 3
         * content :
         * voice_time : 10000
         * comment_type : 8
         * create_time : 1539852073000
         * reward : 3
         */

        val comment_id: Int,
        val comment_type: Int,
        val content: String,
        val create_time: Long,
        val essence: Int,
        var related: Int,
        val reward: Int,
        var step: Int,
        var top: Int,
        val user_name: String,
        val user_pic: String,
        val voice_file: String,
        val voice_time: Int
)
