/*
 * Detail object held in UserInfoSCAFactorDto.password; scope and validFrom are both required
 * strings.
 */
package com.cysanex.bank.common.model.sca.userinfo

/**
 * validFrom stays an unparsed string; no date parsing happens here.
 */
data class UserInfoSCAFactorPasswordDto(
    val scope: String,
    val validFrom: String
)
