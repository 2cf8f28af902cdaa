/*
 * Collects an internet ID, password, mail, secret question and answer, and an email option, each
 * under a Gson key equal to its property name.
 */
package com.cysanex.bank.business.laravel.models.enrolement

import com.google.gson.annotations.SerializedName

/**
 * emailOption is the only Int. The five other fields are non-null strings, so Kotlin callers must
 * supply every one.
 */
data class PostEnrollmentCreationInputDto(
    @SerializedName("internetId")
    val internetId: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("mail")
    val mail: String,
    @SerializedName("secretQuestion")
    val secretQuestion: String,
    @SerializedName("secretAnswer")
    val secretAnswer: String,
    @SerializedName("emailOption")
    val emailOption: Int
)
