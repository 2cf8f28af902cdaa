/*
 * Describes one ccFactors entry by type, status, app instance and name; remainingAttempts is held
 * as text, not a number.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCAFactorCcFactorsDto(
    val type: UserInfoSCAFactorCcFactorsTypeDto,
    val status: UserInfoSCAFactorCcFactorsStatusDto,
    val remainingAttempts: String,
    val appInstanceID: String,
    val friendlyName: String
)
