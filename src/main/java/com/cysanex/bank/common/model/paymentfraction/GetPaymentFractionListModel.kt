/*
 * Jackson maps the JSON "document" field onto this mutable PaymentFractionListModel wrapper.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.fasterxml.jackson.annotation.JsonProperty

data class GetPaymentFractionListModel(@JsonProperty("document") var paymentFractionListModel: PaymentFractionListModel)
