/*
 * Holds the nested address of a contact; city has no annotation, so it binds by its own name.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class GetFideliteMidfidContactProxyResultContactObjectAddress(
    @JsonProperty("address_line_1")
    val addressLine1: String?,
    val city: String?
)
