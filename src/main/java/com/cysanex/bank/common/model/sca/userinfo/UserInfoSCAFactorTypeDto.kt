/*
 * Closed set of four factor kinds used as UserInfoSCAFactorDto.type.
 */
package com.cysanex.bank.common.model.sca.userinfo

enum class UserInfoSCAFactorTypeDto {
    SMS, EMAIL, PASSWORD, CC
}
