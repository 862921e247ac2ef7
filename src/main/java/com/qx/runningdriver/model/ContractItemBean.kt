package com.qx.runningdriver.model

/**
 * Fields typed Any accept whatever shape the source supplies, so reading them needs a runtime type
 * check or cast. Both startDate and stratDate exist as separate Long fields; they are independent
 * values. Only img is nullable, so every other field must be present when an instance is built.
 */
data class ContractItemBean(
    val activityId: Int,//关联的活动ID
    val billStatus: Any,
    val billStatusDesc: Any,
    val contractNO: String,//合同编号
    val contractStatus: String,//合同状态
    val contractStatusDesc: String,//合同状态名称
    val corpId: Any,//商户ID
    val corpName: Any,//商户名称
    val currentPeriod: Any,
    val custId: Int,//用户ID
    val custMobile: String,//用户手机号
    val custName: String,//用户名称
    val deduction: Any,
    val endDate: Long,//合同结束时间
    val id: String,
    val img: String?,//主图
    val lastDate: Any,
    val modelId: Any,
    val modelName: String,//车型名称
    val number: Any,
    val overdueCount: Any,
    val overdueDays: Any,
    val paymentFact: Any,
    val paymentPlan: Any,
    val plate: String,//车牌号
    val price: Int,//初始报价-价钱
    val productId: Int,//商品ID
    val productType: String,//商品类型
    val productTypeDesc: String,//商品类型
    val rentTime: Int,//租期
    val service: Int,
    val startDate: Long,//合同开始时间
    val stratDate: Long,
    val unpaymentCount: Any,
    val vehicleId: Int //车辆ID
)
