/*
 * Holds one vehicle inspection record (audit status, fee, inspection and validity dates, office,
 * plate, rejection reason) as a serializable value.
 */
package com.qx.runningdriver.model

import java.io.Serializable

/**
 * Only these nine properties take part in the generated equals, hashCode, toString and copy; fee,
 * validDate and reasonForRejection may be null.
 */
data class InspectModel(
    val auditStatus: Int,
    val auditStatusDesc: String,
    val behalf: Boolean,

    val fee: Int?,
    val inspectDate: Long,
    val inspectOffice: String,
    val plate: String,
    val validDate: Long?,
    val reasonForRejection: String?,

    ) : Serializable

{
    // Accepts a wider field set but forwards only the nine kept values, discarding the rest;
    // through this path fee, validDate and reasonForRejection cannot be null.
    constructor(
        auditStatus: Int,
        auditStatusDesc: String,
        behalf: Boolean,
        confirmStatus: Int,
        confirmStatusDesc: String,
        vehicleType: Int,
        vehicleClass: Int,
        useType: Int,
        cityCode: Int,
        brandCode: Int,
        engineNo: String,

        fee: Int,
        issueDate: Long,
        expireDate: Long,
        seatCount: Int,

        inspectDate: Long,
        inspectOffice: String,
        transferred: Boolean,

        mileage: Int,
        year: Int,
        createTime: Long,
        urgent: Boolean,
        operatorUser: Any,
        plate: String,

        checkCount: Int,
        reviewed: Boolean,
        reasonForRejection: String,
        remark: String,
        grade: Int,

        region: Int,
        channel: Int,
        validDate: Long,
        sortOrder: Int,
        vinCode: String
    ) : this(auditStatus, auditStatusDesc, behalf, fee, inspectDate, inspectOffice, plate, validDate, reasonForRejection)

}
