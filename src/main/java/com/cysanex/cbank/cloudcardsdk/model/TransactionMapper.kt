package com.cysanex.cbank.cloudcardsdk.model

import morpho.ccmid.sdk.data.Transaction

fun Transaction.toSCATransaction() = SCATransaction(
        id = id,
        desc = description,
        expirationDate = expirationDate,
        currentDate = currentDate,
        status = mapStatus(this)
)

/**
 * Source statuses other than the three listed map to UNKNOWN, so new library values still produce
 * a result.
 */
private fun mapStatus(scaTransaction: Transaction) = when (scaTransaction.status) {
    Transaction.Status.CREATED -> SCATransaction.Status.CREATED
    Transaction.Status.FINISHED -> SCATransaction.Status.FINISHED
    Transaction.Status.CANCELED -> SCATransaction.Status.CANCELED
    else -> SCATransaction.Status.UNKNOWN
}
