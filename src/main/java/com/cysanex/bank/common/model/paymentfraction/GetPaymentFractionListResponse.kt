/*
 * Jackson reads the JSON "ResponseDTS" field into paymentFractionList, which is declared nullable
 * so that field may be null.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.fasterxml.jackson.annotation.JsonProperty

data class GetPaymentFractionListResponse(
    @JsonProperty("ResponseDTS") val paymentFractionList: PaymentFractionResponseModel?
)
