/*
 * Maps a card opposition reply and decides whether it succeeded.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostCardOppositionResponseDto(
        @SerializedName("cardNumber")
        val cardNumber: String,
        @SerializedName("codeRetour")
        val returnCode: String?,
        @SerializedName("oppoRef")
        val oppoRef: String?,
        @SerializedName("stamp")
        val stamp: String?
) {
    /**
     * Both checks must pass: codeRetour equals "0" and oppoRef is non-empty. A null oppoRef makes
     * the ?. call give null, which is not true, so "0" with a null oppoRef is a failure.
     */
    fun isSuccess() = (returnCode == "0" && oppoRef?.isNotEmpty() == true)
}
