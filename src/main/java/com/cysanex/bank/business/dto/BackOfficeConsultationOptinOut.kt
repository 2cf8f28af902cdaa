/*
 * Gson model of a back-office opt-in/opt-out entry: its value, type and canal, each a nullable
 * string.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BackOfficeConsultationOptinOut(
  @SerializedName("optinout_valeur")
  val value: String?,
  @SerializedName("optinout_type")
  val type: String?,
  @SerializedName("optinout_canal")
  val canal: String?
)
