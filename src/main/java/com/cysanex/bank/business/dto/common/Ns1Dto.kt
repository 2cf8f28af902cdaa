/*
 * Holds namespace attributes as strings and the typed payload found under the "return" key.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class Ns1Dto<T>(
    @SerializedName("-xmlns:ns1")
    val ns1: String?,
    @SerializedName("-xmlns:soap")
    val soap: String?,
    @SerializedName("return")
    val data: T
)
