/*
 * Top of the chain: the "document" key, declared non-null, unlike every nested field.
 */
package com.cysanex.bank.common.model.paymentCard

import com.fasterxml.jackson.annotation.JsonProperty

data class GetCardContextResponseModel(
    @JsonProperty("document") var getCardContextDocumentModel: GetCardContextDocumentModel
)
