package com.cysanex.cbank.cloudcardsdk.exception

/**
 * TransactionValidationException thrown when an error is produced during a transaction validation.
 */
class TransactionValidationException(cause: Throwable) : TransactionException("[CC Transaction Can not be validated]", cause)
