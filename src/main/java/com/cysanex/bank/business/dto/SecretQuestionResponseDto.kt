/*
 * Wraps the secret question text from JSON; it is null if the key is absent.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class SecretQuestionResponseDto(
    @SerializedName("secretQuestion")
    val secretQuestion: String?
)
