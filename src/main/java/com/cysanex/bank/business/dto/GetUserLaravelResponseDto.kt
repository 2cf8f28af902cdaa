/*
 * Reply that pairs a token read from authenticationJWE with the user payload read from response.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserLaravelResponseDto(
   @SerializedName("authenticationJWE" ) val jweToken: String,
   @SerializedName("response" ) val userResponse : UserLaravelResponseDto

)
