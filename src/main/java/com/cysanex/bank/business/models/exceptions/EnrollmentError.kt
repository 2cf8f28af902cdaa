/*
 * Gson model of an enrollment error, with nullable code and label fields.
 */
package com.cysanex.bank.business.models.exceptions

import com.google.gson.annotations.SerializedName

data class EnrollmentError(@SerializedName("errorCode") val errorCode:String?,@SerializedName("errorLabel") val errorLabel:String?)
