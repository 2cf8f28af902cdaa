/*
 * Ties one ccID to its list of ccFactors entries.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCAFactorCcDto(
    val ccID: String,
    val ccFactors: List<UserInfoSCAFactorCcFactorsDto>
)
