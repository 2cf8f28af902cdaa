/*
 * Gson model of an SCA step's phase: status state, retry counter, fallback-factor flag, previous
 * result and security level, all nullable so missing keys stay null.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.google.gson.annotations.SerializedName

data class AuthRequestSCADataStepPhaseDto(
  @SerializedName("state")
  val state: TransactionStatusState?,
  @SerializedName("retryCounter")
  val retryCounter: Int?,
  @SerializedName("fallbackFactorAvailable")
  val fallbackFactorAvailable: Boolean?,
  @SerializedName("previousResult")
  val previousResult: String?,
  @SerializedName("securityLevel")
  val securityLevel: String?
)
