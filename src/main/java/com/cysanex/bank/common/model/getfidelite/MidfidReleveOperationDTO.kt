/*
 * Jackson binds one entry of the wrapped operation list, and every field is nullable, so absent
 * keys become null.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class MidfidReleveOperationDTO(
    @JsonProperty("operation_date")
    val operationDate: String?,

    @JsonProperty("store_code")
    val storeCode: String?,

    @JsonProperty("operation")
    val operation: String?,

    @JsonProperty("return_code")
    val returnCode: String?,

    @JsonProperty("operation_line")
    val operationLine: String?,

    val location: String?,

    val benefits: MidfidReleveBenefitDTO?,
)
