/*
 * Maps a Transaction to a CardTransaction: four fields are copied as they are and the status is
 * translated; the extension function and the TransactionMapper object run the same conversion.
 */
package com.cysanex.cbank.cloudcardsdk.model

import morpho.ccmid.sdk.data.Transaction

fun Transaction.toCardTransaction() = CardTransaction(
        id = id,
        description = description,
        expirationDate = expirationDate,
        currentDate = currentDate,
        status = mapStatus(this)
)

/**
 * Only CREATED, FINISHED and CANCELED map by name; any other status becomes UNKNOWN.
 */
private fun mapStatus(scaTransaction: Transaction) = when (scaTransaction.status) {
    Transaction.Status.CREATED -> CardTransaction.Status.CREATED
    Transaction.Status.FINISHED -> CardTransaction.Status.FINISHED
    Transaction.Status.CANCELED -> CardTransaction.Status.CANCELED
    else -> CardTransaction.Status.UNKNOWN
}

/**
 * Gives an object-style entry point that calls the extension function.
 */
object TransactionMapper {
    fun toCardTransaction(transaction: Transaction) = transaction.toCardTransaction()
}
