/*
 * One identity entry per instance: application, login, display name and activated flag, all
 * required.
 */
package com.cysanex.bank.common.model.sca.userinfo

data class UserInfoSCAIdentitiesDto(
    val application: String,
    val login: String,
    val friendlyName: String,
    val activated: Boolean
)
