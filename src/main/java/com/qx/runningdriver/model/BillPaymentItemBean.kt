package com.qx.runningdriver.model

/**
 * 功能：交款记录item
 */
data class BillPaymentItemBean(
        /**
         * amount : 2
         * payTypeDesc : 收到现金
         * payTime : 1539249253000
         * remark :
         * id : 1
         */

        val amount: Int,
        val id: Int,
        val opName: String,
        val payTime: Long,
        val payTypeDesc: String,
        val remark: String
)
