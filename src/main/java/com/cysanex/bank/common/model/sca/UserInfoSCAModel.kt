/*
 * Mutable SCA user snapshot whose retryCounter is null unless it is passed.
 */
package com.cysanex.bank.common.model.sca

data class UserInfoSCAModel(
    var status: CloudCardUserStatus,
    var appInstanceId: String?,
    var phoneNumber: String?,
    var statusSms: CloudCardUserStatus,
    var retryCounter: Int? = null,
)
