package com.cysanex.cbank.cloudcardsdk.exception

/**
 * TransactionValidationTimeoutException thrown when the transaction has been timed out due to too much time elapsed.
 */
class TransactionValidationTimeoutException(cause: Throwable) : TransactionException("[CC Transaction validation has been timeout.]", cause)
