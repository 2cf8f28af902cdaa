/*
 * Five stages of transaction authentication, carried by TransactionStatusModel.state.
 */
package com.cysanex.bank.common.model.sca

enum class TransactionStatusState {
    AUTHENTICATION,
    FAILED_AUTHENTICATION,
    AUTHENTICATION_SUCCESS,
    AUTHENTICATION_LOCKED,
    ENROLLMENT,
}
