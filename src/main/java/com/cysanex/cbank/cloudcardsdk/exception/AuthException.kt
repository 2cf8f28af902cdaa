package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Base class for all Authentication Exceptions.
 */
sealed class AuthException(message: String? = null, cause: Throwable? = null) : CloudCardException(message, cause)
