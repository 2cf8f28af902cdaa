/*
 * Detail object held in UserInfoSCAFactorDto.email, with one required address string.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCAFactorEmailDto(
    val address: String
)
