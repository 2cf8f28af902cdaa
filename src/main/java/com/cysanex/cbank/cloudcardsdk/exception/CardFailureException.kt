package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Base Class for all exceptions related to the Card process.
 */
sealed class CardFailureException(message: String?, cause: Throwable? = null) : CloudCardException(message, cause)
