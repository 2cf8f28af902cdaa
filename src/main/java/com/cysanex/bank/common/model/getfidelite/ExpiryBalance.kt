/*
 * One expiry balance entry: an optional Date paired with an optional Float balance.
 */
package com.cysanex.bank.common.model.getfidelite

import java.util.Date

data class ExpiryBalance(
        val data: Date?,
        val balance: Float?
)
