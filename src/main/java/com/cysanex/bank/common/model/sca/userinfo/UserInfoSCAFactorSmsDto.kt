/*
 * Detail object held in UserInfoSCAFactorDto.sms, with one required number string.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCAFactorSmsDto(
    val number: String
)
