/*
 * Internal card failure that always needs a non-null cause; the message defaults to null.
 */
package com.cysanex.cbank.cloudcardsdk.exception

internal class CardResponseException(message: String? = null, cause: Throwable) : CardFailureException(message, cause)
