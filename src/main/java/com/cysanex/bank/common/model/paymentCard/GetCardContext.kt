/*
 * Maps the "getCardContext" object, which sits between the proxy result and the response.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCardContext (
    @JsonProperty("getCardContextResponse") var getCardContextResponse: GetCardContextResponse?

    )
