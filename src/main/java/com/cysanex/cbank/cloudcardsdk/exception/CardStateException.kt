/*
 * Internal card failure with an optional message and cause, both defaulting to null.
 */
package com.cysanex.cbank.cloudcardsdk.exception

internal class CardStateException(message: String? = null, cause: Throwable? = null) : CardFailureException(message, cause)
