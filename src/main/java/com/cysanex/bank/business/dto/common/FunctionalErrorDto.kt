/*
 * Maps an error's "libelle" key to label; code is optional and defaults to null.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

class FunctionalErrorDto(
    @SerializedName("libelle")
    val label: String?,

    @SerializedName("code")
    val code: String? = null
)
