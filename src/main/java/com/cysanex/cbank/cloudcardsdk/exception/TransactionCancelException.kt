package com.cysanex.cbank.cloudcardsdk.exception

/**
 * TransactionCancelException thrown when an error is produced during a transaction cancellation.
 */
class TransactionCancelException(cause: Throwable) : TransactionException("[CC Transaction Can not be canceled]", cause)
