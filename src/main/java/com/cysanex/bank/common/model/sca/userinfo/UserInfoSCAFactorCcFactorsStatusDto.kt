/*
 * Status values for a ccFactors entry; VALID is the only constant.
 */
package com.cysanex.bank.common.model.sca.userinfo

enum class UserInfoSCAFactorCcFactorsStatusDto {
    VALID
}
