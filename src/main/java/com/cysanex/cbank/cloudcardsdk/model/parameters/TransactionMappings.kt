/*
 * Maps each TransactionKind constant to the same-named SDK TransactionType.
 */
package com.cysanex.cbank.cloudcardsdk.model.parameters

import morpho.ccmid.sdk.data.TransactionType

/**
 * UNKNOWN goes through the else arm, so a kind added later silently becomes
 * TransactionType.UNKNOWN instead of failing compilation.
 */
fun TransactionKind.toTransactionType(): TransactionType =
    when (this) {
        TransactionKind.SIGNATURE -> TransactionType.SIGNATURE
        TransactionKind.AUTHENTICATION -> TransactionType.AUTHENTICATION
        TransactionKind.UPDATE_AF -> TransactionType.UPDATE_AF
        TransactionKind.DELETE_KEYRING -> TransactionType.DELETE_KEYRING
        TransactionKind.REGISTRATION -> TransactionType.REGISTRATION
        else -> TransactionType.UNKNOWN
    }
