/*
 * Jackson-mapped data classes for one SCA factor of a user: its type, four state flags, failure
 * and fallback counts, and optional detail objects for each channel.
 */
package com.cysanex.bank.common.model.sca.userinfo

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The five trailing fields are nullable with null defaults, so input that omits them still builds;
 * no check ties which one is filled to type.
 */
data class UserInfoSCAFactorDto(
    val type: UserInfoSCAFactorTypeDto,
    val available: Boolean,
    val enrolled: Boolean,
    val activated: Boolean,
    val unlocked: Boolean,
    val nbFailures: Int,
    val nbFallbacks: Int,
    @param:JsonProperty(required = false)
    val sms: UserInfoSCAFactorSmsDto? = null,
    @param:JsonProperty(required = false)
    val email: UserInfoSCAFactorEmailDto? = null,
    @param:JsonProperty(required = false)
    val password: UserInfoSCAFactorPasswordDto? = null,
    @param:JsonProperty(required = false)
    val scope: String? = null,
    @param:JsonProperty(required = false)
    val cc: UserInfoSCAFactorCcDto? = null
)
