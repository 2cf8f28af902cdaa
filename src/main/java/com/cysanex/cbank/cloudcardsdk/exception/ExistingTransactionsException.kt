package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Exception thrown when the existing transactions can not be retrieved.
 */
class ExistingTransactionsException(cause: Throwable) : CloudCardException("[CC Authentication] Can not retrieve existing transactions.", cause)
