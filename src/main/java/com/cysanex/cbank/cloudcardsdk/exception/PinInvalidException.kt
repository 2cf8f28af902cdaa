package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Exception thrown when the PIN is Invalid.
 */
class PinInvalidException(cause: Throwable) : AuthException("[CC Authentication] Code pin invalid.", cause)
