package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Base exception class for all the Transactions errors.
 */
sealed class TransactionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
