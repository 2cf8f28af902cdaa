/*
 * Binds a processing code, its label and an optional Obd to the JSON keys named in the
 * annotations.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only obd may be null; both String fields are declared non-null.
 */
data class PaymentFractionResponseModel (
        @JsonProperty("codeTraitement")
        val codeTraitement : String,
        @JsonProperty("libTraitement")
        val libTraitement : String,
        @JsonProperty("Obd")
        val obd : Obd?
)
