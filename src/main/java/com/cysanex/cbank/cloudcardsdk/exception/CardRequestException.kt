/*
 * Internal card failure where message and cause are both optional and default to null.
 */
package com.cysanex.cbank.cloudcardsdk.exception

internal class CardRequestException(message: String? = null, cause: Throwable? = null) : CardFailureException(message, cause)
