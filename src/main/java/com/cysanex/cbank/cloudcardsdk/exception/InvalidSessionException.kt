package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Exception thrown when the session is invalid.
 */
class InvalidSessionException(cause: Throwable?) : CloudCardException("[CC] Invalid session.", cause)
