/*
 * Holds the response status "code" as a nullable string.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCardContextResponseStatus (
    @JsonProperty("code") var code: String?
    )
