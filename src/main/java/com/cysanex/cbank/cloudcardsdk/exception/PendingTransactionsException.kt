package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Exception thrown when the pending transactions can not be retrieved.
 */
class PendingTransactionsException(cause: Throwable) : CloudCardException("[CC Authentication] Can not retrieve pending transactions.", cause)
