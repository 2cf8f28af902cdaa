package com.cysanex.bank.common.model.getuser

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Business error of the user document: its code and label, both absent when there is none.
 */
data class GetUserErreurFonctionnelle(
    @JsonProperty("code") val code: String?,
    @JsonProperty("libelle") val libelle: String?
)
