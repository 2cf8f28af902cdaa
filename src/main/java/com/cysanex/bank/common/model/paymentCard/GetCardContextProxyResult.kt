/*
 * Maps the "getCardContext" key found under a document's "ProxyResult".
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCardContextProxyResult (
    @JsonProperty("getCardContext") var getCardContext: GetCardContext?
    )
