/*
 * Groups one user's identities, attributes and factors as lists under a single userID.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCADto(
    val userID: String,
    val identities: List<UserInfoSCAIdentitiesDto>,
    val attributes: List<UserInfoSCAAttributesDto>,
    val factors: List<UserInfoSCAFactorDto>
)
