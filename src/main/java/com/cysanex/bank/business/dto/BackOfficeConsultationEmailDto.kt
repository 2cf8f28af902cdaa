/*
 * Gson model of a back-office email entry: its type and address.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BackOfficeConsultationEmailDto(
  @SerializedName("email_type")
  val type: String?,
  @SerializedName("email_adresse")
  val email: String?
)
