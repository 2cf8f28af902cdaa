package com.cysanex.bank.common.model.sca.userinfo

/**
 * One attribute of the SCA user: its name and value.
 */
data class UserInfoSCAAttributesDto(
    val name: String,
    val value: String
)
