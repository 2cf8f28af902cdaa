/*
 * Pairs an optional balance with an optional list of expiry balances read from "expiry_balances".
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class Balance(
        val balance: Float?,
        @JsonProperty("expiry_balances")
        val expiryBalances: List<ExpiryBalance>?
)
