/*
 * Lists the cancellation states, each with a status string equal to its name. canBeCancelled() is
 * true only for CANCANCEL and CANRENOUNCE.
 */
package com.cysanex.bank.gmp.businesslogic.main

enum class CancellationStatus(val status: String) {
    CANCANCEL("CANCANCEL"),
    CANRENOUNCE("CANRENOUNCE"),
    NOTCOVERED("NOTCOVERED"),
    CANCELLING("CANCELLING");

    companion object

    fun canBeCancelled(): Boolean {
        return when (this) {
            CANCANCEL, CANRENOUNCE -> true
            else -> false
        }
    }
}
