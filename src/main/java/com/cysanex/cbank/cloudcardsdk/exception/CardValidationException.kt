/*
 * Internal card failure that needs a non-null cause; only the message is optional.
 */
package com.cysanex.cbank.cloudcardsdk.exception

internal class CardValidationException(message: String? = null, cause: Throwable) : CardFailureException(message, cause)
