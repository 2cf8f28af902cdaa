/*
 * Declares five bare constants with no fields or methods.
 */
package com.cysanex.bank.business.models.enums

enum class TransactionStatusState {
    AUTHENTICATION,
    FAILED_AUTHENTICATION,
    AUTHENTICATION_SUCCESS,
    AUTHENTICATION_LOCKED,
    ENROLLMENT
}
