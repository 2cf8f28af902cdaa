/*
 * Gson-mapped session data from an SCA auth request: token, state, client, login hint, issuer, acr
 * value, authentication time and expiry, each left null when its key is absent.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class AuthRequestSCADataResponseJsonResponseDto(
  @SerializedName("sessionTokenID")
  val sessionTokenID: String?,
  @SerializedName("state")
  val state: String?,
  @SerializedName("clientID")
  val clientID: String?,
  @SerializedName("loginHint")
  val loginHint: String?,
  @SerializedName("issuerName")
  val issuerName: String?,
  @SerializedName("acrValue")
  val acrValue: String?,
  @SerializedName("authenticationTime")
  val authenticationTime: Long?,
  @SerializedName("expiresIn")
  val expiresIn: Int?
)
