package com.cysanex.cbank.cloudcardsdk.exception

/**
 * Base Class for all exceptions related to the CloudCard process.
 */
sealed class CloudCardException(message: String?, cause: Throwable?) : Exception(message, cause)
