/*
 * Holds the cancellation status and client number that GmpDataProvider fills in.
 */
package com.cysanex.bank.gmp.businesslogic.main

data class GmpUseCaseData(
    val status: CancellationStatus,
    var clientNumber: String = "",
)
