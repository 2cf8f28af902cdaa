/*
 * Transaction as the SDK exposes it, with its own status enum.
 */
package com.cysanex.cbank.cloudcardsdk.model

import java.util.Date

data class CardTransaction(
        val id: String,
        val description: String,
        val expirationDate: Date,
        val currentDate: Date,
        val status: Status
) {
    /**
     * UNKNOWN is used for any source status that has no matching value.
     */
    enum class Status {
        CREATED, FINISHED, CANCELED, UNKNOWN
    }
}
