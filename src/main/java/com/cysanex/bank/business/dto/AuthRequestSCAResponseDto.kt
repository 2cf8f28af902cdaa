/*
 * Top-level envelope of an SCA auth request reply: status text, response container and error
 * string, each nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class AuthRequestSCAResponseDto(
  @SerializedName("status")
  val status: String?,
  @SerializedName("response")
  val response: AuthRequestSCAResponseContainerDto?,
  @SerializedName("error")
  val error: String?
)
