/*
 * Wraps one login alias, so Jackson writes it as an object with a value field, not a bare string.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCAIdentityLoginAliasDto(
    val value: String
)
